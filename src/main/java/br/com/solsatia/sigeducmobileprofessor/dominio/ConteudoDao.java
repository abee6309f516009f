/*
 * Stores Conteudo entities in the SQLite table "conteudo" through greenDAO. createTable and
 * dropTable manage the schema, bindValues copies an entity's six fields into an insert or update
 * statement by position, and the two readEntity methods build or refill an entity from a cursor
 * row that starts at a given column offset. Column order is shared by the Properties ordinals, the
 * CREATE TABLE text, the bind indexes (ordinal plus one) and the cursor offsets, so all four must
 * change together. attachEntity hands the session to each entity it attaches so the entity's
 * relation and active methods can work, and _queryTurma_Conteudos lists the rows whose id_turma
 * equals a given Turma local key.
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
 * DAO for table "conteudo".
*/
public class ConteudoDao extends AbstractDao<Conteudo, Long> {

    /**
     * The same name is written out again in createTable and dropTable, so a rename has to touch
     * all three places.
     */
    public static final String TABLENAME = "conteudo";

    /**
     * Properties of entity Conteudo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks _id as the primary key; ordinal 0 means cursor column 0 and bind
         * index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IdTopicoAula = new Property(1, Long.class, "idTopicoAula", false, "id_topico_aula");
        /**
         * Holds the Turma's local key, not its server id; _queryTurma_Conteudos filters on this
         * column.
         */
        public final static Property IdTurma = new Property(2, Long.class, "idTurma", false, "id_turma");
        public final static Property UnidadeBimestre = new Property(3, int.class, "unidadeBimestre", false, "unidade_bimestre");
        public final static Property Conteudo = new Property(4, String.class, "conteudo", false, "conteudo");
        public final static Property DataAula = new Property(5, long.class, "dataAula", false, "data_aula");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity then passes null, so the
     * entity's getTurma, delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    /**
     * Built once on first use of _queryTurma_Conteudos and reused for every later call.
     */
    private Query<Conteudo> turma_ConteudosQuery;

    public ConteudoDao(DaoConfig config) {
        super(config);
    }
    
    public ConteudoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is; with false the statement fails
        // if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // unidade_bimestre and data_aula are NOT NULL because the entity holds them as primitive
        // int and long; the Long and String fields map to nullable columns.
        db.execSQL("CREATE TABLE " + constraint + "\"conteudo\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"id_topico_aula\" INTEGER," + // 1: idTopicoAula
                "\"id_turma\" INTEGER," + // 2: idTurma
                "\"unidade_bimestre\" INTEGER NOT NULL ," + // 3: unidadeBimestre
                "\"conteudo\" TEXT," + // 4: conteudo
                "\"data_aula\" INTEGER NOT NULL );"); // 5: dataAula
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"conteudo\"";
        db.execSQL(sql);
    }

    /**
     * A null field is skipped, so after clearBindings its slot stays NULL; for example id null,
     * idTopicoAula 7 and conteudo null bind only slots 2, 3 (if idTurma is set), 4 and 6, and
     * SQLite assigns _id on insert.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Conteudo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idTopicoAula = entity.getIdTopicoAula();
        if (idTopicoAula != null) {
            stmt.bindLong(2, idTopicoAula);
        }
 
        Long idTurma = entity.getIdTurma();
        if (idTurma != null) {
            stmt.bindLong(3, idTurma);
        }
        stmt.bindLong(4, entity.getUnidadeBimestre());
 
        String conteudo = entity.getConteudo();
        if (conteudo != null) {
            stmt.bindString(5, conteudo);
        }
        stmt.bindLong(6, entity.getDataAula());
    }

    /**
     * Same bindings as the DatabaseStatement version above; the two must be kept identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Conteudo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idTopicoAula = entity.getIdTopicoAula();
        if (idTopicoAula != null) {
            stmt.bindLong(2, idTopicoAula);
        }
 
        Long idTurma = entity.getIdTurma();
        if (idTurma != null) {
            stmt.bindLong(3, idTurma);
        }
        stmt.bindLong(4, entity.getUnidadeBimestre());
 
        String conteudo = entity.getConteudo();
        if (conteudo != null) {
            stmt.bindString(5, conteudo);
        }
        stmt.bindLong(6, entity.getDataAula());
    }

    @Override
    protected final void attachEntity(Conteudo entity) {
        // The superclass attaches the entity first; the session is set afterwards so the entity
        // can resolve getTurma and call its own DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id is returned as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Conteudo readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset+5; with offset 0 that is columns 0 to 5, and with
        // offset 3 it would be columns 3 to 8.
        Conteudo entity = new Conteudo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idTopicoAula
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // idTurma
            cursor.getInt(offset + 3), // unidadeBimestre
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // conteudo
            cursor.getLong(offset + 5) // dataAula
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Conteudo entity, int offset) {
        // Overwrites every mapped field of the given entity in place; the cached turma and its
        // resolved key are not touched here.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdTopicoAula(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIdTurma(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUnidadeBimestre(cursor.getInt(offset + 3));
        entity.setConteudo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDataAula(cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Conteudo entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the SQLite rowId of the new row is its _id, so it
        // becomes the entity's local id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Conteudo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Conteudo entity) {
        // An entity whose id is null is treated as not yet stored.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "conteudos" to-many relationship of Turma. */
    public List<Conteudo> _queryTurma_Conteudos(Long idTurma) {
        // Only the lazy build is locked; forCurrentThread gives each thread its own query
        // instance, so setting its parameter cannot disturb another thread.
        synchronized (this) {
            if (turma_ConteudosQuery == null) {
                QueryBuilder<Conteudo> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder parameter that setParameter(0, ...) fills on each
                // call.
                queryBuilder.where(Properties.IdTurma.eq(null));
                turma_ConteudosQuery = queryBuilder.build();
            }
        }
        Query<Conteudo> query = turma_ConteudosQuery.forCurrentThread();
        // A null idTurma gives an empty list, since an SQL equality never matches NULL.
        query.setParameter(0, idTurma);
        return query.list();
    }

}
