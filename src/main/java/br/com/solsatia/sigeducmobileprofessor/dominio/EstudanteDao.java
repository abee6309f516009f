/*
 * Stores Estudante entities in the SQLite table "estudante" through greenDAO. createTable and
 * dropTable manage the schema, the two bindValues methods copy the seven fields into a statement
 * by position, and the two readEntity methods build or refill an entity from a cursor row starting
 * at a given offset. The Properties ordinals, the column order in CREATE TABLE, the bind indexes
 * and the cursor offsets describe the same layout and must change together. attachEntity gives
 * each entity it attaches the session, which Estudante needs to load its enrolments lazily, and
 * updateKeyAfterInsert writes the new row id back into the entity.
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
 * DAO for table "estudante".
*/
public class EstudanteDao extends AbstractDao<Estudante, Long> {

    /**
     * Also written out in createTable and dropTable; all three must agree.
     */
    public static final String TABLENAME = "estudante";

    /**
     * Properties of entity Estudante.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the column order in createTable, the bind index minus one in
         * bindValues, and the cursor offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Server id of the student, carried as the DTO id.
         */
        public final static Property IdEstudante = new Property(1, Long.class, "idEstudante", false, "id_estudante");
        /**
         * Local key of the Usuario, the same value Estudante.setUsuario writes into idUsuario.
         */
        public final static Property IdUsuario = new Property(2, Long.class, "idUsuario", false, "id_usuario");
        public final static Property Nome = new Property(3, String.class, "nome", false, "nome");
        public final static Property Matricula = new Property(4, String.class, "matricula", false, "matricula");
        public final static Property Login = new Property(5, String.class, "login", false, "login");
        /**
         * Integer so a missing photo id is stored as NULL; it is read back with getInt and boxed.
         */
        public final static Property IdFoto = new Property(6, Integer.class, "idFoto", false, "id_foto");
    }

    /**
     * Null when the one-argument constructor is used, so entities attached by such a DAO get no
     * session and getMatriculasComponentes throws DaoException.
     */
    private DaoSession daoSession;


    public EstudanteDao(DaoConfig config) {
        super(config);
    }
    
    public EstudanteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is kept as it is; with false the statement fails
        // if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column but _id is nullable, since every Estudante field is a boxed type or a
        // String.
        db.execSQL("CREATE TABLE " + constraint + "\"estudante\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"id_estudante\" INTEGER," + // 1: idEstudante
                "\"id_usuario\" INTEGER," + // 2: idUsuario
                "\"nome\" TEXT," + // 3: nome
                "\"matricula\" TEXT," + // 4: matricula
                "\"login\" TEXT," + // 5: login
                "\"id_foto\" INTEGER);"); // 6: idFoto
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and all its rows; with ifExists false a missing table makes the call
        // fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"estudante\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Estudante entity) {
        // Cleared first so that a skipped null field stays NULL instead of keeping a value bound
        // for an earlier entity.
        stmt.clearBindings();
 
        // On insert a null id leaves slot 1 NULL so SQLite assigns _id; a set id is written as
        // given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // For example idEstudante 15, idUsuario null and nome "Ana" bind slots 2 and 4 only, and
        // slot 3 stays NULL.
        Long idEstudante = entity.getIdEstudante();
        if (idEstudante != null) {
            stmt.bindLong(2, idEstudante);
        }
 
        Long idUsuario = entity.getIdUsuario();
        if (idUsuario != null) {
            stmt.bindLong(3, idUsuario);
        }
 
        String nome = entity.getNome();
        if (nome != null) {
            stmt.bindString(4, nome);
        }
 
        String matricula = entity.getMatricula();
        if (matricula != null) {
            stmt.bindString(5, matricula);
        }
 
        String login = entity.getLogin();
        if (login != null) {
            stmt.bindString(6, login);
        }
 
        Integer idFoto = entity.getIdFoto();
        if (idFoto != null) {
            // bindLong takes the unboxed Integer widened to long.
            stmt.bindLong(7, idFoto);
        }
    }

    /**
     * Same bindings as the DatabaseStatement version; the two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Estudante entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idEstudante = entity.getIdEstudante();
        if (idEstudante != null) {
            stmt.bindLong(2, idEstudante);
        }
 
        Long idUsuario = entity.getIdUsuario();
        if (idUsuario != null) {
            stmt.bindLong(3, idUsuario);
        }
 
        String nome = entity.getNome();
        if (nome != null) {
            stmt.bindString(4, nome);
        }
 
        String matricula = entity.getMatricula();
        if (matricula != null) {
            stmt.bindString(5, matricula);
        }
 
        String login = entity.getLogin();
        if (login != null) {
            stmt.bindString(6, login);
        }
 
        Integer idFoto = entity.getIdFoto();
        if (idFoto != null) {
            stmt.bindLong(7, idFoto);
        }
    }

    @Override
    protected final void attachEntity(Estudante entity) {
        super.attachEntity(entity);
        // Runs after the superclass has attached the entity, so the entity can resolve its
        // enrolments.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id is returned as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Estudante readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset+6; with offset 0 that is columns 0 to 6, and with
        // offset 2 it is columns 2 to 8.
        Estudante entity = new Estudante( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idEstudante
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // idUsuario
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nome
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // matricula
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // login
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // idFoto
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Estudante entity, int offset) {
        // Overwrites all seven mapped fields in place; the transient frequencia and the cached
        // enrolment list are left untouched.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdEstudante(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIdUsuario(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setNome(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMatricula(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLogin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIdFoto(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Estudante entity, long rowId) {
        // Since _id is INTEGER PRIMARY KEY, the SQLite rowId equals the new _id, which becomes the
        // entity's local id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Estudante entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Estudante entity) {
        // An entity with no local id is treated as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update statements for this entity.
        return true;
    }

}
