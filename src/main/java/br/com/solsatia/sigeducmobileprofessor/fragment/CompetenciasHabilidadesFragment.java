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

import androidx.viewpager.widget.ViewPager;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.adapter.CompetenciasHabilidadesPagerAdapter;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.AbstractFragment;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dao.EventoSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.CompetenciasHabilidades;
import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponente;
import br.com.solsatia.sigeducmobileprofessor.objects.SituacaoEstudante;

import java.util.Calendar;

/**
 * Fragment de lancamento de habilidades e competencias.
 */
public class CompetenciasHabilidadesFragment extends AbstractFragment<MatriculaComponente> {
	private CompetenciasHabilidadesPagerAdapter pageAdapter;
	private ActionMode mMode;
	private boolean mostrandoDialogoVoltar = false;
	
	/**
	 * Students whose series situation is not active are refused before any view is inflated. The
	 * fragment goes back and returns null.
	 */
	@Override
	public View loadView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Avaliar situacao do estudante.
		if (!SituacaoEstudante.isSituacaoSerieAtiva(SituacaoEstudante.getSituacaoSerieById(obj.getIdSituacaoSerie()))) {
			getFragmentActivity().adicionarEMostrarErro(R.string.erro_estudante_situacao_inativa);
			getFragmentActivity().backFragment();
			return null;
		}

		View view = inflater.inflate(R.layout.competencias_habilidades, container, false);

		setTitleBar(view, getString(R.string.lancarCompetenciasHabilidades),
				R.drawable.icon_lancar_notas);

		criarMenuOpcoes();
		iniciarPagerView(view);
		
		// Shows the first and last words of the name. A single-word name is shown twice, for
		// example "Ana" becomes "Ana Ana".
		String []nomes = obj.getEstudante().getNome().split(" ");
		adicionarDadosExtrasTextoSimples(view, nomes[0] + " " + nomes[nomes.length-1]);
		
		return view;
	}
	
	/**
	 * Cria o pager view de competencias e habilidades.
	 * 
	 * @param view view atual.
	 */
	private void iniciarPagerView(View view) {		
		pageAdapter = new CompetenciasHabilidadesPagerAdapter(getFragmentManager(), obj);

		ViewPager viewPager = view.findViewById(R.id.pagerCompetenciasHabilidades);
		viewPager.setAdapter(pageAdapter);
	}
	
	/**
	 * Prepara o menu de opcoes inferior.
	 */
	private void criarMenuOpcoes() {
		// The action mode supplies the bottom menu. Its back item goes through the confirmation
		// dialog in voltarClick.
		ActionMode.Callback callback = new ActionMode.Callback() {

			@Override
			public void onDestroyActionMode(ActionMode mode) {
			}

			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				mode.setTitle(R.string.salvar_competencias_habilidades);
				getFragmentActivity().getMenuInflater().inflate(R.menu.menu, menu);
				getFragmentActivity().setActionModeAtivo(true);
				return true;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				if (item.getItemId() == R.id.btVoltar) voltarClick();
				return false;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}
		};
		
		mMode = getFragmentActivity().startActionMode(callback);

		// "done" button listener
		getDoneButton().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				salvar();
			}
		});
	}
	
	@Override
	public void voltarClick() {
		// The flag keeps repeated back presses from stacking dialogs. It is cleared on cancel and
		// in voltarClick(boolean).
		if (!mostrandoDialogoVoltar) {
			mostrandoDialogoVoltar = true;
			new AlertDialog.Builder(getActivity()).setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage(R.string.not_save_question).setPositiveButton(R.string.not_yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							voltarClick(true);
						}
					}).setNegativeButton(R.string.not_no, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							voltarClick(false);
						}
					}).setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							mostrandoDialogoVoltar = false;
						}
					}).show();
		}
	}
	
	/**
	 * Handler para remover a activity e retornar ao contexto principal do aplicativo.
	 * 
	 * @param save True caso o usuario optou por salvar, False caso contrario.
	 */
	private void voltarClick(boolean save) {
		
		mostrandoDialogoVoltar = false;

		if (save) {
			// Salvar os dados e voltar a activity apos ser concluido o salvamento.
			salvar();
		} else {
			// Apenas voltar a tela anterior, sem os fragmentos de subtelas (salvar os remove
			// depois de salvar).
			removerFragmentosDesnecessarios(pageAdapter.getFragmentos());
			getFragmentActivity().backFragment();
			getFragmentActivity().setActionModeAtivo(false);
			// Only the no-save path finishes the action mode here. On the save path salvar finishes
			// it once the save succeeds.
			mMode.finish();
		}
	}
	
	/**
	 * Responsavel por salvar as competencias e habilidades do estudante.
	 */
	private void salvar() {

		getFragmentActivity().showDialog("Aguarde", getString(R.string.salvando_competencias_habilidades), false);

		// Saving runs off the UI thread, so every UI change inside is posted with runOnUiThread.
		new Thread(new Runnable() {

			@Override
			public void run() {

				boolean salvo = false;
				try {
					// Salvar as competencias e habilidades do estudante
					Long agora = Calendar.getInstance().getTime().getTime();

					CompetenciasHabilidades competenciasHabilidades = pageAdapter.getCompetenciasHabilidades();
					
					// A non-empty partial description sets the partial date, a non-empty conclusive
					// one the completion date, both to the same timestamp.
					if (ValidatorUtil.isNotEmpty(competenciasHabilidades.getDescricaoParcial())) {
						competenciasHabilidades.setDataParcial(agora);
					}
					
					if (ValidatorUtil.isNotEmpty(competenciasHabilidades.getDescricaoConclusiva())) {
						competenciasHabilidades.setDataConclusao(agora);
					}
					
					competenciasHabilidades.save();

					// Skipped when save throws, so the event is recorded only after a successful
					// save.
					EventoSIGDao.registrar("COMPETENCIAS_HABILIDADES", obj.getTurma()
							.getIdTurma(), String.valueOf(obj.getEstudante().getIdEstudante()));
					salvo = true;

				} catch (Exception e) {
					// Mostrar mensagem de erro na thread visual.
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							getFragmentActivity().adicionarEMostrarErro(R.string.erro_salvando_competencias_habilidades);
						}
					});
				} finally {
					// The finally block runs whether or not saving threw, and hides the dialog.
					// Only on success are the subscreens removed, the action mode closed, success
					// shown and the screen left; after an error the screen stays as it was, to be
					// saved again or left.
					final boolean sucesso = salvo;
					if (sucesso) getFragmentActivity().setActionModeAtivo(false);

					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							getFragmentActivity().hideDialog();
							if (!sucesso) return;
							removerFragmentosDesnecessarios(pageAdapter.getFragmentos());
							mMode.finish();
							mMode = null;
							getFragmentActivity().adicionarEMostrarSucesso(getString(R.string.sucesso_competencias_habilidades));
							getFragmentActivity().backFragment();
						}
					});
				}
			}
		}).start();
	}
}
