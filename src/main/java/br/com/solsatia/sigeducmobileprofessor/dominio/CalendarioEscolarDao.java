/*
 * Maps CalendarioEscolar entities to and from the calendario_escolar SQLite table through
 * greenDAO. Writes pass through bindValues, reads through readEntity, and both use the same fixed
 * column order that the Properties ordinals and the CREATE TABLE statement define. The DaoSession
 * given at construction is handed to each loaded entity so that its relations can resolve later. A
 * "deep" load adds a LEFT JOIN to escola, so one cursor row holds the calendar columns followed by
 * the school columns, and both are read in a single pass. A cached, per-thread query returns the
 * calendars of one school for the Escola side of that relation.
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
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "calendario_escolar".
 */
public class CalendarioEscolarDao extends AbstractDao<CalendarioEscolar, Long> {

    /**
     * Table name used by greenDAO; the SQL strings in this class repeat it literally, so renaming
     * the table means changing those strings too.
     */
    public static final String TABLENAME = "calendario_escolar";

    /**
     * Properties of entity CalendarioEscolar.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column index and must match both the CREATE
         * TABLE order and the offsets used in bindValues and readEntity; only Id is flagged as the
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property IdCalendario = new Property(1, Long.class, "idCalendario", false, "id_calendario");
        public final static Property IdEscola = new Property(2, Long.class, "idEscola", false, "id_escola");
        public final static Property Ano = new Property(3, int.class, "ano", false, "ano");
        public final static Property Vigente = new Property(4, boolean.class, "vigente", false, "vigente");
        public final static Property Ativo = new Property(5, boolean.class, "ativo", false, "ativo");
        public final static Property InicioBim1 = new Property(6, Long.class, "inicioBim1", false, "inicioBim1");
        public final static Property FimBim1 = new Property(7, Long.class, "fimBim1", false, "fimBim1");
        public final static Property InicioBim2 = new Property(8, Long.class, "inicioBim2", false, "inicioBim2");
        public final static Property FimBim2 = new Property(9, Long.class, "fimBim2", false, "fimBim2");
        public final static Property InicioBim3 = new Property(10, Long.class, "inicioBim3", false, "inicioBim3");
        public final static Property FimBim3 = new Property(11, Long.class, "fimBim3", false, "fimBim3");
        public final static Property InicioBim4 = new Property(12, Long.class, "inicioBim4", false, "inicioBim4");
        public final static Property FimBim4 = new Property(13, Long.class, "fimBim4", false, "fimBim4");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity and the deep-select
     * methods read it.
     */
    private DaoSession daoSession;

    /**
     * Built lazily once and reused by _queryEscola_Calendarios; access is guarded by synchronizing
     * on this DAO.
     */
    private Query<CalendarioEscolar> escola_CalendariosQuery;

    public CalendarioEscolarDao(DaoConfig config) {
        super(config);
    }
    
