package br.com.solsatia.sigeducmobileprofessor.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.Formatador;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dao.TurmaSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Escola;
import br.com.solsatia.sigeducmobileprofessor.dominio.EventoSincronizacao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.solsatia.sigeducmobileprofessor.service.ExportTask;
import br.com.solsatia.sigeducmobileprofessor.service.ImportCompetenciasHabilidadesTask;
import br.com.solsatia.sigeducmobileprofessor.service.ImportConteudosTask;
import br.com.solsatia.sigeducmobileprofessor.service.ImportEstudantesTask;
import br.com.solsatia.sigeducmobileprofessor.service.ImportFrequenciasTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * DialogFragment para decisão do usuário entre atualizar ou sobrescrever os
 * dados existentes para o evento selecionado
 * 
 */
public class JaRegistradoDialogFragment extends DialogFragment {
	public static final String NAME = "JaRegistradoDialogFragment";
	public static final String MESSAGE = "JaRegistradoDialogFragment.MESSAGE";
	public static final String EVENTO = "JaRegistradoDialogFragment.EVENTO";

	private List<EventoSincronizacao> eventos;
	private ExportTask task;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recreated by the system, it has lost its events (the saved state does not hold them): it
		// closes, and the next export, which finds them pending again, asks anew.
		if (eventos == null) {
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The export task and its notification are set up before the user chooses, so every button
		// path reports through the same task.
		task = new ExportTask(getActivity().getApplication(), eventos);
		task.startNotification();
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_ja_registrado, null);

		String turmas = "";
		String escolas = "";
		// This local shadows the eventos field, so the listeners below reach the list through
		// JaRegistradoDialogFragment.this.eventos. setEventos must be called before the dialog is
		// created.
		String eventos = "";
		String extras = "";

		for (EventoSincronizacao ev : this.eventos) {
			// Each event is saved as PAUSADO while the dialog is open. Update sets it to
			// SINCRONIZADO and back sets it to AGUARDANDO; override hands the list to
			// ExportTask unchanged.
			ev.setSituacao("PAUSADO");
			ev.save();
			Turma turma = TurmaSIGDao.getTurmaByEvento(ev);
			Escola escola = turma.getEscola();
			// Entries are separated by ", ", and one already listed whole is left out.
			turmas = turmas
					+ (turmas.length() == 0 ? turma.getCodigo() + " - " + turma.getComponente() : !(", " + turmas + ", ").contains(", " + turma
							.getCodigo() + " - " + turma.getComponente() + ", ") ? ", " + turma.getCodigo() + " - " + turma.getComponente() : "");
			escolas = escolas + (escolas.length() == 0 ? escola.getNome() : !(", " + escolas + ", ").contains(", " + escola.getNome() + ", ") ? (", " + escola.getNome()) : "");
			eventos = eventos + (eventos.length() == 0 ? ev.getEvento() : !eventos.contains(ev.getEvento()) ? (", " + ev.getEvento()) : "");

			if (ev.getEvento().equals("FREQUENCIA")) {
				((TextView) view.findViewById(R.id.not_extra_view)).setText(getString(R.string.not_already_registered_data));
				// The chave of a FREQUENCIA event holds epoch milliseconds; a non-numeric chave
				// throws NumberFormatException. The formatted dates are joined one per line.
				Date date = new Date(Long.parseLong(ev.getChave()));
				String ext = Formatador.getInstance().formatarData(date);
				extras = extras + (extras.length() == 0 ? ext : !extras.contains(ext) ? ("\n" + ext) : "");
			}
		}

