/*
 * Maps CompetenciasHabilidades entities to the SQLite table competencias_habilidades through
 * greenDAO's AbstractDao, keyed by the Long autoincrement _id column. Properties fixes each
 * field's column ordinal and name, and createTable, both bindValues methods and both readEntity
 * methods rely on that same ordering (0 to 9). Adding or moving a column therefore means changing
 * all of them together. Inserts bind entity values into statements, and updateKeyAfterInsert then
 * writes the new row id back into the entity. Reads build or refill entities from a cursor at a
 * column offset, and attachEntity hands each entity the session.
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
 * DAO for table "competencias_habilidades".
*/
public class CompetenciasHabilidadesDao extends AbstractDao<CompetenciasHabilidades, Long> {

    /**
     * The table name is also written out in the createTable and dropTable SQL, and those strings
     * must match it.
     */
    public static final String TABLENAME = "competencias_habilidades";

    /**
     * Properties of entity CompetenciasHabilidades.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only this property carries the primary-key flag (true), on column _id at ordinal 0. Each
         * Property's ordinal is its cursor column index relative to offset and one less than its
         * bind index in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IdCompetenciasHabilidades = new Property(1, Long.class, "idCompetenciasHabilidades", false, "id_competencias_habilidades");
        public final static Property IdEstudante = new Property(2, Long.class, "idEstudante", false, "id_estudante");
        public final static Property NumeroChamada = new Property(3, Integer.class, "numeroChamada", false, "numero_chamada");
        public final static Property DescricaoParcial = new Property(4, String.class, "descricaoParcial", false, "descricao_parcial");
        public final static Property DescricaoConclusiva = new Property(5, String.class, "descricaoConclusiva", false, "descricao_conclusiva");
        /**
         * Like idEstudante, this is a plain INTEGER column; createTable declares no foreign key
         * for it.
         */
        public final static Property IdTurma = new Property(6, Long.class, "idTurma", false, "id_turma");
        public final static Property Ano = new Property(7, Integer.class, "ano", false, "ano");
        public final static Property DataParcial = new Property(8, Long.class, "dataParcial", false, "data_parcial");
        public final static Property DataConclusao = new Property(9, Long.class, "dataConclusao", false, "data_conclusao");
    }

    /**
     * Null when the DAO is built with the single-argument constructor, and attachEntity then
     * passes that null into entities.
     */
    private DaoSession daoSession;


    public CompetenciasHabilidadesDao(DaoConfig config) {
        super(config);
    }
    
    public CompetenciasHabilidadesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id means SQLite does not reuse a deleted row's id. Every other column
        // is nullable, matching the boxed types read back in readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"competencias_habilidades\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"id_competencias_habilidades\" INTEGER," + // 1: idCompetenciasHabilidades
                "\"id_estudante\" INTEGER," + // 2: idEstudante
                "\"numero_chamada\" INTEGER," + // 3: numeroChamada
                "\"descricao_parcial\" TEXT," + // 4: descricaoParcial
                "\"descricao_conclusiva\" TEXT," + // 5: descricaoConclusiva
                "\"id_turma\" INTEGER," + // 6: idTurma
                "\"ano\" INTEGER," + // 7: ano
                "\"data_parcial\" INTEGER," + // 8: dataParcial
                "\"data_conclusao\" INTEGER);"); // 9: dataConclusao
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"competencias_habilidades\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CompetenciasHabilidades entity) {
        // Clearing first matters because a null field is skipped rather than bound. Without it, a
        // reused statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, one more than the Property ordinal, so id binds at 1 for
        // ordinal 0. A null id leaves _id unbound, so SQLite assigns the next autoincrement value
        // on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idCompetenciasHabilidades = entity.getIdCompetenciasHabilidades();
        if (idCompetenciasHabilidades != null) {
            stmt.bindLong(2, idCompetenciasHabilidades);
        }
 
        Long idEstudante = entity.getIdEstudante();
        if (idEstudante != null) {
            stmt.bindLong(3, idEstudante);
        }
 
        // Integer fields go through bindLong because SQLite stores them as INTEGER, and readEntity
        // reads them back with getInt.
        Integer numeroChamada = entity.getNumeroChamada();
        if (numeroChamada != null) {
            stmt.bindLong(4, numeroChamada);
        }
 
        String descricaoParcial = entity.getDescricaoParcial();
        if (descricaoParcial != null) {
            stmt.bindString(5, descricaoParcial);
        }
 
        String descricaoConclusiva = entity.getDescricaoConclusiva();
        if (descricaoConclusiva != null) {
            stmt.bindString(6, descricaoConclusiva);
        }
 
        Long idTurma = entity.getIdTurma();
        if (idTurma != null) {
            stmt.bindLong(7, idTurma);
        }
 
        Integer ano = entity.getAno();
        if (ano != null) {
            stmt.bindLong(8, ano);
        }
 
        Long dataParcial = entity.getDataParcial();
        if (dataParcial != null) {
            stmt.bindLong(9, dataParcial);
        }
 
        Long dataConclusao = entity.getDataConclusao();
        if (dataConclusao != null) {
            stmt.bindLong(10, dataConclusao);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the Android SQLiteStatement path; the
     * two must be kept identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CompetenciasHabilidades entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idCompetenciasHabilidades = entity.getIdCompetenciasHabilidades();
        if (idCompetenciasHabilidades != null) {
            stmt.bindLong(2, idCompetenciasHabilidades);
        }
 
        Long idEstudante = entity.getIdEstudante();
        if (idEstudante != null) {
            stmt.bindLong(3, idEstudante);
        }
 
        Integer numeroChamada = entity.getNumeroChamada();
        if (numeroChamada != null) {
            stmt.bindLong(4, numeroChamada);
        }
 
        String descricaoParcial = entity.getDescricaoParcial();
        if (descricaoParcial != null) {
            stmt.bindString(5, descricaoParcial);
        }
 
        String descricaoConclusiva = entity.getDescricaoConclusiva();
        if (descricaoConclusiva != null) {
            stmt.bindString(6, descricaoConclusiva);
        }
 
        Long idTurma = entity.getIdTurma();
        if (idTurma != null) {
            stmt.bindLong(7, idTurma);
        }
 
        Integer ano = entity.getAno();
        if (ano != null) {
            stmt.bindLong(8, ano);
        }
 
        Long dataParcial = entity.getDataParcial();
        if (dataParcial != null) {
            stmt.bindLong(9, dataParcial);
        }
 
        Long dataConclusao = entity.getDataConclusao();
        if (dataConclusao != null) {
            stmt.bindLong(10, dataConclusao);
        }
    }

    @Override
    protected final void attachEntity(CompetenciasHabilidades entity) {
        // Runs the base behaviour first, then stores this DAO's session in the entity; the session
        // is null if the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0, checked with isNull so a missing key becomes null instead of
        // being read as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CompetenciasHabilidades readEntity(Cursor cursor, int offset) {
        // offset lets this entity's columns start partway through a wider cursor row, and each
        // field reads column offset plus its ordinal. For example, with offset 3, ano comes from
        // column 10.
        CompetenciasHabilidades entity = new CompetenciasHabilidades(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idCompetenciasHabilidades
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // idEstudante
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // numeroChamada
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // descricaoParcial
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // descricaoConclusiva
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // idTurma
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // ano
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // dataParcial
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // dataConclusao
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CompetenciasHabilidades entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the constructor call
        // above; the two must stay in step when columns change.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdCompetenciasHabilidades(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIdEstudante(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setNumeroChamada(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDescricaoParcial(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescricaoConclusiva(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIdTurma(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setAno(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDataParcial(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setDataConclusao(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CompetenciasHabilidades entity, long rowId) {
        // Copies SQLite's row id into the entity so that getKey and hasKey see the stored key
        // afterwards; with INTEGER PRIMARY KEY the row id is the _id value.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CompetenciasHabilidades entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CompetenciasHabilidades entity) {
        // Unlike getKey, a null entity here throws NullPointerException, and an entity not yet
        // inserted reports false.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing rows to be updated through this DAO.
        return true;
    }
    
}