    public CalendarioEscolarDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run
        // against a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ano, vigente and ativo are NOT NULL because the entity holds them as primitives, while
        // every other column is a nullable Long; booleans are stored as INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"calendario_escolar\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"id_calendario\" INTEGER," + // 1: idCalendario
                "\"id_escola\" INTEGER," + // 2: idEscola
                "\"ano\" INTEGER NOT NULL ," + // 3: ano
                "\"vigente\" INTEGER NOT NULL ," + // 4: vigente
                "\"ativo\" INTEGER NOT NULL ," + // 5: ativo
                "\"inicioBim1\" INTEGER," + // 6: inicioBim1
                "\"fimBim1\" INTEGER," + // 7: fimBim1
                "\"inicioBim2\" INTEGER," + // 8: inicioBim2
                "\"fimBim2\" INTEGER," + // 9: fimBim2
                "\"inicioBim3\" INTEGER," + // 10: inicioBim3
                "\"fimBim3\" INTEGER," + // 11: fimBim3
                "\"inicioBim4\" INTEGER," + // 12: inicioBim4
                "\"fimBim4\" INTEGER);"); // 13: fimBim4
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"calendario_escolar\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CalendarioEscolar entity) {
        // The statement is reused across rows, so old bindings must be cleared; a null field then
        // skips its bind and the column receives SQL NULL instead of the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With a null id the first parameter stays NULL, so SQLite's AUTOINCREMENT assigns the key
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idCalendario = entity.getIdCalendario();
        if (idCalendario != null) {
            stmt.bindLong(2, idCalendario);
        }
 
        Long idEscola = entity.getIdEscola();
        if (idEscola != null) {
            stmt.bindLong(3, idEscola);
        }
        stmt.bindLong(4, entity.getAno());
        // Booleans are written as 1 or 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(5, entity.getVigente() ? 1L: 0L);
        stmt.bindLong(6, entity.getAtivo() ? 1L: 0L);
 
        Long inicioBim1 = entity.getInicioBim1();
        if (inicioBim1 != null) {
            stmt.bindLong(7, inicioBim1);
        }
 
        Long fimBim1 = entity.getFimBim1();
        if (fimBim1 != null) {
            stmt.bindLong(8, fimBim1);
        }
 
        Long inicioBim2 = entity.getInicioBim2();
        if (inicioBim2 != null) {
            stmt.bindLong(9, inicioBim2);
        }
 
        Long fimBim2 = entity.getFimBim2();
        if (fimBim2 != null) {
            stmt.bindLong(10, fimBim2);
        }
 
        Long inicioBim3 = entity.getInicioBim3();
        if (inicioBim3 != null) {
            stmt.bindLong(11, inicioBim3);
        }
 
        Long fimBim3 = entity.getFimBim3();
        if (fimBim3 != null) {
            stmt.bindLong(12, fimBim3);
        }
 
        Long inicioBim4 = entity.getInicioBim4();
        if (inicioBim4 != null) {
            // Bind positions are 1-based while cursor offsets are 0-based, so fimBim4 binds at 14
            // but is read at offset + 13.
            stmt.bindLong(13, inicioBim4);
        }
 
        Long fimBim4 = entity.getFimBim4();
        if (fimBim4 != null) {
            stmt.bindLong(14, fimBim4);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CalendarioEscolar entity) {
        // Mirrors the DatabaseStatement overload on the platform SQLiteStatement type, with the
        // same positions and the same null handling.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idCalendario = entity.getIdCalendario();
        if (idCalendario != null) {
            stmt.bindLong(2, idCalendario);
        }
 
        Long idEscola = entity.getIdEscola();
        if (idEscola != null) {
            stmt.bindLong(3, idEscola);
        }
        stmt.bindLong(4, entity.getAno());
        stmt.bindLong(5, entity.getVigente() ? 1L: 0L);
        stmt.bindLong(6, entity.getAtivo() ? 1L: 0L);
 
        Long inicioBim1 = entity.getInicioBim1();
        if (inicioBim1 != null) {
            stmt.bindLong(7, inicioBim1);
        }
 
        Long fimBim1 = entity.getFimBim1();
        if (fimBim1 != null) {
            stmt.bindLong(8, fimBim1);
        }
 
        Long inicioBim2 = entity.getInicioBim2();
        if (inicioBim2 != null) {
            stmt.bindLong(9, inicioBim2);
        }
 
        Long fimBim2 = entity.getFimBim2();
        if (fimBim2 != null) {
            stmt.bindLong(10, fimBim2);
        }
 
        Long inicioBim3 = entity.getInicioBim3();
        if (inicioBim3 != null) {
            stmt.bindLong(11, inicioBim3);
        }
 
        Long fimBim3 = entity.getFimBim3();
        if (fimBim3 != null) {
            stmt.bindLong(12, fimBim3);
        }
 
        Long inicioBim4 = entity.getInicioBim4();
        if (inicioBim4 != null) {
            stmt.bindLong(13, inicioBim4);
        }
 
        Long fimBim4 = entity.getFimBim4();
        if (fimBim4 != null) {
            stmt.bindLong(14, fimBim4);
        }
    }

    @Override
    protected final void attachEntity(CalendarioEscolar entity) {
        super.attachEntity(entity);
        // The entity gets this DAO's session so that its lazy to-one getters and its delete,
        // refresh and update calls can reach the database.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the row; it is nonzero when the
        // entity's columns do not start the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CalendarioEscolar readEntity(Cursor cursor, int offset) {
        // The arguments follow the entity constructor's parameter order, which here matches the
        // column order 0 to 13.
        CalendarioEscolar entity = new CalendarioEscolar( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idCalendario
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // idEscola
            cursor.getInt(offset + 3), // ano
            cursor.getShort(offset + 4) != 0, // vigente
            cursor.getShort(offset + 5) != 0, // ativo
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // inicioBim1
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // fimBim1
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // inicioBim2
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // fimBim2
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // inicioBim3
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // fimBim3
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // inicioBim4
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // fimBim4
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CalendarioEscolar entity, int offset) {
        // Fills an existing instance in place from the same column layout, for example when
        // refreshing an entity already in memory.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdCalendario(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIdEscola(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAno(cursor.getInt(offset + 3));
        entity.setVigente(cursor.getShort(offset + 4) != 0);
        entity.setAtivo(cursor.getShort(offset + 5) != 0);
        entity.setInicioBim1(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setFimBim1(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setInicioBim2(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setFimBim2(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setInicioBim3(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setFimBim3(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setInicioBim4(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setFimBim4(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CalendarioEscolar entity, long rowId) {
        // rowId is the key SQLite generated on insert; it is written back so the in-memory entity
        // matches its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CalendarioEscolar entity) {
        // A null entity gives a null key instead of an exception; hasKey below does not make this
        // check and needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CalendarioEscolar entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "calendarios" to-many relationship of Escola. */
    public List<CalendarioEscolar> _queryEscola_Calendarios(Long idEscola) {
        synchronized (this) {
            // Only the first call builds the query; later calls reuse it, and the lock keeps two
            // threads from building it at the same time.
            if (escola_CalendariosQuery == null) {
                QueryBuilder<CalendarioEscolar> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.IdEscola.eq(null));
                // Sorts inactive calendars (ativo 0) before active ones (ativo 1), and within each
                // group by year, so 2019 comes before 2020.
                queryBuilder.orderRaw("T.'ativo' ASC,T.'ano' ASC");
                escola_CalendariosQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy of the query for the calling thread, so setting
        // parameter 0 here cannot race with another thread's call.
        Query<CalendarioEscolar> query = escola_CalendariosQuery.forCurrentThread();
        // Parameter 0 is the id_escola condition from the where clause; each call sets it to the
        // requested school id.
        query.setParameter(0, idEscola);
        return query.list();
    }

    /**
     * Cached SELECT ... FROM ... LEFT JOIN text, built on first use by getSelectDeep.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            // Calendar columns (alias T) come first and school columns (alias T0) follow, which is
            // the layout loadCurrentDeep relies on.
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getEscolaDao().getAllColumns());
            builder.append(" FROM calendario_escolar T");
            // LEFT JOIN keeps calendar rows even when no school row matches.
            builder.append(" LEFT JOIN escola T0 ON T.\"id_escola\"=T0.\"_id\"");
            // The trailing space lets callers append a WHERE clause directly to the result.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected CalendarioEscolar loadCurrentDeep(Cursor cursor, boolean lock) {
        CalendarioEscolar entity = loadCurrent(cursor, 0, lock);
        // The school's columns start right after this entity's 14 columns, so the offset is 14.
        int offset = getAllColumns().length;

        Escola escola = loadCurrentOther(daoSession.getEscolaDao(), cursor, offset);
        entity.setEscola(escola);

        return entity;    
    }

    public CalendarioEscolar loadDeep(Long key) {
        // The WHERE clause below compares one key column, so the entity must have exactly one
        // primary key.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key goes in as a bound string argument, for example "42" for key 42.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because no identity-scope lock is held at this point, unlike in
            // loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    
    /** Reads all available rows from the given cursor and returns a list of new CalendarioEscolar objects. */
    public List<CalendarioEscolar> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<CalendarioEscolar> list = new ArrayList<CalendarioEscolar>(count);
        
        // An empty cursor returns an empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole loop and sized for count entries, so each
                // row passes lock false to loadCurrentDeep.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<CalendarioEscolar> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<CalendarioEscolar> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the select text, so it must carry its own keyword, such
        // as "WHERE T.ano = ?"; selectionArg fills its ? markers in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
