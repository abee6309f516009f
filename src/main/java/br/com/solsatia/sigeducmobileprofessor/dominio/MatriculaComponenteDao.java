/*
 * Maps MatriculaComponente objects to rows of the matricula_componente SQLite table through
 * greenDAO's AbstractDao. The Properties ordinals, the createTable column order, the 1-based bind
 * slots and the 0-based cursor reads all follow one thirteen-column order, so changing a column
 * means changing all of them together. Inserts and updates bind values through bindValues, loads
 * build objects through readEntity, and updateKeyAfterInsert copies the generated row id back. The
 * deep-load methods join estudante and turma in one query and split each wide cursor row by each
 * DAO's column count. Two cached, parameterized queries feed the to-many lists of Estudante and
 * Turma.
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
 * DAO for table 'matricula_componente'.
*/
public class MatriculaComponenteDao extends AbstractDao<MatriculaComponente, Long> {

    /**
     * Must match the table name written literally in createTable, dropTable and the FROM clause
     * built in getSelectDeep.
     */
    public static final String TABLENAME = "matricula_componente";

    /**
     * Properties of entity 'MatriculaComponente'.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable, its bind slot minus one and its
         * cursor offset in readEntity; only Id is flagged as primary key, mapped to SQLite's
         * "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IdMatriculaComponente = new Property(1, Long.class, "idMatriculaComponente", false, "id_matricula_componente");
        public final static Property IdEstudante = new Property(2, Long.class, "idEstudante", false, "id_estudante");
        public final static Property IdTurma = new Property(3, Long.class, "idTurma", false, "id_turma");
        public final static Property MediaAnual = new Property(4, Float.class, "mediaAnual", false, "media_anual");
        public final static Property MediaFinal = new Property(5, Float.class, "mediaFinal", false, "media_final");
        public final static Property ExameFinal = new Property(6, Float.class, "exameFinal", false, "exame_final");
        /**
         * Primitive types here and in NumeroChamada and Ativo match the NOT NULL columns, so those
         * fields are bound unconditionally and read back without null checks.
         */
        public final static Property IdSituacaoMatricula = new Property(7, int.class, "idSituacaoMatricula", false, "id_situacao_matricula");
        /**
         * The property name and the column name differ; QueryBuilder conditions on this Property
         * use the column name id_situacao_matricula_serie.
         */
        public final static Property IdSituacaoSerie = new Property(8, int.class, "idSituacaoSerie", false, "id_situacao_matricula_serie");
        public final static Property NumeroFaltas = new Property(9, Integer.class, "numeroFaltas", false, "numero_faltas");
        public final static Property NumeroChamada = new Property(10, int.class, "numeroChamada", false, "numero_chamada");
        public final static Property Frequencia = new Property(11, Float.class, "frequencia", false, "frequencia");
        public final static Property Ativo = new Property(12, boolean.class, "ativo", false, "ativo");
    }

    /**
     * Assigned only by the two-argument constructor; attachEntity, getSelectDeep and
     * loadCurrentDeep all read it.
     */
    private DaoSession daoSession;


    public MatriculaComponenteDao(DaoConfig config) {
        super(config);
    }
    
    public MatriculaComponenteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, running this against an existing table does nothing instead of failing
        // with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id means an insert with a NULL id gets a fresh row id, which
        // updateKeyAfterInsert then writes into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"matricula_componente\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"id_matricula_componente\" INTEGER," + // 1: idMatriculaComponente
                "\"id_estudante\" INTEGER," + // 2: idEstudante
                "\"id_turma\" INTEGER," + // 3: idTurma
                "\"media_anual\" REAL," + // 4: mediaAnual
                "\"media_final\" REAL," + // 5: mediaFinal
                "\"exame_final\" REAL," + // 6: exameFinal
                "\"id_situacao_matricula\" INTEGER NOT NULL ," + // 7: idSituacaoMatricula
                "\"id_situacao_matricula_serie\" INTEGER NOT NULL ," + // 8: idSituacaoSerie
                "\"numero_faltas\" INTEGER," + // 9: numeroFaltas
                "\"numero_chamada\" INTEGER NOT NULL ," + // 10: numeroChamada
                "\"frequencia\" REAL," + // 11: frequencia
                "\"ativo\" INTEGER NOT NULL );"); // 12: ativo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"matricula_componente\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MatriculaComponente entity) {
        // Clearing first matters because compiled statements are reused: a slot skipped for a null
        // field would otherwise keep the previous entity's value instead of becoming SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, which lets SQLite assign the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idMatriculaComponente = entity.getIdMatriculaComponente();
        if (idMatriculaComponente != null) {
            stmt.bindLong(2, idMatriculaComponente);
        }
 
        Long idEstudante = entity.getIdEstudante();
        if (idEstudante != null) {
            stmt.bindLong(3, idEstudante);
        }
 
        Long idTurma = entity.getIdTurma();
        if (idTurma != null) {
            stmt.bindLong(4, idTurma);
        }
 
        Float mediaAnual = entity.getMediaAnual();
        if (mediaAnual != null) {
            // The Float is widened to double for the REAL column; readEntity narrows it back with
            // getFloat.
            stmt.bindDouble(5, mediaAnual);
        }
 
        Float mediaFinal = entity.getMediaFinal();
        if (mediaFinal != null) {
            stmt.bindDouble(6, mediaFinal);
        }
 
        Float exameFinal = entity.getExameFinal();
        if (exameFinal != null) {
            stmt.bindDouble(7, exameFinal);
        }
        // Primitive ints cannot be null, so these NOT NULL columns are always bound.
        stmt.bindLong(8, entity.getIdSituacaoMatricula());
        stmt.bindLong(9, entity.getIdSituacaoSerie());
 
        Integer numeroFaltas = entity.getNumeroFaltas();
        if (numeroFaltas != null) {
            stmt.bindLong(10, numeroFaltas);
        }
        stmt.bindLong(11, entity.getNumeroChamada());
 
        Float frequencia = entity.getFrequencia();
        if (frequencia != null) {
            stmt.bindDouble(12, frequencia);
        }
        // SQLite has no boolean type: true is stored as 1 and false as 0, and readEntity treats
        // any nonzero value as true.
        stmt.bindLong(13, entity.getAtivo() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MatriculaComponente entity) {
        // Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; the
        // two must stay identical in slot order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idMatriculaComponente = entity.getIdMatriculaComponente();
        if (idMatriculaComponente != null) {
            stmt.bindLong(2, idMatriculaComponente);
        }
 
        Long idEstudante = entity.getIdEstudante();
        if (idEstudante != null) {
            stmt.bindLong(3, idEstudante);
        }
 
        Long idTurma = entity.getIdTurma();
        if (idTurma != null) {
            stmt.bindLong(4, idTurma);
        }
 
        Float mediaAnual = entity.getMediaAnual();
        if (mediaAnual != null) {
            stmt.bindDouble(5, mediaAnual);
        }
 
        Float mediaFinal = entity.getMediaFinal();
        if (mediaFinal != null) {
            stmt.bindDouble(6, mediaFinal);
        }
 
        Float exameFinal = entity.getExameFinal();
        if (exameFinal != null) {
            stmt.bindDouble(7, exameFinal);
        }
        stmt.bindLong(8, entity.getIdSituacaoMatricula());
        stmt.bindLong(9, entity.getIdSituacaoSerie());
 
        Integer numeroFaltas = entity.getNumeroFaltas();
        if (numeroFaltas != null) {
            stmt.bindLong(10, numeroFaltas);
        }
        stmt.bindLong(11, entity.getNumeroChamada());
 
        Float frequencia = entity.getFrequencia();
        if (frequencia != null) {
            stmt.bindDouble(12, frequencia);
        }
        stmt.bindLong(13, entity.getAtivo() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(MatriculaComponente entity) {
        super.attachEntity(entity);
        // Injecting the session after super's registration is what lets the entity's lazy
        // relationship getters and self-delete/refresh/update reach the database.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this key be read from the start of a plain row or from within a joined
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MatriculaComponente readEntity(Cursor cursor, int offset) {
        // Constructor arguments are positional, so their order must match the entity constructor
        // exactly as well as the column order.
        MatriculaComponente entity = new MatriculaComponente(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idMatriculaComponente
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // idEstudante
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // idTurma
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // mediaAnual
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // mediaFinal
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // exameFinal
            cursor.getInt(offset + 7), // idSituacaoMatricula
            cursor.getInt(offset + 8), // idSituacaoSerie
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // numeroFaltas
            cursor.getInt(offset + 10), // numeroChamada
            cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11), // frequencia
            cursor.getShort(offset + 12) != 0 // ativo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MatriculaComponente entity, int offset) {
        // Fills an existing instance in place rather than creating one, with the same per-column
        // null handling as the constructor variant above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdMatriculaComponente(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIdEstudante(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIdTurma(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setMediaAnual(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setMediaFinal(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setExameFinal(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setIdSituacaoMatricula(cursor.getInt(offset + 7));
        entity.setIdSituacaoSerie(cursor.getInt(offset + 8));
        entity.setNumeroFaltas(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setNumeroChamada(cursor.getInt(offset + 10));
        entity.setFrequencia(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
        entity.setAtivo(cursor.getShort(offset + 12) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MatriculaComponente entity, long rowId) {
        // rowId is the key SQLite assigned on insert; storing it makes later update and delete
        // calls find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MatriculaComponente entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MatriculaComponente entity) {
        // An entity without an id is treated as not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to run UPDATE statements for this entity.
        return true;
    }
    
    /**
     * Cached deep SELECT prefix, built on first use by getSelectDeep.
     */
    private String selectDeep;
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column order is this table under alias T, then every estudante column under T0, then
            // every turma column under T1; loadCurrentDeep slices rows in exactly this order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getEstudanteDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getTurmaDao().getAllColumns());
            // LEFT JOIN keeps rows whose id_estudante or id_turma is null or unmatched, with the
            // joined columns null; the trailing space lets callers append a WHERE clause directly.
            builder.append(" FROM matricula_componente T");
            builder.append(" LEFT JOIN estudante T0 ON T.\"id_estudante\"=T0.\"_id\"");
            builder.append(" LEFT JOIN turma T1 ON T.\"id_turma\"=T1.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected MatriculaComponente loadCurrentDeep(Cursor cursor, boolean lock) {
        MatriculaComponente entity = loadCurrent(cursor, 0, lock);
        // Worked example: this table has 13 columns, so estudante's columns start at offset 13 and
        // turma's at 13 plus estudante's column count.
        int offset = getAllColumns().length;

        // An unmatched LEFT JOIN leaves the joined columns null in this slice, so the related
        // object may be absent.
        Estudante estudante = loadCurrentOther(daoSession.getEstudanteDao(), cursor, offset);
        entity.setEstudante(estudante);
        offset += daoSession.getEstudanteDao().getAllColumns().length;

        Turma turma = loadCurrentOther(daoSession.getTurmaDao(), cursor, offset);
        entity.setTurma(turma);

        return entity;    
    }
    
    public MatriculaComponente loadDeep(Long key) {
        // Deep loading by key works only with a single-column primary key.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the condition T."_id"=? so the key is passed as a bound string argument rather
        // than concatenated into the SQL.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null; more than one row is treated as an error reporting the row
            // count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock=true because this single-row load does not hold the identity scope lock
            // itself.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The finally block closes the cursor on every path, including the early null return
            // and the thrown exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new MatriculaComponente objects. */
    public List<MatriculaComponente> loadAllDeepFromCursor(Cursor cursor) {
        // The list is presized to the cursor's row count.
        int count = cursor.getCount();
        List<MatriculaComponente> list = new ArrayList<MatriculaComponente>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and sized for count entries,
            // so each loadCurrentDeep call passes lock=false instead of locking per row.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if building a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // An empty cursor yields an empty list, never null.
        return list;
    }
    
    /**
     * Owns the cursor: it is closed after reading whether or not loading succeeds.
     */
    protected List<MatriculaComponente> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<MatriculaComponente> queryDeep(String where, String... selectionArg) {
        // where is appended right after the join SQL, so it must begin with WHERE (or another
        // clause) and refer to columns through the T, T0 and T1 aliases; selectionArg values bind
        // to its ? placeholders.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
    /**
     * Cached query reused on every call; its parameter is supplied per call.
     */
    private Query<MatriculaComponente> estudante_MatriculasComponentesQuery;
    
    /** Internal query to resolve the "matriculasComponentes" to-many relationship of Estudante. */
    public List<MatriculaComponente> _queryEstudante_MatriculasComponentes(Long idEstudante) {
        // The synchronized block builds the query once even when several threads call this at the
        // same time; eq(null) only creates the parameter slot that setParameter fills.
        synchronized (this) {
            if (estudante_MatriculasComponentesQuery == null) {
                QueryBuilder<MatriculaComponente> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.IdEstudante.eq(null));
                estudante_MatriculasComponentesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a per-thread instance, so setting the parameter here cannot
        // change another thread's pending query.
        Query<MatriculaComponente> query = estudante_MatriculasComponentesQuery.forCurrentThread();
        query.setParameter(0, idEstudante);
        return query.list();
    }

    /**
     * Cached query for the Turma relationship, built lazily like the Estudante one.
     */
    private Query<MatriculaComponente> turma_MatriculaComponentesQuery;
    
    /** Internal query to resolve the "matriculaComponentes" to-many relationship of Turma. */
    public List<MatriculaComponente> _queryTurma_MatriculaComponentes(Long idTurma) {
        synchronized (this) {
            if (turma_MatriculaComponentesQuery == null) {
                QueryBuilder<MatriculaComponente> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.IdTurma.eq(null));
                // Orders the class's enrollments by numero_chamada, ascending.
                queryBuilder.orderRaw("T.'numero_chamada' ASC");
                turma_MatriculaComponentesQuery = queryBuilder.build();
            }
        }
        // Per-thread instance again, so concurrent callers with different idTurma values do not
        // interfere.
        Query<MatriculaComponente> query = turma_MatriculaComponentesQuery.forCurrentThread();
        query.setParameter(0, idTurma);
        return query.list();
    }

}
