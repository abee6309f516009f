package br.com.solsatia.sigeducmobileprofessor.helper;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Nomes dos bancos de dados do app.
 */
public class DBHelper {

    /**
     * Banco das versoes anteriores, cujos eventos pendentes a Migracao recupera.
     */
    private static final String OLD_DB_NAME = "sigeduc-db";

    public static String getDBName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName + "-db";
    }

    public static String getOldDBName(Context context) {
        return OLD_DB_NAME;
    }
}
