/*
 * Stores Nota entities in the nota table for greenDAO's AbstractDao. One column order is shared by
 * the schema, the Property ordinals, both bindValues overloads and both readEntity forms. The
 * float grade is stored as a REAL and read back with getFloat, and unidadeBimestre is a NOT NULL
 * primitive. Inserted rows have their generated id written back into the entity. Attached entities
 * receive the DaoSession held here. A lazily built, cached query lists the notas of one
 * MatriculaComponente by its local key.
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
 * DAO for table "nota".
*/
public class NotaDao extends AbstractDao<Nota, Long> {

    /**
     * Repeated as a quoted literal in createTable and dropTable.
     */
    public static final String TABLENAME = "nota";

    /**
     * Properties of entity Nota.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IdNota = new Property(1, Long.class, "idNota", false, "id_nota");
        /**
         * A Float grade goes into a REAL column: bindDouble widens it when writing, and getFloat
         * narrows it back when reading.
         */
        public final static Property Nota = new Property(2, Float.class, "nota", false, "nota");
        /**
         * A primitive int backs a NOT NULL column, so it is bound and read without null handling;
         * an unset value is stored as 0.
         */
        public final static Property UnidadeBimestre = new Property(3, int.class, "unidadeBimestre", false, "unidade_bimestre");
        /** Local key of the MatriculaComponente. */
        public final static Property IdMatriculaComponente = new Property(4, Long.class, "idMatriculaComponente", false, "id_matricula_componente");
        /** Last column: DbOpenHelper's upgrade adds id_avaliacao to older tables. */
        public final static Property IdAvaliacao = new Property(5, Long.class, "idAvaliacao", false, "id_avaliacao");
    }

    /**
     * Filled only by the two-argument constructor and passed to entities in attachEntity.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryMatriculaComponente_Notas and reused after that.
     */
    private Query<Nota> matriculaComponente_NotasQuery;

    public NotaDao(DaoConfig config) {
        super(config);
    }
    
    public NotaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists makes SQLite throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"nota\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"id_nota\" INTEGER," + // 1: idNota
                "\"nota\" REAL," + // 2: nota
                "\"unidade_bimestre\" INTEGER NOT NULL ," + // 3: unidadeBimestre
                "\"id_matricula_componente\" INTEGER," + // 4: idMatriculaComponente
                "\"id_avaliacao\" INTEGER);"); // 5: idAvaliacao
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"nota\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Nota entity) {
        // Resetting every parameter first means that a field skipped because it is null is written
        // as NULL, rather than as a value left over from an earlier binding of this reused
        // statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // An unbound id lets SQLite generate the AUTOINCREMENT key on insert.
            stmt.bindLong(1, id);
        }
 
        Long idNota = entity.getIdNota();
        if (idNota != null) {
            stmt.bindLong(2, idNota);
        }
 
        Float nota = entity.getNota();
        if (nota != null) {
            stmt.bindDouble(3, nota);
        }
        // Bound unconditionally because the column is NOT NULL.
        stmt.bindLong(4, entity.getUnidadeBimestre());
 
        Long idMatriculaComponente = entity.getIdMatriculaComponente();
        if (idMatriculaComponente != null) {
            stmt.bindLong(5, idMatriculaComponente);
        }
 
        Long idAvaliacao = entity.getIdAvaliacao();
        if (idAvaliacao != null) {
            stmt.bindLong(6, idAvaliacao);
        }
    }

    /**
     * The same binding through Android's SQLiteStatement; keep it in step with the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Nota entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idNota = entity.getIdNota();
        if (idNota != null) {
            stmt.bindLong(2, idNota);
        }
 
        Float nota = entity.getNota();
        if (nota != null) {
            stmt.bindDouble(3, nota);
        }
        stmt.bindLong(4, entity.getUnidadeBimestre());
 
        Long idMatriculaComponente = entity.getIdMatriculaComponente();
        if (idMatriculaComponente != null) {
            stmt.bindLong(5, idMatriculaComponente);
        }
 
        Long idAvaliacao = entity.getIdAvaliacao();
        if (idAvaliacao != null) {
            stmt.bindLong(6, idAvaliacao);
        }
    }

    @Override
    protected final void attachEntity(Nota entity) {
        // Runs when AbstractDao registers a loaded or inserted Nota, giving it the session for its
        // relations.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads column 0 relative to offset, so the key is found even when these columns follow
        // others in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Nota readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull, so a stored NULL grade comes back as null
        // rather than as a number; unidadeBimestre is read directly because its column is NOT
        // NULL.
        Nota entity = new Nota(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idNota
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // nota
            cursor.getInt(offset + 3), // unidadeBimestre
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // idMatriculaComponente
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // idAvaliacao
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Nota entity, int offset) {
        // Refreshes an existing instance in place with the same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdNota(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNota(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setUnidadeBimestre(cursor.getInt(offset + 3));
        entity.setIdMatriculaComponente(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setIdAvaliacao(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Nota entity, long rowId) {
        // The INTEGER PRIMARY KEY column holds the rowid, so the insert's rowId is the new key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Nota entity) {
        // Accepts a null entity; hasKey, by contrast, throws NullPointerException on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Nota entity) {
        // greenDAO's save() uses this to choose between insert and update.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true permits update() calls for Nota.
        return true;
    }
    
    /** Internal query to resolve the "notas" to-many relationship of MatriculaComponente. */
    public List<Nota> _queryMatriculaComponente_Notas(Long idMatriculaComponente) {
        // The lock makes sure that concurrent first calls build and store only one query; the null
        // in eq is replaced on each call by setParameter.
        synchronized (this) {
            if (matriculaComponente_NotasQuery == null) {
                QueryBuilder<Nota> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.IdMatriculaComponente.eq(null));
                matriculaComponente_NotasQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy of the query, so the parameter set next is not shared
        // across threads.
        Query<Nota> query = matriculaComponente_NotasQuery.forCurrentThread();
        // A null idMatriculaComponente matches no rows, because SQL equality with NULL is never
        // true.
        query.setParameter(0, idMatriculaComponente);
        return query.list();
    }

}
