/*
 * Keeps a repeating job on a Handler that exports the logged-in user's pending events.
 * onStartCommand schedules the first run 5 seconds out, and each run reschedules itself after
 * getUpdateTime. sincronizarAgora pulls the next run to 2 seconds from now, and onDestroy cancels
 * it. Handler and runnable are static so sincronizarAgora can reach them without an instance.
 */
package br.com.solsatia.sigeducmobileprofessor.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.GenericApplicationSIGEduc;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dao.EventoSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.EventoSincronizacao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Usuario;

import java.util.List;

public class SyncService extends Service {

	private static final String TAG = SyncService.class.getSimpleName();
	private static Handler handler;
	private static Runnable sendUpdatesToUI;
    
    @Override
	public void onCreate() {

    	Log.d(TAG, "Serviço de sincronização criado.");
    	
    	if (handler == null){
    		handler = new Handler();
    	}
    	
    	// Rebuilt only after onDestroy has set it back to null.
    	if (sendUpdatesToUI == null){
    		sendUpdatesToUI = new Runnable() {
	            public void run() {
	            	sincronizar();
	                // agenda para ser chamado novamente
	            	handler.postDelayed(this, ((GenericApplicationSIGEduc) getApplication()).getUpdateTime());
	            }
	        };
    	}
    	
	}

    @Override
    public void onDestroy() {

    	Log.d(TAG, "Sincronização Finalizada");
    	handler.removeCallbacks(sendUpdatesToUI);
    	// O runnable prende esta instancia; o proximo onCreate cria outro.
    	sendUpdatesToUI = null;
    	
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

		// Removing first means repeated start commands keep a single pending run instead of
		// stacking loops.
		handler.removeCallbacks(sendUpdatesToUI);
		handler.postDelayed(sendUpdatesToUI, 5000);
		Log.d(TAG, "Sincronização iniciada");
        
		return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    public static void sincronizarAgora() {
    	// Sem o servico rodando (app aberto offline) o evento fica salvo e sai quando a rede voltar.
    	if (handler == null || sendUpdatesToUI == null)
    		return;
    	// Same remove-then-post as onStartCommand, so the early run replaces the pending one
    	// rather than adding to it.
    	handler.removeCallbacks(sendUpdatesToUI);
    	handler.postDelayed(sendUpdatesToUI, 2000);
    }
    
    public void sincronizar(){
    	
    	Usuario usuario = ((GenericApplicationSIGEduc) getApplication()).getUsuarioLogado();
    	
    	// With no logged-in user nothing is sent, but the loop keeps rescheduling.
    	if (ValidatorUtil.isNotEmpty(usuario)){
    		List<EventoSincronizacao> eventos = EventoSIGDao.getEventosPendentes(usuario);
	    	if (ValidatorUtil.isNotEmpty(eventos))  			
	    		new ExportTask(eventos, getApplication()).execute();
    	}
    }
    
}
