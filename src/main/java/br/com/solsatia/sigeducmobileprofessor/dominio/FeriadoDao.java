/*
 * Maps Feriado objects to rows of the SQLite table feriado through greenDAO's AbstractDao, and
 * hands its DaoSession to each attached Feriado so that getEscola can load the school lazily.
 * bindValues writes an entity into the parameters of insert and update statements, readEntity
 * rebuilds it from a cursor, and updateKeyAfterInsert stores the generated _id back into the
 * object. The school link is only the local Escola key in id_escola; the Escola row itself is
 * loaded on demand.
 */
package br.com.solsatia.sigeducmobileprofessor.dominio;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "feriado".
 */
public class FeriadoDao extends AbstractDao<Feriado, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "feriado";

    /**
     * Properties of entity Feriado.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match the column order in createTable, the bind indexes (ordinal + 1) and the
         * cursor offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Server id of the holiday, filled by Feriado.fromDTO; it is separate from the local _id.
         */
        public final static Property IdFeriado = new Property(1, Long.class, "idFeriado", false, "id_feriado");
        /**
         * Holds the local _id of the related Escola, which Feriado.setEscola copies from
         * Escola.getId, not the school's server id.
         */
        public final static Property IdEscola = new Property(2, Long.class, "idEscola", false, "id_escola");
        /**
         * Date of the holiday in milliseconds, kept as a plain INTEGER with no Date conversion.
         */
        public final static Property Data = new Property(3, Long.class, "data", false, "data");
        public final static Property Descricao = new Property(4, String.class, "descricao", false, "descricao");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument form it stays null, and
     * Feriado.getEscola on an attached entity then throws DaoException.
     */
    private DaoSession daoSession;


    public FeriadoDao(DaoConfig config) {
        super(config);
    }
    
    public FeriadoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the call does nothing when the table exists; without it SQLite fails on
        // an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the _id of a deleted holiday.
        db.execSQL("CREATE TABLE " + constraint + "\"feriado\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"id_feriado\" INTEGER," + // 1: idFeriado
                "\"id_escola\" INTEGER," + // 2: idEscola
                "\"data\" INTEGER," + // 3: data
                "\"descricao\" TEXT);"); // 4: descricao
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists SQLite fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"feriado\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Feriado entity) {
        // Cleared first, so a null field below is stored as NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so SQLite picks the next _id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idFeriado = entity.getIdFeriado();
        if (idFeriado != null) {
            stmt.bindLong(2, idFeriado);
        }
 
        // A Feriado with no school is stored with NULL in id_escola.
        Long idEscola = entity.getIdEscola();
        if (idEscola != null) {
            stmt.bindLong(3, idEscola);
        }
 
        Long data = entity.getData();
        if (data != null) {
            stmt.bindLong(4, data);
        }
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(5, descricao);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Feriado entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; the two
        // must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idFeriado = entity.getIdFeriado();
        if (idFeriado != null) {
            stmt.bindLong(2, idFeriado);
        }
 
        Long idEscola = entity.getIdEscola();
        if (idEscola != null) {
            stmt.bindLong(3, idEscola);
        }
 
        Long data = entity.getData();
        if (data != null) {
            stmt.bindLong(4, data);
        }
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(5, descricao);
        }
    }

    @Override
    protected final void attachEntity(Feriado entity) {
        // The base handling runs first, then the session is passed on so that the entity can
        // resolve its Escola later.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Feriado readEntity(Cursor cursor, int offset) {
        // Column offset + ordinal feeds each constructor argument; NULL columns give null, for
        // example a NULL id_escola gives a null idEscola.
        Feriado entity = new Feriado( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idFeriado
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // idEscola
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // data
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // descricao
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Feriado entity, int offset) {
        // Refills an existing instance with the same offsets; the cached Escola is reloaded on the
        // next getEscola when idEscola changes.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdFeriado(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIdEscola(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setData(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDescricao(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Feriado entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the insert's rowId is the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Feriado entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Feriado entity) {
        // False for a holiday not yet inserted; a null entity throws NullPointerException from
        // getId.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, matching the in-place readEntity above.
        return true;
    }

}
