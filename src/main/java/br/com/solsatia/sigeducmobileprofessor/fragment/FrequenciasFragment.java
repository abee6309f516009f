/*
 * Shows the students of a class for one attendance day in a grid, lets the teacher set each
 * student's absences by tapping, and saves them. loadView reads the class and the day from obj and
 * loads that day's enrollments. With no enrollments it reports an error and goes back; otherwise
 * it fills the grid and starts an action mode whose done button calls salvar. salvar writes every
 * frequency and an event on a background thread, then returns to the previous screen on the UI
 * thread. The back action first asks whether to save.
 */
package br.com.solsatia.sigeducmobileprofessor.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.adapter.EstudanteGridAdapter;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.AbstractFragment;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.Formatador;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dao.EventoSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dao.MatriculaSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponente;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.solsatia.sigeducmobileprofessor.objects.FrequenciaDia;
import br.com.solsatia.sigeducmobileprofessor.objects.SituacaoEstudante;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FrequenciasFragment extends AbstractFragment<Object[]> {
	
	private List<MatriculaComponente> matriculas;
	
	private FrequenciaDia frequenciaAtual;
	
	private Turma turma;
	
	/**
	 * True while the leave-confirmation dialog is open, so repeated back presses open only one
	 * dialog; Yes, No and cancel each reset it.
	 */
	private boolean mostrandoDialogoVoltar = false;
	
	/**
	 * Action mode started by criarMenuOpcoes. It is finished when leaving without saving and after
	 * a successful save; only the save path sets it to null.
	 */
	private ActionMode mMode;
	
	@Override
	public View loadView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// obj must hold the Turma at index 0 and the FrequenciaDia at index 1, or these casts
		// throw ClassCastException.
		turma = (Turma) obj[0];
		
		frequenciaAtual = (FrequenciaDia) obj[1];
		
		View view = inflater.inflate(R.layout.estudantes_turma, container, false);
				
		DateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
		
		Date dia = frequenciaAtual.getData();
		
		try {
			// Formatting to dd/MM/yyyy and parsing back drops the time of day, so 14:30 on a date
			// becomes 00:00 of that date in the default time zone. On a ParseException the date
			// keeps its original time.
			dia = fmt.parse(fmt.format(dia));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		matriculas = MatriculaSIGDao.getMatriculasEstudantesFrequencias(turma, dia);
		
		// With no enrollments the view is still returned, but the screen is left at once and no
		// grid or action mode is set up.
		if(ValidatorUtil.isEmpty(matriculas)){
			getFragmentActivity().hideDialog();
			getFragmentActivity().adicionarEMostrarErro(R.string.erro_nenhuma_estudante_matriculado);
			getFragmentActivity().backFragment();
		}else{
			setTitleBar(view, R.string.inc_frequencias, R.drawable.icon_frequencias_peq);
		
			popularEstudantes(view, matriculas);
			
			criarMenuOpcoes();
			
			adicionarDadosExtrasTextoSimples(view, Formatador.getInstance().formatarData(frequenciaAtual.getData()));
		}
		
		return view;
	}

	private void criarMenuOpcoes() {
		ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
	        	// Only the back item is handled; the method returns false whichever item was
	        	// clicked.
	        	if(item.getItemId() == R.id.btVoltar)
	        		voltarClick();
				return false;
			}

			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				mode.setTitle("Salvar Frequências");
				getFragmentActivity().getMenuInflater().inflate(R.menu.menu, menu);
				getFragmentActivity().setActionModeAtivo(true);
				return true;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}
		};
		
		// The done button calls salvar directly, without the confirmation dialog used by the back
		// action.
		mMode = getFragmentActivity().startActionMode(mActionModeCallback);
        getDoneButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				salvar();
			}
		});
	}
	
	@Override
	public void voltarClick() {
		if(!mostrandoDialogoVoltar){
			mostrandoDialogoVoltar = true;
			new AlertDialog.Builder (getActivity ())
				.setIcon (android.R.drawable.ic_dialog_alert)
				.setMessage (R.string.not_save_question)
				.setPositiveButton ("Sim", new DialogInterface.OnClickListener () {
					public void onClick (DialogInterface dialog, int which) {
						voltarCalendario (true);
					}
				})
				.setNegativeButton ("Não", new DialogInterface.OnClickListener () {
					public void onClick (DialogInterface dialog, int which) {
						voltarCalendario (false);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener () {
					public void onCancel (DialogInterface dialog) {
						mostrandoDialogoVoltar = false;
					}
				})
				.show ();
		}
	}
	
	private void voltarCalendario(boolean salvar) {
		mostrandoDialogoVoltar = false;
		// Yes delegates everything to salvar, which goes back itself only if saving succeeds. No
		// goes back at once, clears the activity's action-mode flag and finishes the mode.
		if(salvar)
			salvar();
		else{
			getFragmentActivity().backFragment();
			getFragmentActivity().setActionModeAtivo(false);
			mMode.finish();
		}

	}

	private void popularEstudantes(View view, List<MatriculaComponente> estudantes) {
		GridView grid = view.findViewById(R.id.estudantesGrid);
		
		// One column in portrait, three otherwise.
		grid.setNumColumns(getSIGEducApplication().isPortrait() ? 1 : 3);
		
		final EstudanteGridAdapter adapter = new EstudanteGridAdapter(getActivity(), R.layout.grid_frequencias_item, estudantes, frequenciaAtual.getMaxFaltas(), true, false);
		
        grid.setAdapter(adapter);   
        
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MatriculaComponente estudante = (MatriculaComponente) adapter.getItem(position);
				// Taps on transferred students change nothing.
				if(estudante.getIdSituacaoMatricula() == SituacaoEstudante.MATRICULA_TRANSFERIDO.getId())
					return;
				// Each tap cycles the absences downward and wraps: with a maximum of 4, a student
				// goes 0 → 4 → 3 → 2 → 1 → 0.
				if (estudante.getEstudante().getFrequencia().getFaltas() == 0)
					estudante.getEstudante().getFrequencia().setFaltas(frequenciaAtual.getMaxFaltas());
				else
					estudante.getEstudante().getFrequencia().setFaltas(estudante.getEstudante().getFrequencia().getFaltas() - 1);
				adapter.notifyDataSetChanged(position);
			}
        });
	}
	
	public void salvar(){
		getFragmentActivity().showDialog("Aguarde", "Salvando frequências...", false);
		
		// Saving runs off the UI thread; every UI change is posted back through runOnUiThread.
		new Thread(new Runnable() {			
			private boolean salvou;

			@Override
			public void run() {
				try{
					for(MatriculaComponente estudante : matriculas){
						// Each frequency is linked back to its student before being saved.
						estudante.getEstudante().getFrequencia().setEstudante(estudante.getEstudante());
						estudante.getEstudante().getFrequencia().save();
					}
					
					Date dia = frequenciaAtual.getData();
					
					DateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
					
					// Same midnight normalization as in loadView, so the event carries that
					// midnight in milliseconds; a ParseException here goes to the catch like any
					// other failure.
					dia = fmt.parse(fmt.format(frequenciaAtual.getData()));
					
					// The event is recorded only after every frequency saved. If one save throws,
					// the loop stops and no event is written, and this code does not undo the
					// saves already made.
					EventoSIGDao.registrar("FREQUENCIA", turma.getIdTurma(), String.valueOf(dia.getTime()));
					salvou = true;
				}catch(final Exception e){
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							getFragmentActivity().adicionarEMostrarErro(R.string.erro_salvando_frequencias);
						}
					});
				}finally{
					// salvou is true only when the loop and the event registration all completed.
					if (salvou)
						getFragmentActivity().setActionModeAtivo(false);
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							getFragmentActivity().hideDialog();
							// After an error the screen stays as it was, action mode and all, so
							// that the day can be saved again or left.
							if (!salvou)
								return;
							mMode.finish();
							mMode = null;
							getFragmentActivity().adicionarEMostrarSucesso("Frequências salvas com sucesso!");
							getFragmentActivity().backFragment();
						}
					});
				}				
			}
		}).start();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Date.getMonth is zero-based, so January is stored as 0.
		getSIGEducApplication().saveInPreferences("ULTIMO_MES_VISTO", frequenciaAtual.getData().getMonth());
	}
}
