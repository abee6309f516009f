/*
 * Maps Turma objects to rows of the SQLite table "turma" through greenDAO: it creates and drops
 * the table, binds entity fields to statement parameters for inserts and updates, and reads cursor
 * rows back into entities. One column order is shared by the Properties ordinals, the CREATE TABLE
 * text, the bind indexes (ordinal plus one) and the cursor offsets (offset plus ordinal), so all
 * four must change together. Deep loading builds a single SELECT that left-joins usuario and
 * escola. It reads the Turma columns first, then each joined DAO's columns at the offsets that
 * follow. The deep methods and attachEntity read the DaoSession handed to the two-argument
 * constructor.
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
 * DAO for table "turma".
*/
public class TurmaDao extends AbstractDao<Turma, Long> {

    /**
     * Table name constant; the SQL strings in createTable, dropTable and getSelectDeep spell
     * "turma" out literally, so renaming the table means editing them as well.
     */
    public static final String TABLENAME = "turma";

    /**
     * Properties of entity Turma.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key, mapped to column "_id"; each
         * ordinal equals the cursor offset and is one less than the statement bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IdTurma = new Property(1, Long.class, "idTurma", false, "id_turma");
        public final static Property IdUsuario = new Property(2, Long.class, "idUsuario", false, "id_usuario");
        public final static Property Ano = new Property(3, Integer.class, "ano", false, "ano");
        public final static Property TipoDiario = new Property(4, Integer.class, "tipoDiario", false, "tipo_diario");
        public final static Property Periodo = new Property(5, Integer.class, "periodo", false, "periodo");
        public final static Property Modulo = new Property(6, String.class, "modulo", false, "modulo");
        public final static Property Descricao = new Property(7, String.class, "descricao", false, "descricao");
        public final static Property IdTurno = new Property(8, Integer.class, "idTurno", false, "id_turno");
        public final static Property Codigo = new Property(9, String.class, "codigo", false, "codigo");
        public final static Property Componente = new Property(10, String.class, "componente", false, "componente");
        /**
         * A Boolean held in an INTEGER column: written as 1 or 0 and read back by testing for
         * nonzero.
         */
        public final static Property Agrupadora = new Property(11, Boolean.class, "agrupadora", false, "agrupadora");
        public final static Property IdEscola = new Property(12, Long.class, "idEscola", false, "id_escola");
        public final static Property Serie = new Property(13, String.class, "serie", false, "serie");
        public final static Property EtapaEnsino = new Property(14, String.class, "etapaEnsino", false, "etapa_ensino");
        public final static Property EtapaEnsinoSigla = new Property(15, String.class, "etapaEnsinoSigla", false, "etapa_ensino_sigla");
        public final static Property IdSituacao = new Property(16, Integer.class, "idSituacao", false, "id_situacao");
        public final static Property TotalMatriculados = new Property(17, Integer.class, "totalMatriculados", false, "total_matriculados");
        public final static Property TotalAulas = new Property(18, Integer.class, "totalAulas", false, "total_aulas");
        public final static Property FimAlocacao = new Property(19, Long.class, "fimAlocacao", false, "fim_alocacao");
    }

    /**
     * Set only by the two-argument constructor; attachEntity and the deep-loading methods use it
     * to reach UsuarioDao and EscolaDao.
     */
    private DaoSession daoSession;

    /**
     * Cached text of the joined SELECT, built on the first getSelectDeep call and reused
     * afterwards.
     */
    private String selectDeep;

    public TurmaDao(DaoConfig config) {
        super(config);
    }
    
    public TurmaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes a no-op when the table is already present
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals; AUTOINCREMENT on _id lets SQLite
        // choose the key when no id is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"turma\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"id_turma\" INTEGER," + // 1: idTurma
                "\"id_usuario\" INTEGER," + // 2: idUsuario
                "\"ano\" INTEGER," + // 3: ano
                "\"tipo_diario\" INTEGER," + // 4: tipoDiario
                "\"periodo\" INTEGER," + // 5: periodo
                "\"modulo\" TEXT," + // 6: modulo
                "\"descricao\" TEXT," + // 7: descricao
                "\"id_turno\" INTEGER," + // 8: idTurno
                "\"codigo\" TEXT," + // 9: codigo
                "\"componente\" TEXT," + // 10: componente
                "\"agrupadora\" INTEGER," + // 11: agrupadora
                "\"id_escola\" INTEGER," + // 12: idEscola
                "\"serie\" TEXT," + // 13: serie
                "\"etapa_ensino\" TEXT," + // 14: etapaEnsino
                "\"etapa_ensino_sigla\" TEXT," + // 15: etapaEnsinoSigla
                "\"id_situacao\" INTEGER," + // 16: idSituacao
                "\"total_matriculados\" INTEGER," + // 17: totalMatriculados
                "\"total_aulas\" INTEGER," + // 18: totalAulas
                "\"fim_alocacao\" INTEGER);"); // 19: fimAlocacao
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"turma\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Turma entity) {
        // Clearing is required because null fields are skipped rather than bound. Without it, a
        // reused statement keeps an old value: after binding an entity with descricao "x", a
        // second entity with null descricao would still be written with "x".
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so the INTEGER PRIMARY KEY column gets a key
        // assigned by SQLite on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The bind index is the property ordinal plus one, so idTurma at ordinal 1 goes to index 2
        // and fimAlocacao at ordinal 19 goes to index 20.
        Long idTurma = entity.getIdTurma();
        if (idTurma != null) {
            stmt.bindLong(2, idTurma);
        }
 
        Long idUsuario = entity.getIdUsuario();
        if (idUsuario != null) {
            stmt.bindLong(3, idUsuario);
        }
 
        // Integer fields are widened to long, since the statement only offers bindLong for
        // integral values.
        Integer ano = entity.getAno();
        if (ano != null) {
            stmt.bindLong(4, ano);
        }
 
        Integer tipoDiario = entity.getTipoDiario();
        if (tipoDiario != null) {
            stmt.bindLong(5, tipoDiario);
        }
 
        Integer periodo = entity.getPeriodo();
        if (periodo != null) {
            stmt.bindLong(6, periodo);
        }
 
        String modulo = entity.getModulo();
        if (modulo != null) {
            stmt.bindString(7, modulo);
        }
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(8, descricao);
        }
 
        Integer idTurno = entity.getIdTurno();
        if (idTurno != null) {
            stmt.bindLong(9, idTurno);
        }
 
        String codigo = entity.getCodigo();
        if (codigo != null) {
            stmt.bindString(10, codigo);
        }
 
        String componente = entity.getComponente();
        if (componente != null) {
            stmt.bindString(11, componente);
        }
 
        Boolean agrupadora = entity.getAgrupadora();
        if (agrupadora != null) {
            // true is stored as 1 and false as 0; readEntity turns any nonzero value back into
            // true.
            stmt.bindLong(12, agrupadora ? 1L: 0L);
        }
 
        Long idEscola = entity.getIdEscola();
        if (idEscola != null) {
            stmt.bindLong(13, idEscola);
        }
 
        String serie = entity.getSerie();
        if (serie != null) {
            stmt.bindString(14, serie);
        }
 
        String etapaEnsino = entity.getEtapaEnsino();
        if (etapaEnsino != null) {
            stmt.bindString(15, etapaEnsino);
        }
 
        String etapaEnsinoSigla = entity.getEtapaEnsinoSigla();
        if (etapaEnsinoSigla != null) {
            stmt.bindString(16, etapaEnsinoSigla);
        }
 
        Integer idSituacao = entity.getIdSituacao();
        if (idSituacao != null) {
            stmt.bindLong(17, idSituacao);
        }
 
        Integer totalMatriculados = entity.getTotalMatriculados();
        if (totalMatriculados != null) {
            stmt.bindLong(18, totalMatriculados);
        }
 
        Integer totalAulas = entity.getTotalAulas();
        if (totalAulas != null) {
            stmt.bindLong(19, totalAulas);
        }
 
        Long fimAlocacao = entity.getFimAlocacao();
        if (fimAlocacao != null) {
            stmt.bindLong(20, fimAlocacao);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Turma entity) {
        // Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement;
        // the indexes and null handling in the two overloads must be kept identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idTurma = entity.getIdTurma();
        if (idTurma != null) {
            stmt.bindLong(2, idTurma);
        }
 
        Long idUsuario = entity.getIdUsuario();
        if (idUsuario != null) {
            stmt.bindLong(3, idUsuario);
        }
 
        Integer ano = entity.getAno();
        if (ano != null) {
            stmt.bindLong(4, ano);
        }
 
        Integer tipoDiario = entity.getTipoDiario();
        if (tipoDiario != null) {
            stmt.bindLong(5, tipoDiario);
        }
 
        Integer periodo = entity.getPeriodo();
        if (periodo != null) {
            stmt.bindLong(6, periodo);
        }
 
        String modulo = entity.getModulo();
        if (modulo != null) {
            stmt.bindString(7, modulo);
        }
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(8, descricao);
        }
 
        Integer idTurno = entity.getIdTurno();
        if (idTurno != null) {
            stmt.bindLong(9, idTurno);
        }
 
        String codigo = entity.getCodigo();
        if (codigo != null) {
            stmt.bindString(10, codigo);
        }
 
        String componente = entity.getComponente();
        if (componente != null) {
            stmt.bindString(11, componente);
        }
 
        Boolean agrupadora = entity.getAgrupadora();
        if (agrupadora != null) {
            stmt.bindLong(12, agrupadora ? 1L: 0L);
        }
 
        Long idEscola = entity.getIdEscola();
        if (idEscola != null) {
            stmt.bindLong(13, idEscola);
        }
 
        String serie = entity.getSerie();
        if (serie != null) {
            stmt.bindString(14, serie);
        }
 
        String etapaEnsino = entity.getEtapaEnsino();
        if (etapaEnsino != null) {
            stmt.bindString(15, etapaEnsino);
        }
 
        String etapaEnsinoSigla = entity.getEtapaEnsinoSigla();
        if (etapaEnsinoSigla != null) {
            stmt.bindString(16, etapaEnsinoSigla);
        }
 
        Integer idSituacao = entity.getIdSituacao();
        if (idSituacao != null) {
            stmt.bindLong(17, idSituacao);
        }
 
        Integer totalMatriculados = entity.getTotalMatriculados();
        if (totalMatriculados != null) {
            stmt.bindLong(18, totalMatriculados);
        }
 
        Integer totalAulas = entity.getTotalAulas();
        if (totalAulas != null) {
            stmt.bindLong(19, totalAulas);
        }
 
        Long fimAlocacao = entity.getFimAlocacao();
        if (fimAlocacao != null) {
            stmt.bindLong(20, fimAlocacao);
        }
    }

    @Override
    protected final void attachEntity(Turma entity) {
        // The base class attaches the entity first; the entity then receives this DAO's session,
        // which is null when the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the entity's block, so it is read at offset + 0; SQL
        // NULL gives a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Turma readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order. Each column is tested with isNull first, so SQL NULL
        // becomes Java null instead of 0, false or an empty value. The offset lets the same reader
        // parse Turma columns that sit inside a wider joined row; plain queries pass 0.
        Turma entity = new Turma( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idTurma
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // idUsuario
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // ano
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // tipoDiario
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // periodo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // modulo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // descricao
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // idTurno
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // codigo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // componente
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // agrupadora
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // idEscola
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // serie
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // etapaEnsino
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // etapaEnsinoSigla
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // idSituacao
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // totalMatriculados
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // totalAulas
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19) // fimAlocacao
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Turma entity, int offset) {
        // Overwrites every field of an existing instance in place, including the id, using the
        // same offsets and null handling as the constructor-based reader.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdTurma(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIdUsuario(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAno(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTipoDiario(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setPeriodo(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setModulo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDescricao(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIdTurno(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCodigo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setComponente(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // getShort(...) != 0 maps 1 to true and 0 to false, while a NULL column stays null rather
        // than becoming false.
        entity.setAgrupadora(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setIdEscola(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setSerie(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setEtapaEnsino(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEtapaEnsinoSigla(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIdSituacao(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setTotalMatriculados(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setTotalAulas(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setFimAlocacao(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Turma entity, long rowId) {
        // The rowid SQLite returns for the insert is copied into the entity, so hasKey is true
        // afterwards and later updates target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Turma entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Turma entity) {
        // Expects a non-null entity; an entity whose id is still null counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update rows of this table by key.
        return true;
    }
    
    protected String getSelectDeep() {
        // Select list order is Turma columns under alias T, then usuario under T0, then escola
        // under T1. loadCurrentDeep reads the cursor in exactly this order, so both must change
        // together.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getUsuarioDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getEscolaDao().getAllColumns());
            builder.append(" FROM turma T");
            // LEFT JOIN keeps turma rows whose id_usuario or id_escola has no matching row; the
            // joined columns then come back NULL.
            builder.append(" LEFT JOIN usuario T0 ON T.\"id_usuario\"=T0.\"_id\"");
            builder.append(" LEFT JOIN escola T1 ON T.\"id_escola\"=T1.\"_id\"");
            // The trailing space lets callers append "WHERE ..." directly to the cached text.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Turma loadCurrentDeep(Cursor cursor, boolean lock) {
        // The Turma block starts at column 0; the offset is then moved past it. With 20 Turma
        // columns, usuario starts at offset 20 and escola at 20 plus the usuario column count.
        Turma entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Usuario usuario = loadCurrentOther(daoSession.getUsuarioDao(), cursor, offset);
        entity.setUsuario(usuario);
        // Advancing by UsuarioDao's column count keeps the offset aligned with the T0 block
        // emitted in getSelectDeep.
        offset += daoSession.getUsuarioDao().getAllColumns().length;

        Escola escola = loadCurrentOther(daoSession.getEscolaDao(), cursor, offset);
        entity.setEscola(escola);

        return entity;    
    }

    public Turma loadDeep(Long key) {
        // The WHERE clause binds one value, so this checks that the entity has a single-column
        // primary key.
        assertSinglePk();
        // A null key returns null without running any query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the equality test on T's primary key column with a ? placeholder, which keyArray
        // fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; a first row that is not also the last means more than one match,
            // and the exception reports the row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load holds no identity-scope lock of its own,
            // unlike the list loader.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every exit, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Turma objects. */
    public List<Turma> loadAllDeepFromCursor(Cursor cursor) {
        // The list is pre-sized to the row count; an empty cursor skips the loop and returns an
        // empty list without touching the identity scope.
        int count = cursor.getCount();
        List<Turma> list = new ArrayList<Turma>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and room is reserved for count
            // entries, which is why each row is loaded with lock set to false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps the scope usable even when reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Loads every row and closes the cursor even if loading fails, so callers never close it
     * themselves.
     */
    protected List<Turma> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Turma> queryDeep(String where, String... selectionArg) {
        // where is appended raw after the join prefix, so it must supply its own WHERE keyword and
        // qualify columns with T, T0 or T1. For example, "WHERE T.\"id_escola\"=?" with argument
        // "5" returns the classes of school 5; an empty string returns every row.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
