/*
 * Holds one process-wide greenDAO master and session for the app database, created by initialize
 * from a Context. The constructor opens the database through DbOpenHelper under the name from
 * DBHelper.getDBName, then creates the session. getSession and getSQLiteDatabase read that static
 * state, so initialize must run first.
 */
package br.com.solsatia.sigeducmobileprofessor.arquitetura.dao;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;

import br.com.solsatia.sigeducmobileprofessor.dominio.DaoMaster;
import br.com.solsatia.sigeducmobileprofessor.dominio.DaoSession;
import br.com.solsatia.sigeducmobileprofessor.helper.DBHelper;

import org.greenrobot.greendao.DaoException;

public class DAOFactory {

    protected static final int SALVAR = 1;
    protected static final int REMOVER = 2;

    private static DAOFactory instance;
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    private DAOFactory(Context context) {
        daoMaster = getDaoMaster(context);
        daoSession = getSession();
    }

    public static void initialize(Context context) {
        if (instance == null) {
            instance = new DAOFactory(context);
        }
    }

    /**
     * If the database name cannot be resolved, the exception is printed and null is returned, and
     * getSession then throws DaoException.
     */
    private static DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            try {
                DbOpenHelper helper = new DbOpenHelper(context, DBHelper.getDBName(context));
                daoMaster = new DaoMaster(helper.getWritableDatabase());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return daoMaster;
    }

    public static DaoSession getSession() {
        if (daoSession == null) {
            if (daoMaster == null) {
                throw new DaoException();
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    /**
     * Reads daoSession with no null check, so it relies on a session already created by initialize
     * or getSession.
     */
    public static SQLiteDatabase getSQLiteDatabase() {
        return (SQLiteDatabase) daoSession.getDatabase().getRawDatabase();
    }

}
