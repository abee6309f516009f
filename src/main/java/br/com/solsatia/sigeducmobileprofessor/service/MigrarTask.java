/*
 * Sends events left in the old database through an ExportTask in migration mode, under a
 * non-cancelable progress dialog. doInBackground asks Migracao for pending events. If there are
 * any, publishProgress hands them to onProgressUpdate on the UI thread, which starts the export,
 * and true is returned. With none, onPostExecute calls finalizar. The context must be the
 * GenericApplicationSIGEduc, as onPreExecute casts it.
 */
package br.com.solsatia.sigeducmobileprofessor.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.GenericApplicationSIGEduc;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.Migracao;

public class MigrarTask extends AsyncTask<Void, Void, Boolean> {
	
	private Migracao migracao;
	private Context context;
	private ExportTask task;
	private ProgressDialog progress;
	private boolean verificaTurmas;
	
	public MigrarTask(Context context, boolean verificaTurmas){
		this.context = context;
		this.verificaTurmas = verificaTurmas;
	}
	
	@Override
	protected void onPreExecute() {	
		super.onPreExecute();
		// Placeholder with no events; doInBackground replaces it.
		this.task = new ExportTask(null, context);
		this.progress = new ProgressDialog(((GenericApplicationSIGEduc) context).getActivity());
		this.progress.setMessage(context.getString(R.string.not_migration));
		this.progress.setCancelable(false);
		this.progress.show();
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		
		migracao = Migracao.getInstance(context);
		
		migracao.procuraEventosPendentes();
		
		task = new ExportTask(migracao.getEventos(), context);
		task.setMigracao(true);
		
		// When events are found, finalizar is not called by this task.
		if (!migracao.getEventos().isEmpty()) {
			publishProgress();
			return true;
		}
		
		return false;
	}
	
	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
		this.progress.setMessage(context.getString(R.string.not_migrating));
		task.setEventos(migracao.getEventos());
		task.execute();
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (!result){
			migracao.finalizar(verificaTurmas);
		}
		
		// Any exception from dismiss is printed and ignored.
		try{
			progress.dismiss();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
