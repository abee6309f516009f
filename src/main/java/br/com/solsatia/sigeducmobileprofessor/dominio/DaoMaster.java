/*
 * Defines schema version 6 for greenDAO and ties the listed DAOs together. createAllTables and
 * dropAllTables call the static createTable or dropTable of each DAO in the same fixed list, and
 * the constructor registers those same nineteen DAO classes so that newSession can build a
 * DaoSession from their configs. OpenHelper creates every table when the database file is first
 * made; as an abstract subclass it leaves the upgrade path to its own subclasses.
 */
package br.com.solsatia.sigeducmobileprofessor.dominio;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 6): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and to OpenHelper; raising it makes Android's open helper
     * take the upgrade path on databases created at an older version.
     */
    public static final int SCHEMA_VERSION = 6;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, the first table that already exists makes this call fail.
        AulaExtraDao.createTable(db, ifNotExists);
        AvaliacaoDao.createTable(db, ifNotExists);
        CalendarioEscolarDao.createTable(db, ifNotExists);
        CompetenciasHabilidadesDao.createTable(db, ifNotExists);
        ConteudoDao.createTable(db, ifNotExists);
        EscolaDao.createTable(db, ifNotExists);
        EstudanteDao.createTable(db, ifNotExists);
        EventoSincronizacaoDao.createTable(db, ifNotExists);
        FeriadoDao.createTable(db, ifNotExists);
        FrequenciaDao.createTable(db, ifNotExists);
        HorarioDao.createTable(db, ifNotExists);
        InstituicaoDao.createTable(db, ifNotExists);
        InterrupcaoEscolaDao.createTable(db, ifNotExists);
        LimiteLancamentoNotasDao.createTable(db, ifNotExists);
        MatriculaComponenteDao.createTable(db, ifNotExists);
        NotaDao.createTable(db, ifNotExists);
        RegistroEntradaDao.createTable(db, ifNotExists);
        TurmaDao.createTable(db, ifNotExists);
        UsuarioDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Drops every listed table with its data; with ifExists false, a missing table makes the
        // call fail.
        AulaExtraDao.dropTable(db, ifExists);
        AvaliacaoDao.dropTable(db, ifExists);
        CalendarioEscolarDao.dropTable(db, ifExists);
        CompetenciasHabilidadesDao.dropTable(db, ifExists);
        ConteudoDao.dropTable(db, ifExists);
        EscolaDao.dropTable(db, ifExists);
        EstudanteDao.dropTable(db, ifExists);
        EventoSincronizacaoDao.dropTable(db, ifExists);
        FeriadoDao.dropTable(db, ifExists);
        FrequenciaDao.dropTable(db, ifExists);
        HorarioDao.dropTable(db, ifExists);
        InstituicaoDao.dropTable(db, ifExists);
        InterrupcaoEscolaDao.dropTable(db, ifExists);
        LimiteLancamentoNotasDao.dropTable(db, ifExists);
        MatriculaComponenteDao.dropTable(db, ifExists);
        NotaDao.dropTable(db, ifExists);
        RegistroEntradaDao.dropTable(db, ifExists);
        TurmaDao.dropTable(db, ifExists);
        UsuarioDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's Database interface and reuses the other
        // constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration puts a DaoConfig for that DAO into daoConfigMap; a DAO added to the
        // schema needs a line here and in both static lists.
        registerDaoClass(AulaExtraDao.class);
        registerDaoClass(AvaliacaoDao.class);
        registerDaoClass(CalendarioEscolarDao.class);
        registerDaoClass(CompetenciasHabilidadesDao.class);
        registerDaoClass(ConteudoDao.class);
        registerDaoClass(EscolaDao.class);
        registerDaoClass(EstudanteDao.class);
        registerDaoClass(EventoSincronizacaoDao.class);
        registerDaoClass(FeriadoDao.class);
        registerDaoClass(FrequenciaDao.class);
        registerDaoClass(HorarioDao.class);
        registerDaoClass(InstituicaoDao.class);
        registerDaoClass(InterrupcaoEscolaDao.class);
        registerDaoClass(LimiteLancamentoNotasDao.class);
        registerDaoClass(MatriculaComponenteDao.class);
        registerDaoClass(NotaDao.class);
        registerDaoClass(RegistroEntradaDao.class);
        registerDaoClass(TurmaDao.class);
        registerDaoClass(UsuarioDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches entities by key, so within one session loading the same key returns
        // the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example IdentityScopeType.None to turn off
        // that cache.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The name is the database file name; the version comes from SCHEMA_VERSION.
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only when the database is first created, so a table added later is not created
            // here on an existing database.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
}
