/*
 * Maps InterrupcaoEscola entities to rows of the interrupcao_escola SQLite table on behalf of
 * greenDAO's AbstractDao, which decides when each hook runs. createTable and dropTable manage the
 * schema. The two bindValues overloads turn an entity into statement parameters for inserts and
 * updates, and the two readEntity methods turn a cursor row back into an entity. Every method
 * relies on one column order, fixed by the Property ordinals, so bind index n and cursor offset
 * n-1 always refer to the same column. After an insert, the generated row id is written back into
 * the entity, and each attached entity receives the DaoSession held here.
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
 * DAO for table "interrupcao_escola".
 */
public class InterrupcaoEscolaDao extends AbstractDao<InterrupcaoEscola, Long> {

    /**
     * The same name is written out again as a quoted literal in createTable and dropTable, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "interrupcao_escola";

    /**
     * Properties of entity InterrupcaoEscola.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match the column order in createTable, the bind indexes (ordinal + 1) and the
         * cursor offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IdInterrupcaoEscola = new Property(1, Long.class, "idInterrupcaoEscola", false, "id_interrupcao_escola");
        public final static Property IdEscola = new Property(2, Long.class, "idEscola", false, "id_escola");
        public final static Property IdProfessor = new Property(3, Long.class, "idProfessor", false, "id_professor");
        /**
         * IdTurno is the only Integer property, so readEntity reads it with getInt while the other
         * numeric columns use getLong; bindValues still stores it with bindLong, widening the int.
         */
        public final static Property IdTurno = new Property(4, Integer.class, "idTurno", false, "id_turno");
        public final static Property Inicio = new Property(5, Long.class, "inicio", false, "inicio");
        public final static Property Fim = new Property(6, Long.class, "fim", false, "fim");
        public final static Property Descricao = new Property(7, String.class, "descricao", false, "descricao");
    }

    /**
     * Only the two-argument constructor sets this, and attachEntity passes it on to each entity;
     * with the one-argument constructor, entities receive a null session.
     */
    private DaoSession daoSession;


    public InterrupcaoEscolaDao(DaoConfig config) {
        super(config);
    }
    
    public InterrupcaoEscolaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing; with false,
        // SQLite raises an error because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is nullable, which matches the per-field null checks in
        // bindValues and the isNull checks in readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"interrupcao_escola\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"id_interrupcao_escola\" INTEGER," + // 1: idInterrupcaoEscola
                "\"id_escola\" INTEGER," + // 2: idEscola
                "\"id_professor\" INTEGER," + // 3: idProfessor
                "\"id_turno\" INTEGER," + // 4: idTurno
                "\"inicio\" INTEGER," + // 5: inicio
                "\"fim\" INTEGER," + // 6: fim
                "\"descricao\" TEXT);"); // 7: descricao
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"interrupcao_escola\"";
        db.execSQL(sql);
    }

    /**
     * Statement parameters are 1-based, so each index is the Property ordinal plus one; for
     * example idEscola (ordinal 2) is bound at 3.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, InterrupcaoEscola entity) {
        // Cleared first, so a null field below is stored as NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next rowid to the
        // INTEGER PRIMARY KEY column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idInterrupcaoEscola = entity.getIdInterrupcaoEscola();
        if (idInterrupcaoEscola != null) {
            stmt.bindLong(2, idInterrupcaoEscola);
        }
 
        Long idEscola = entity.getIdEscola();
        if (idEscola != null) {
            stmt.bindLong(3, idEscola);
        }
 
        Long idProfessor = entity.getIdProfessor();
        if (idProfessor != null) {
            stmt.bindLong(4, idProfessor);
        }
 
        Integer idTurno = entity.getIdTurno();
        if (idTurno != null) {
            stmt.bindLong(5, idTurno);
        }
 
        Long inicio = entity.getInicio();
        if (inicio != null) {
            stmt.bindLong(6, inicio);
        }
 
        Long fim = entity.getFim();
        if (fim != null) {
            stmt.bindLong(7, fim);
        }
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(8, descricao);
        }
    }

    /**
     * Performs the same binding through Android's SQLiteStatement; any change to the column order
     * or types has to be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, InterrupcaoEscola entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idInterrupcaoEscola = entity.getIdInterrupcaoEscola();
        if (idInterrupcaoEscola != null) {
            stmt.bindLong(2, idInterrupcaoEscola);
        }
 
        Long idEscola = entity.getIdEscola();
        if (idEscola != null) {
            stmt.bindLong(3, idEscola);
        }
 
        Long idProfessor = entity.getIdProfessor();
        if (idProfessor != null) {
            stmt.bindLong(4, idProfessor);
        }
 
        Integer idTurno = entity.getIdTurno();
        if (idTurno != null) {
            stmt.bindLong(5, idTurno);
        }
 
        Long inicio = entity.getInicio();
        if (inicio != null) {
            stmt.bindLong(6, inicio);
        }
 
        Long fim = entity.getFim();
        if (fim != null) {
            stmt.bindLong(7, fim);
        }
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(8, descricao);
        }
    }

    /**
     * Runs when AbstractDao registers an entity it has loaded or inserted, giving the entity the
     * session it uses to reach other DAOs.
     */
    @Override
    protected final void attachEntity(InterrupcaoEscola entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offsets are relative, because the entity's columns can follow other columns in a joined
        // query; with offset 8, the key is read from cursor column 8.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public InterrupcaoEscola readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull before it is read, so a NULL becomes a Java
        // null rather than whatever getLong or getInt would return for it.
        InterrupcaoEscola entity = new InterrupcaoEscola( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idInterrupcaoEscola
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // idEscola
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // idProfessor
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // idTurno
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // inicio
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // fim
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // descricao
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, InterrupcaoEscola entity, int offset) {
        // Overwrites every field of an existing instance, for refreshing that instance in place,
        // using the same offsets as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdInterrupcaoEscola(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIdEscola(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIdProfessor(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setIdTurno(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setInicio(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setFim(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setDescricao(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(InterrupcaoEscola entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the insert's rowId is the key.
        entity.setId(rowId);
        // The returned key is what AbstractDao uses to register the newly inserted entity.
        return rowId;
    }
    
    @Override
    public Long getKey(InterrupcaoEscola entity) {
        // Tolerates a null entity, unlike hasKey, which dereferences its argument and throws
        // NullPointerException on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(InterrupcaoEscola entity) {
        // greenDAO's save() uses this to choose between insert (no id yet) and update (id
        // present).
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update() calls for this entity type.
        return true;
    }

}
