package br.com.dranefen.sigeduc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.GenericActivity;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ConnectionUtil;
import br.com.solsatia.sigeducmobileprofessor.service.SyncService;

/**
 * Tela de apresentacao da aplicao.
 *
 */
public class SplashActivity extends GenericActivity<SplashActivity> implements Runnable {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The splash layout is shown without the action bar; this needs a theme that provides one,
        // since the returned bar is used directly.
        getSupportActionBar().hide();
        load(savedInstanceState, R.layout.splash);
        iniciarServico();
    }

    /**
     * Posted by iniciarServico after 1500 ms. finish() takes the splash off the back stack, so
     * Back from the main screen does not return here.
     */
    public void run() {
        startActivity(new Intent(this, FragmentChangeActivity.class));
        finish();
    }

    /**
     * Verifica conexao com a rede e inicia o servico de sincronizacao
     */
    private void iniciarServico(){
        // Inicia o servico se tiver rede
        if(ConnectionUtil.hasNetworkConnectivity(this)){
            // The sync service starts only with network, but the main screen opens after the delay
            // either way.
            startService(new Intent(this, SyncService.class));
        }

        // agenda a abertura da tela principal
        new Handler().postDelayed(this, 1500);
    }
}
