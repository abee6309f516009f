package br.com.solsatia.sigeducmobileprofessor.arquitetura.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Scanner;

/**
 * Verifica a conexao com a rede e a localizacao do aparelho.
 */
public class ConnectionUtil {

    public static boolean hasNetworkConnectivity(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @param aceitarRede tambem aceita a localizacao pela rede quando o GPS estiver desligado.
     */
    public static boolean hasGPS(Context context, boolean aceitarRede) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || (aceitarRede && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * O corpo de uma resposta de erro (o error stream), ou null quando nao ha corpo.
     */
    public static String lerErro(HttpURLConnection connection) {
        InputStream erro = connection.getErrorStream();
        Scanner corpo = erro == null ? null : new Scanner(erro, "UTF-8").useDelimiter("\\A");
        return corpo != null && corpo.hasNext() ? corpo.next() : null;
    }
}
