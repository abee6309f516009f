/*
 * Maps AulaExtra to the SQLite table aula_extra for greenDAO. It creates and drops the table,
 * binds entity fields into insert and update statements, reads rows back by column position, and
 * writes the generated key back after an insert. Deep queries join the turma table so each
 * AulaExtra comes back with its Turma already set; they need the DaoSession passed to the
 * two-argument constructor. Column positions 0 to 8 are shared by Properties, createTable,
 * bindValues and readEntity, and must stay aligned.
 */
package br.com.solsatia.sigeducmobileprofessor.dominio;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "aula_extra".
*/
public class AulaExtraDao extends AbstractDao<AulaExtra, Long> {

    public static final String TABLENAME = "aula_extra";

    /**
     * Properties of entity AulaExtra.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal, and true marks Id as the primary key, stored
         * in _id. DataAulaReposta is stored in the column aula_reposta, whose name does not follow
         * from the field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IdAulaExtra = new Property(1, Long.class, "idAulaExtra", false, "id_aula_extra");
        public final static Property IdTurma = new Property(2, Long.class, "idTurma", false, "id_turma");
        public final static Property NumeroAulas = new Property(3, int.class, "numeroAulas", false, "numero_aulas");
        public final static Property Tipo = new Property(4, int.class, "tipo", false, "tipo");
        public final static Property Descricao = new Property(5, String.class, "descricao", false, "descricao");
        public final static Property Observacoes = new Property(6, String.class, "observacoes", false, "observacoes");
        public final static Property DataAula = new Property(7, long.class, "dataAula", false, "data_aula");
        public final static Property DataAulaReposta = new Property(8, long.class, "dataAulaReposta", false, "aula_reposta");
    }

    /**
     * Used by attachEntity and by the deep queries to reach TurmaDao; it stays null when the
     * one-argument constructor is used.
     */
    private DaoSession daoSession;

    /**
     * Cached SELECT with the turma join, built once on first use.
     */
    private String selectDeep;

    public AulaExtraDao(DaoConfig config) {
        super(config);
    }
    
    public AulaExtraDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // "IF NOT EXISTS" lets the call run against a database that already has the table.
        // Object-typed fields become nullable columns and primitive fields become NOT NULL
        // columns.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"aula_extra\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"id_aula_extra\" INTEGER," + // 1: idAulaExtra
                "\"id_turma\" INTEGER," + // 2: idTurma
                "\"numero_aulas\" INTEGER NOT NULL ," + // 3: numeroAulas
                "\"tipo\" INTEGER NOT NULL ," + // 4: tipo
                "\"descricao\" TEXT," + // 5: descricao
                "\"observacoes\" TEXT," + // 6: observacoes
                "\"data_aula\" INTEGER NOT NULL ," + // 7: dataAula
                "\"aula_reposta\" INTEGER NOT NULL );"); // 8: dataAulaReposta
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"aula_extra\"";
        db.execSQL(sql);
    }

    /**
     * Statement parameters are 1-based, so column ordinal n is bound at n+1. clearBindings runs
     * first so that a null field, which is skipped, goes in as NULL and not as a value left from
     * the previous entity. When id is null, AUTOINCREMENT assigns the key.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AulaExtra entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idAulaExtra = entity.getIdAulaExtra();
        if (idAulaExtra != null) {
            stmt.bindLong(2, idAulaExtra);
        }
 
        Long idTurma = entity.getIdTurma();
        if (idTurma != null) {
            stmt.bindLong(3, idTurma);
        }
        stmt.bindLong(4, entity.getNumeroAulas());
        stmt.bindLong(5, entity.getTipo());
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(6, descricao);
        }
 
        String observacoes = entity.getObservacoes();
        if (observacoes != null) {
            stmt.bindString(7, observacoes);
        }
        stmt.bindLong(8, entity.getDataAula());
        stmt.bindLong(9, entity.getDataAulaReposta());
    }

    /**
     * The same binding for the raw Android statement type; both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AulaExtra entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idAulaExtra = entity.getIdAulaExtra();
        if (idAulaExtra != null) {
            stmt.bindLong(2, idAulaExtra);
        }
 
        Long idTurma = entity.getIdTurma();
        if (idTurma != null) {
            stmt.bindLong(3, idTurma);
        }
        stmt.bindLong(4, entity.getNumeroAulas());
        stmt.bindLong(5, entity.getTipo());
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(6, descricao);
        }
 
        String observacoes = entity.getObservacoes();
        if (observacoes != null) {
            stmt.bindString(7, observacoes);
        }
        stmt.bindLong(8, entity.getDataAula());
        stmt.bindLong(9, entity.getDataAulaReposta());
    }

    /**
     * Gives every entity this DAO attaches the session, so its lazy getTurma and its delete,
     * refresh and update can work.
     */
    @Override
    protected final void attachEntity(AulaExtra entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AulaExtra readEntity(Cursor cursor, int offset) {
        AulaExtra entity = new AulaExtra(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idAulaExtra
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // idTurma
            cursor.getInt(offset + 3), // numeroAulas
            cursor.getInt(offset + 4), // tipo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // descricao
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // observacoes
            cursor.getLong(offset + 7), // dataAula
            cursor.getLong(offset + 8) // dataAulaReposta
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AulaExtra entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdAulaExtra(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIdTurma(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setNumeroAulas(cursor.getInt(offset + 3));
        entity.setTipo(cursor.getInt(offset + 4));
        entity.setDescricao(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setObservacoes(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDataAula(cursor.getLong(offset + 7));
        entity.setDataAulaReposta(cursor.getLong(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AulaExtra entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AulaExtra entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AulaExtra entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Lists the aula_extra columns under alias T and the turma columns under T0, so the turma
     * columns start right after the 9 of aula_extra. The LEFT JOIN keeps lessons whose class row
     * is missing, with null turma columns. The trailing space lets callers append a WHERE clause
     * directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getTurmaDao().getAllColumns());
            builder.append(" FROM aula_extra T");
            builder.append(" LEFT JOIN turma T0 ON T.\"id_turma\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * offset equals getAllColumns().length, 9 here, so the Turma is read from cursor index 9
     * onward. setTurma then records its key as resolved, so later getTurma calls need no query.
     */
    protected AulaExtra loadCurrentDeep(Cursor cursor, boolean lock) {
        AulaExtra entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Turma turma = loadCurrentOther(daoSession.getTurmaDao(), cursor, offset);
        entity.setTurma(turma);

        return entity;    
    }
 
    /**
     * The key is bound as a string argument to the primary key condition on alias T. Returns null
     * for a null key or for no row, and throws IllegalStateException when more than one row comes
     * back. The cursor is closed on every path, including the throw.
     */
    public AulaExtra loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }
 
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
         
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
         
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new AulaExtra objects. */   
    public List<AulaExtra> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the cursor's row count up front.
        int count = cursor.getCount();
        List<AulaExtra> list = new ArrayList<AulaExtra>(count);
         
        if (cursor.moveToFirst()) {
            // The identity scope is locked for the whole loop and has room reserved for count
            // entries. It is unlocked in finally even if loading a row throws.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor even when loading throws.
     */
    protected List<AulaExtra> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<AulaExtra> queryDeep(String where, String... selectionArg) {
        // where is appended after the select's trailing space, so it must begin with a clause such
        // as WHERE or ORDER BY and use the aliases T and T0. For example, where "WHERE
        // T.\"id_turma\"=?" with argument "3" gives the lessons of the class whose local key is 3.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
