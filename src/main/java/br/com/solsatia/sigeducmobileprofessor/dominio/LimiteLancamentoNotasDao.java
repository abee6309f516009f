/*
 * Persists LimiteLancamentoNotas entities in the limite_lancamento_notas table for greenDAO's
 * AbstractDao, following the same column order in the schema, in both bindValues overloads and in
 * both readEntity forms. Two columns change type on the way through. dataLimite is stored as epoch
 * milliseconds and rebuilt as a Date, and ativo is stored as 1 or 0. unidade and ativo are NOT
 * NULL primitives, so they are bound and read without null checks. It also lazily builds and
 * caches the query that lists one Escola's deadlines by the local id_escola.
 */
package br.com.solsatia.sigeducmobileprofessor.dominio;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "limite_lancamento_notas".
 */
public class LimiteLancamentoNotasDao extends AbstractDao<LimiteLancamentoNotas, Long> {

    /**
     * Repeated as a quoted literal in createTable and dropTable, so all three have to change
     * together.
     */
    public static final String TABLENAME = "limite_lancamento_notas";

    /**
     * Properties of entity LimiteLancamentoNotas.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match the column order in createTable, the bind indexes (ordinal + 1) and the
         * cursor offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IdLimiteLancamentoNotas = new Property(1, Long.class, "idLimiteLancamentoNotas", false, "id_limite_lancamento_notas");
        public final static Property IdEscola = new Property(2, Long.class, "idEscola", false, "id_escola");
        /**
         * A primitive int backs a NOT NULL column, so an unset unidade is stored as 0 and never as
         * NULL.
         */
        public final static Property Unidade = new Property(3, int.class, "unidade", false, "unidade");
        public final static Property DataLimite = new Property(4, java.util.Date.class, "dataLimite", false, "data_limite");
        /**
         * A primitive boolean is stored as an INTEGER, 1 for true and 0 for false.
         */
        public final static Property Ativo = new Property(5, boolean.class, "ativo", false, "ativo");
    }

    /**
     * Set only by the two-argument constructor; attachEntity hands it to each entity so that
     * getEscola can load the related Escola.
     */
    private DaoSession daoSession;

    /**
     * Stays null until the first call to _queryEscola_LimiteLancamentoNotas, which builds it and
     * keeps it for reuse.
     */
    private Query<LimiteLancamentoNotas> escola_LimiteLancamentoNotasQuery;

    public LimiteLancamentoNotasDao(DaoConfig config) {
        super(config);
    }
    
    public LimiteLancamentoNotasDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists makes SQLite throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // data_limite holds the Date as milliseconds since the epoch.
        db.execSQL("CREATE TABLE " + constraint + "\"limite_lancamento_notas\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"id_limite_lancamento_notas\" INTEGER," + // 1: idLimiteLancamentoNotas
                "\"id_escola\" INTEGER," + // 2: idEscola
                "\"unidade\" INTEGER NOT NULL ," + // 3: unidade
                "\"data_limite\" INTEGER," + // 4: dataLimite
                "\"ativo\" INTEGER NOT NULL );"); // 5: ativo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"limite_lancamento_notas\"";
        db.execSQL(sql);
    }

    /**
     * Parameter indexes are the Property ordinals plus one; for example dataLimite (ordinal 4) is
     * bound at 5.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LimiteLancamentoNotas entity) {
        // Cleared first, so a null field below is stored as NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so on insert SQLite assigns the AUTOINCREMENT rowid.
            stmt.bindLong(1, id);
        }
 
        Long idLimiteLancamentoNotas = entity.getIdLimiteLancamentoNotas();
        if (idLimiteLancamentoNotas != null) {
            stmt.bindLong(2, idLimiteLancamentoNotas);
        }
 
        // This is the Escola's local _id, because setEscola copies escola.getId(); the server id
        // is not stored in this column.
        Long idEscola = entity.getIdEscola();
        if (idEscola != null) {
            stmt.bindLong(3, idEscola);
        }
        // Bound without a null check because unidade is a primitive and its column is NOT NULL.
        stmt.bindLong(4, entity.getUnidade());
 
        java.util.Date dataLimite = entity.getDataLimite();
        if (dataLimite != null) {
            // The Date is stored as getTime() milliseconds; a Date 1000 ms after the epoch is
            // stored as 1000.
            stmt.bindLong(5, dataLimite.getTime());
        }
        // Always binds a value, as the NOT NULL column requires.
        stmt.bindLong(6, entity.isAtivo() ? 1L: 0L);
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; the two have to stay
     * identical in order and conversions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LimiteLancamentoNotas entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idLimiteLancamentoNotas = entity.getIdLimiteLancamentoNotas();
        if (idLimiteLancamentoNotas != null) {
            stmt.bindLong(2, idLimiteLancamentoNotas);
        }
 
        Long idEscola = entity.getIdEscola();
        if (idEscola != null) {
            stmt.bindLong(3, idEscola);
        }
        stmt.bindLong(4, entity.getUnidade());
 
        java.util.Date dataLimite = entity.getDataLimite();
        if (dataLimite != null) {
            stmt.bindLong(5, dataLimite.getTime());
        }
        stmt.bindLong(6, entity.isAtivo() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(LimiteLancamentoNotas entity) {
        // Runs when AbstractDao registers a loaded or inserted entity; without the session,
        // getEscola throws DaoException.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 relative to offset, so the key can be read when these columns follow others in
        // a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LimiteLancamentoNotas readEntity(Cursor cursor, int offset) {
        // dataLimite is rebuilt from its stored milliseconds, and ativo is true for any nonzero
        // stored value; unidade and ativo are read without isNull because their columns are NOT
        // NULL.
        LimiteLancamentoNotas entity = new LimiteLancamentoNotas( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idLimiteLancamentoNotas
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // idEscola
            cursor.getInt(offset + 3), // unidade
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // dataLimite
            cursor.getShort(offset + 5) != 0 // ativo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LimiteLancamentoNotas entity, int offset) {
        // Overwrites all fields of an existing instance in place, using the same offsets and
        // conversions as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdLimiteLancamentoNotas(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIdEscola(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUnidade(cursor.getInt(offset + 3));
        entity.setDataLimite(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setAtivo(cursor.getShort(offset + 5) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LimiteLancamentoNotas entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the insert's rowId is the key.
        entity.setId(rowId);
        // AbstractDao uses the returned key to register the newly inserted entity.
        return rowId;
    }
    
    @Override
    public Long getKey(LimiteLancamentoNotas entity) {
        // Handles a null entity, whereas hasKey would throw NullPointerException on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LimiteLancamentoNotas entity) {
        // greenDAO's save() inserts when this is false and updates when it is true.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update() calls for this entity type.
        return true;
    }
    
    /** Internal query to resolve the "limiteLancamentoNotas" to-many relationship of Escola. */
    public List<LimiteLancamentoNotas> _queryEscola_LimiteLancamentoNotas(Long idEscola) {
        // Built once under the DAO lock; the null is a placeholder set per call.
        synchronized (this) {
            if (escola_LimiteLancamentoNotasQuery == null) {
                QueryBuilder<LimiteLancamentoNotas> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.IdEscola.eq(null));
                escola_LimiteLancamentoNotasQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy of the shared query for this thread, so setting the
        // parameter does not interfere with other threads running the same cached query.
        Query<LimiteLancamentoNotas> query = escola_LimiteLancamentoNotasQuery.forCurrentThread();
        // Parameter 0 is the single id_escola condition; a null argument returns an empty list,
        // because SQL equality with NULL is never true.
        query.setParameter(0, idEscola);
        // Runs the query on every call, so the results reflect the table's current contents.
        return query.list();
    }

}
