/*
 * On each received broadcast, refreshes institutions with InstituicaoTask and starts SyncService
 * when the network is up, and stops SyncService when it is not.
 */
package br.com.solsatia.sigeducmobileprofessor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ConnectionUtil;

public class NetWatcher extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent intentServico = new Intent(context, SyncService.class);
		
		if (ConnectionUtil.hasNetworkConnectivity(context)) {
			new InstituicaoTask(context, null).execute();
			context.startService(intentServico);
		} else {
			context.stopService(intentServico);
		}
	
	}

}