		construirMensagens(view, turmas, escolas, extras, eventos);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view)
				.setCancelable(false)
				.setPositiveButton(R.string.not_sync_update, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						List<Object> recursosFrequencia = new ArrayList<Object>();
						List<Object> recursosConteudo = new ArrayList<Object>();
						List<Object> recursosComp = new ArrayList<Object>();
						boolean hasNotas = false;

						for (EventoSincronizacao ev : JaRegistradoDialogFragment.this.eventos) {
							ev.setSituacao("SINCRONIZADO");
							ev.save();
							if (ev.getEvento().equals("FREQUENCIA")) {
								recursosFrequencia.add(ev.getRecurso());
							}
							// NOTAS carries no recurso; it triggers a full ImportEstudantesTask
							// instead. Event types not checked here are marked SINCRONIZADO
							// without any import.
							if (ev.getEvento().equals("NOTAS")) {
								hasNotas = true;
							}
							if (ev.getEvento().equals("CONTEUDO_MINISTRADO")) {
								recursosConteudo.add(ev.getRecurso());
							}
							if (ev.getEvento().equals("COMPETENCIAS_HABILIDADES")) {
								recursosComp.add(ev.getRecurso());
							}
						}
						importData(recursosFrequencia, recursosConteudo, recursosComp, hasNotas);
					}
				}).setNegativeButton(R.string.not_sync_override, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						task.execute();
					}
				}).setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						// Back, once released, cancels the choice: the events wait for the next
						// export and the dialog closes. Other keys keep their default handling.
						if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP)
							return false;
						for (EventoSincronizacao ev : JaRegistradoDialogFragment.this.eventos) {
							ev.setSituacao("AGUARDANDO");
							ev.save();
						}

						task.notifyFail(getString(R.string.not_sync_import_canceled));
						dismiss();
						return true;
					}
				});

		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * Executa as tasks para atualizar os dados (importação) Serão atualizados
	 * somente os dados selecionados. Verifica-se, também, quais eventos devem
	 * ser importados.
	 * 
	 * @param recursosFrequencia
	 * @param recursosConteudos
	 * @param recursosComps
	 * @param hasNotas
	 */
	private void importData(List<Object> recursosFrequencia, List<Object> recursosConteudos, List<Object> recursosComps, boolean hasNotas) {
		// Each list starts its own task with no next task, and each task receives the application
		// context rather than the activity. An empty list starts nothing.
		if (ValidatorUtil.isNotEmpty(recursosFrequencia)) {
			ImportFrequenciasTask ift = new ImportFrequenciasTask(getActivity().getApplicationContext(),
					recursosFrequencia.toArray());
			ift.setNext(null);
			ift.execute();
		}

		if (ValidatorUtil.isNotEmpty(recursosConteudos)) {
			ImportConteudosTask ict = new ImportConteudosTask(getActivity().getApplicationContext(),
					recursosConteudos.toArray());
			ict.setNext(null);
			ict.execute();
		}

		if (ValidatorUtil.isNotEmpty(recursosComps)) {
			ImportCompetenciasHabilidadesTask ietc = new ImportCompetenciasHabilidadesTask(getActivity()
					.getApplicationContext(), recursosComps.toArray());
			ietc.setNext(null);
			ietc.execute();
		}

		if (hasNotas) {
			ImportEstudantesTask iet = new ImportEstudantesTask(getActivity().getApplicationContext());
			iet.setNext(null);
			iet.execute();
		}

	}

	/**
	 * Mostra as mensagens de atualizar ou sobrescrever os dados
	 * 
	 * @param view
	 *            - View do fragment
	 * @param turmas
	 *            - Turmas onde o professor deve sobrescrever os dados
	 * @param escolas
	 *            - Escolas referentes as Turmas
	 * @param extras
	 *            - Datas de registros de frequência, caso aja
	 * @param eventos
	 *            - Eventos registrados
	 */
	private void construirMensagens(View view, String turmas, String escolas, String extras, String eventos) {
		// Requires a MESSAGE argument. The final text is that message, a space, then the
		// update-or-override prompt.
		String text = getArguments().getString(MESSAGE) + " " + getString(R.string.not_sync_update_or_not);

		TextView labelT = view.findViewById(R.id.not_turma_text);
		labelT.setText(turmas);

		TextView labelE = view.findViewById(R.id.not_escola_text);
		labelE.setText(escolas);

		TextView labelEv = view.findViewById(R.id.not_evento_text);
		labelEv.setText(eventos);

		TextView labelX = view.findViewById(R.id.not_extra_text);
		labelX.setText(extras);

		TextView message = view.findViewById(R.id.not_message_text);
		message.setText(text);
		message.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
	}

	public void setEventos(List<EventoSincronizacao> eventos) {
		this.eventos = eventos;
	}

}
