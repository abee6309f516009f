/*
 * Maps Frequencia entities to and from rows of the SQLite table "frequencia" through greenDAO.
 * Each column has one fixed position, and four places follow it: the Properties index, the
 * createTable column order, the statement bind index (position plus one) and the cursor offset.
 * Adding or reordering a column means changing all four together. Attaching an entity gives it the
 * DaoSession, so its getTurma and getEstudante can load related rows lazily. A cached query, built
 * on first use, returns a MatriculaComponente's frequencias by local turma and estudante keys.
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
 * DAO for table "frequencia".
*/
public class FrequenciaDao extends AbstractDao<Frequencia, Long> {

    public static final String TABLENAME = "frequencia";

    /**
     * Properties of entity Frequencia.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 is the primary key; the true flag marks it as the pk and "_id" is its column
         * name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IdFrequencia = new Property(1, Long.class, "idFrequencia", false, "id_frequencia");
        public final static Property IdTurma = new Property(2, Long.class, "idTurma", false, "id_turma");
        public final static Property IdEstudante = new Property(3, Long.class, "idEstudante", false, "id_estudante");
        /**
         * faltas and dataAula are primitives, so their columns are NOT NULL and are bound and read
         * without null checks.
         */
        public final static Property Faltas = new Property(4, int.class, "faltas", false, "faltas");
        public final static Property DataAula = new Property(5, long.class, "dataAula", false, "data_aula");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor attachEntity
     * hands entities null, and their relation getters then throw DaoException.
     */
    private DaoSession daoSession;

    /**
     * Built once on first use and reused for every later call through forCurrentThread.
     */
    private Query<Frequencia> matriculaComponente_FrequenciasQuery;

    public FrequenciaDao(DaoConfig config) {
        super(config);
    }
    
    public FrequenciaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the call can run against a database that already has the table without
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row; the three id columns
        // stay nullable because the entity's Long fields may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"frequencia\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"id_frequencia\" INTEGER," + // 1: idFrequencia
                "\"id_turma\" INTEGER," + // 2: idTurma
                "\"id_estudante\" INTEGER," + // 3: idEstudante
                "\"faltas\" INTEGER NOT NULL ," + // 4: faltas
                "\"data_aula\" INTEGER NOT NULL );"); // 5: dataAula
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"frequencia\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Frequencia entity) {
        // Clearing first matters because a null field is simply left unbound; without it, a value
        // bound for the previous entity would be written instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indices are 1-based, one above the Properties index: Id (0) binds to 1 and
            // DataAula (5) to 6.
            stmt.bindLong(1, id);
        }
 
        Long idFrequencia = entity.getIdFrequencia();
        if (idFrequencia != null) {
            stmt.bindLong(2, idFrequencia);
        }
 
        Long idTurma = entity.getIdTurma();
        if (idTurma != null) {
            stmt.bindLong(3, idTurma);
        }
 
        Long idEstudante = entity.getIdEstudante();
        if (idEstudante != null) {
            stmt.bindLong(4, idEstudante);
        }
        stmt.bindLong(5, entity.getFaltas());
        stmt.bindLong(6, entity.getDataAula());
    }

    /**
     * Same bindings as the DatabaseStatement version; the two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Frequencia entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idFrequencia = entity.getIdFrequencia();
        if (idFrequencia != null) {
            stmt.bindLong(2, idFrequencia);
        }
 
        Long idTurma = entity.getIdTurma();
        if (idTurma != null) {
            stmt.bindLong(3, idTurma);
        }
 
        Long idEstudante = entity.getIdEstudante();
        if (idEstudante != null) {
            stmt.bindLong(4, idEstudante);
        }
        stmt.bindLong(5, entity.getFaltas());
        stmt.bindLong(6, entity.getDataAula());
    }

    @Override
    protected final void attachEntity(Frequencia entity) {
        super.attachEntity(entity);
        // Loaded and inserted entities get the session that their lazy getTurma and getEstudante
        // need.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block; offset lets the entity be read from a
        // cursor whose columns for it do not start at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Frequencia readEntity(Cursor cursor, int offset) {
        // Argument order must match column order, e.g. offset + 4 feeds faltas and offset + 5
        // feeds dataAula.
        Frequencia entity = new Frequencia( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idFrequencia
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // idTurma
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // idEstudante
            cursor.getInt(offset + 4), // faltas
            cursor.getLong(offset + 5) // dataAula
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Frequencia entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdFrequencia(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIdTurma(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIdEstudante(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setFaltas(cursor.getInt(offset + 4));
        entity.setDataAula(cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Frequencia entity, long rowId) {
        // The SQLite rowid returned by the insert becomes the entity's id, since an INTEGER
        // PRIMARY KEY column holds the rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Frequencia entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Frequencia entity) {
        // An entity with a null id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Internal query to resolve the "frequencias" to-many relationship of MatriculaComponente,
     * looked up by turma and estudante (local keys).
     */
    public List<Frequencia> _queryMatriculaComponente_Frequencias(Long idTurma, Long idEstudante) {
        // The lock only guards building the shared query; each thread then gets its own copy, so
        // one thread's setParameter calls do not affect another's.
        synchronized (this) {
            if (matriculaComponente_FrequenciasQuery == null) {
                QueryBuilder<Frequencia> queryBuilder = queryBuilder();
                // eq(null) only reserves parameters 0 and 1, which setParameter fills on each call.
                queryBuilder.where(Properties.IdTurma.eq(null), Properties.IdEstudante.eq(null));
                matriculaComponente_FrequenciasQuery = queryBuilder.build();
            }
        }
        Query<Frequencia> query = matriculaComponente_FrequenciasQuery.forCurrentThread();
        // Parameter 0 is idTurma and 1 is idEstudante, in the order of the where clause above.
        query.setParameter(0, idTurma);
        query.setParameter(1, idEstudante);
        return query.list();
    }

}
