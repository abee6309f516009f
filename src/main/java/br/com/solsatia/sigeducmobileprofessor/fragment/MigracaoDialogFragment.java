/*
 * Shows one of three alert dialogs at the end of a migration sync, picked by the integer EVENTO
 * argument: success, error or overwrite. The success OK button and the overwrite update button
 * both call finalizar() on the application-wide Migracao instance. The error retry button and the
 * overwrite override button both start an ExportTask flagged as a migration export. The overwrite
 * dialog inflates its own layout, and construirMensagens fills it from eventos, looking up each
 * event's class in Migracao's old database.
 */
package br.com.solsatia.sigeducmobileprofessor.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.Migracao;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.Formatador;
import br.com.solsatia.sigeducmobileprofessor.dao.TurmaSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.EventoSincronizacao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.solsatia.sigeducmobileprofessor.service.ExportTask;

import java.util.Date;
import java.util.List;

/**
 * Dialog shown at the end of a migration sync. The kind comes from the EVENTO argument, and
 * setEventos must be called before the overwrite dialog is built, because it reads eventos.
 */
public class MigracaoDialogFragment extends DialogFragment {

	public static final String NAME = "MigracaoDialogFragment";
	public static final String EVENTO = "MigracaoDialogFragment.EVENTO";
	public static final String MESSAGE = "MigracaoDialogFragment.MESSAGE";
	
	
	/**
	 * Read only by the overwrite dialog: construirMensagens loops over it and the override button
	 * exports it. It is kept as a plain reference in memory.
	 */
	private List<EventoSincronizacao> eventos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recreated by the system, the overwrite dialog has lost its events (the saved state does
		// not hold them): it closes, and the older database, kept, is migrated again at the next login.
		if (eventos == null && getArguments().getInt(EVENTO, 2) == 3) {
			// Turning off dialog mode before dismissing keeps the framework from calling
			// onCreateDialog. That call would run construirMensagens over the null eventos.
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// 1 = sucesso, 2 = erro (padrao), 3 = sobrescrita
		int eventoId = getArguments().getInt(EVENTO, 2);
		// Stays null for any EVENTO value other than 1, 2 or 3. In that case null is what gets
		// returned.
		AlertDialog dialog = null;

		if (eventoId == 1) {
			
			dialog = construirDialogoSucesso();

		} else if (eventoId == 2) {

			dialog = construirDialogoErro();

		}else if (eventoId == 3) {
			
			dialog = construirDialogoSobrescrita();
		}
		
		if (dialog != null) {
			// Guarded because of the null case above. It keeps a tap outside the dialog from
			// closing it, so the user answers through a button.
			dialog.setCanceledOnTouchOutside(false);
		}
		
		return dialog;
	}

	
	/**
	 * Success dialog: its single button closes the migration through Migracao.finalizar(). The
	 * AlertDialog closes itself after the click.
	 */
	private AlertDialog construirDialogoSucesso() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(R.string.not_sync_success).setCancelable(false)
				.setPositiveButton(R.string.not_ok,
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Migracao.getInstance(getActivity().getApplication()).finalizar();
					}
				});

		return builder.create();
	}

	/**
	 * Error dialog: the close button only dismisses. Retry exports the events held by Migracao,
	 * not this fragment's eventos.
	 */
	private AlertDialog construirDialogoErro() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(R.string.not_migration_fail).setCancelable(false)
				.setPositiveButton(R.string.not_close,
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				})
				.setNegativeButton(R.string.not_sync_try_again,
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Retry re-exports the pending events that MigrarTask sent, flagged as a
						// migration export.
						ExportTask exportTask = new ExportTask(Migracao.getInstance(getActivity().getApplication()).getEventos(), getActivity().getApplicationContext());
						exportTask.setMigracao(true);
						exportTask.execute();
					}
				});
		return builder.create();
	}
	

	/**
	 * Overwrite dialog: update keeps the server data and finalizes the migration, as the success
	 * dialog does. Override exports this fragment's eventos through the ExportTask constructor
	 * that takes the context first.
	 */
	private AlertDialog construirDialogoSobrescrita() {

		LayoutInflater inflater = getActivity().getLayoutInflater();

		// Inflated without a parent because the AlertDialog hosts the view once setView is called
		// below.
		View dialogView = inflater.inflate(R.layout.dialog_ja_registrado, null);

		// The texts are filled in before the builder creates the dialog, so the dialog shows
		// complete data from the start.
		construirMensagens(dialogView);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(dialogView)
				.setCancelable(false)
				.setPositiveButton(R.string.not_sync_update,
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Migracao.getInstance(getActivity().getApplication()).finalizar();
					}
				})
				.setNegativeButton(R.string.not_sync_override,
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						ExportTask exportTask = new ExportTask(getActivity().getApplicationContext(), eventos);
						exportTask.setMigracao(true);
						exportTask.execute();
					}

				});
		return builder.create();
	}
	
	/**
	 * Builds, over all events, three comma lists without repeats (class as "codigo - componente",
	 * school name and event type) plus a newline list of FREQUENCIA dates. It then writes these
	 * and a fixed message into five TextViews of dialogView.
	 */
	private void construirMensagens(View dialogView) {
		String codigoTurma = "";
		String escolaTurma = "";
		String evento = "";
		String mensagemExtra = "";
		for (EventoSincronizacao eventoSincronizacao : eventos) {

			// The class comes from the old database held by Migracao, the one being migrated, not
			// from the current one.
			Turma turma = TurmaSIGDao.getTurmaByEvento(eventoSincronizacao, Migracao.getInstance(getActivity().getApplication()).getOldDB());
			// Builds a comma-separated list. An entry is skipped when it is already listed whole,
			// for example "10 - Math" followed by another event of that class.
			codigoTurma += (codigoTurma.length() == 0) ? (turma.getCodigo() + " - " + turma.getComponente()) : ((", " + codigoTurma + ", ").contains(", " + turma.getCodigo() + " - " + turma.getComponente() + ", ")) ? "" : ", " + turma.getCodigo()+ " - " + turma.getComponente();
			// Wrapping both sides in ", " makes the check match whole entries only. For example,
			// with "Escola AB" listed, the check for "Escola A" looks for ", Escola A, " in ",
			// Escola AB, ", finds nothing, and appends it.
			escolaTurma += (escolaTurma.length() == 0) ? (turma.getEscola().getNome()) : ((", " + escolaTurma + ", ").contains(", " + turma.getEscola().getNome() + ", ")) ? "" : ", " + turma.getEscola().getNome();
			// Unlike the two lists above, this one uses a plain contains with no separators, so an
			// event type that is part of an already listed text is not added again.
			evento += (evento.length() == 0) ? eventoSincronizacao.getEvento() : (evento.contains(eventoSincronizacao.getEvento())) ? "" : ", " + eventoSincronizacao.getEvento();
			
			// The title of the extra section is set only when at least one FREQUENCIA event
			// exists. Otherwise it keeps whatever the layout defines.
			if(eventoSincronizacao.getEvento().equals("FREQUENCIA")){
				
				TextView tituloMensagemExtraTextView = dialogView.findViewById(R.id.not_extra_view);
				tituloMensagemExtraTextView.setText(getString(R.string.not_already_registered_data));
				
				// For these events the key must hold a decimal millisecond timestamp. Any other
				// text makes parseLong throw, and the dialog is not built.
				Date dataEvento = new Date(Long.parseLong(eventoSincronizacao.getChave()));
				String data = Formatador.getInstance().formatarData(dataEvento);
				
				// Dates go one per line. A date already in the text, such as two FREQUENCIA events
				// on the same day, appears only once.
				mensagemExtra += (mensagemExtra.length() == 0) ? data : (!mensagemExtra.contains(data)) ? "\n" + data : "";
				
			}
			
		}
		// The failure text and the update-or-override question are joined with one space into a
		// single message.
		String mensagemErro = getString(R.string.not_migration_fail) + " " + getString(R.string.not_sync_update_or_not);

		TextView codigoTurmaTextView = dialogView.findViewById(R.id.not_turma_text);
		codigoTurmaTextView.setText(codigoTurma);
		
		TextView escolaTurmaTextView = dialogView.findViewById(R.id.not_escola_text);
		escolaTurmaTextView.setText(escolaTurma);
		
		TextView eventoTextView = dialogView.findViewById(R.id.not_evento_text);
		eventoTextView.setText(evento);
		
		TextView mensagemExtraTextView = dialogView.findViewById(R.id.not_extra_text);
		// Empty when there was no FREQUENCIA event.
		mensagemExtraTextView.setText(mensagemExtra);
		
		TextView mensagemTextView = dialogView.findViewById(R.id.not_message_text);
		mensagemTextView.setText(mensagemErro);
	}
	
	/**
	 * Must be called before the overwrite dialog is shown. The list is stored as given, and later
	 * changes to it show up in the override export.
	 */
	public void setEventos(List<EventoSincronizacao> eventos) {
		this.eventos = eventos;
	}
}
