/*
 * Stores Horario entities in the SQLite table "horario" through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues copies an entity's fields into a
 * prepared statement in column order, and readEntity and readKey rebuild an entity from a cursor
 * row. The key is the local autoincrement _id, which updateKeyAfterInsert copies back into the
 * entity after an insert. The session given to the two-argument constructor is passed to each
 * attached entity, so that Horario.getTurma can load its Turma.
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
 * DAO for table "horario".
*/
public class HorarioDao extends AbstractDao<Horario, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "horario";

    /**
     * Properties of entity Horario.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the column order in createTable, the bind index minus one in
         * bindValues, and the cursor offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IdHorario = new Property(1, Long.class, "idHorario", false, "id_horario");
        public final static Property IdTurma = new Property(2, Long.class, "idTurma", false, "id_turma");
        /**
         * Declared as int.class, so the column is NOT NULL and is always bound; it holds Horario's
         * weekday value, 1 to 7.
         */
        public final static Property Dia = new Property(3, int.class, "dia", false, "dia");
        public final static Property Inicio = new Property(4, Long.class, "inicio", false, "inicio");
        public final static Property DataAlteracao = new Property(5, Long.class, "dataAlteracao", false, "data_alteracao");
        /**
         * A boolean property, stored as an INTEGER column.
         */
        public final static Property Ativo = new Property(6, boolean.class, "ativo", false, "ativo");
    }

    /**
     * Only attachEntity reads this field. It stays null with the one-argument constructor, and
     * getTurma on an attached entity then throws DaoException.
     */
    private DaoSession daoSession;

    public HorarioDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is stored here so that attachEntity can hand it to entities.
     */
    public HorarioDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running createTable on a database that already has the table does
        // nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the _id of a deleted row. id_turma has no
        // foreign-key clause, so a Turma can be deleted while rows still hold its key.
        db.execSQL("CREATE TABLE " + constraint + "\"horario\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"id_horario\" INTEGER," + // 1: idHorario
                "\"id_turma\" INTEGER," + // 2: idTurma
                "\"dia\" INTEGER NOT NULL ," + // 3: dia
                "\"inicio\" INTEGER," + // 4: inicio
                "\"data_alteracao\" INTEGER," + // 5: dataAlteracao
                "\"ativo\" INTEGER NOT NULL );"); // 6: ativo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"horario\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Horario entity) {
        // Cleared first so that a skipped null field stays NULL instead of keeping a value bound
        // for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound (NULL) on insert, so SQLite assigns the next row id.
            stmt.bindLong(1, id);
        }
 
        Long idHorario = entity.getIdHorario();
        if (idHorario != null) {
            stmt.bindLong(2, idHorario);
        }
 
        Long idTurma = entity.getIdTurma();
        if (idTurma != null) {
            stmt.bindLong(3, idTurma);
        }
        // dia is always bound, because the primitive field can't be null.
        stmt.bindLong(4, entity.getDia());
 
        Long inicio = entity.getInicio();
        if (inicio != null) {
            // A null inicio is stored as NULL.
            stmt.bindLong(5, inicio);
        }
 
        Long dataAlteracao = entity.getDataAlteracao();
        if (dataAlteracao != null) {
            // A null dataAlteracao stays NULL, which marks the default schedule.
            stmt.bindLong(6, dataAlteracao);
        }
        // Stored as 1 or 0. readEntity treats any nonzero value as true.
        stmt.bindLong(7, entity.isAtivo() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement version; the two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Horario entity) {
        // Cleared for the same reason as in the other overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idHorario = entity.getIdHorario();
        if (idHorario != null) {
            stmt.bindLong(2, idHorario);
        }
 
        Long idTurma = entity.getIdTurma();
        if (idTurma != null) {
            stmt.bindLong(3, idTurma);
        }
        stmt.bindLong(4, entity.getDia());
 
        Long inicio = entity.getInicio();
        if (inicio != null) {
            stmt.bindLong(5, inicio);
        }
 
        Long dataAlteracao = entity.getDataAlteracao();
        if (dataAlteracao != null) {
            stmt.bindLong(6, dataAlteracao);
        }
        stmt.bindLong(7, entity.isAtivo() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(Horario entity) {
        super.attachEntity(entity);
        // Each entity that this DAO loads or inserts receives the session, so its relation getters
        // can run.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column. A NULL value returns a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is the index of this entity's first column in the row. For example, offset 7 reads
     * _id from column 7 and ativo from column 13.
     */
    @Override
    public Horario readEntity(Cursor cursor, int offset) {
        // Primitive columns are read without an isNull check, which relies on the NOT NULL schema.
        Horario entity = new Horario( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idHorario
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // idTurma
            cursor.getInt(offset + 3), // dia
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // inicio
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // dataAlteracao
            cursor.getShort(offset + 6) != 0 // ativo
        );
        return entity;
    }
     
    /**
     * Refreshes an existing instance in place and overwrites every field, including id.
     */
    @Override
    public void readEntity(Cursor cursor, Horario entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdHorario(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIdTurma(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDia(cursor.getInt(offset + 3));
        entity.setInicio(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setDataAlteracao(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        // Any nonzero value reads as true: 1 gives true and 0 gives false.
        entity.setAtivo(cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Horario entity, long rowId) {
        // rowId is the id that SQLite assigned. The first insert into an empty table gives 1, and
        // that becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Horario entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Horario entity) {
        // True once the entity has been inserted or loaded. A null entity throws
        // NullPointerException here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run UPDATE statements for this entity.
        return true;
    }

}
