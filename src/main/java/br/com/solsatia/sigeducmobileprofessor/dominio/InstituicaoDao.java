/*
 * Stores Instituicao entities in the table "instituicao" through greenDAO's AbstractDao.
 * bindValues writes the five fields in column order, readEntity and readKey rebuild them from a
 * cursor row, and updateKeyAfterInsert copies the new row id back into the entity. Every column
 * except _id is nullable, so each field is bound only when non-null and is read back with an
 * isNull check. This DAO keeps no DaoSession and does not override attachEntity, because
 * Instituicao has no relation to resolve.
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
 * DAO for table "instituicao".
*/
public class InstituicaoDao extends AbstractDao<Instituicao, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "instituicao";

    /**
     * Properties of entity Instituicao.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the column order in createTable, the bind index minus one in
         * bindValues and the cursor offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The server id, kept apart from the local _id. Instituicao.equals compares on this value.
         */
        public final static Property IdInstituicao = new Property(1, Long.class, "idInstituicao", false, "id_instituicao");
        public final static Property Nome = new Property(2, String.class, "nome", false, "nome");
        public final static Property Sigla = new Property(3, String.class, "sigla", false, "sigla");
        public final static Property BrasaoMunicipio = new Property(4, String.class, "brasaoMunicipio", false, "brasao_municipio");
    }


    /**
     * A DAO built without a session. Instituicao never needs one.
     */
    public InstituicaoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the base class. No field keeps it, because no entity receives it.
     */
    public InstituicaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // id_instituicao has no UNIQUE clause, so the schema itself accepts two rows with the same
        // server id.
        db.execSQL("CREATE TABLE " + constraint + "\"instituicao\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"id_instituicao\" INTEGER," + // 1: idInstituicao
                "\"nome\" TEXT," + // 2: nome
                "\"sigla\" TEXT," + // 3: sigla
                "\"brasao_municipio\" TEXT);"); // 4: brasaoMunicipio
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"instituicao\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Instituicao entity) {
        // Null fields are skipped, so clearBindings makes them NULL instead of the previous
        // entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL, so SQLite assigns the row id on insert.
            stmt.bindLong(1, id);
        }
 
        Long idInstituicao = entity.getIdInstituicao();
        if (idInstituicao != null) {
            stmt.bindLong(2, idInstituicao);
        }
 
        String nome = entity.getNome();
        if (nome != null) {
            // A null nome stays NULL, because clearBindings ran first.
            stmt.bindString(3, nome);
        }
 
        String sigla = entity.getSigla();
        if (sigla != null) {
            stmt.bindString(4, sigla);
        }
 
        String brasaoMunicipio = entity.getBrasaoMunicipio();
        if (brasaoMunicipio != null) {
            // brasaoMunicipio is stored as TEXT unchanged.
            stmt.bindString(5, brasaoMunicipio);
        }
    }

    /**
     * Same bindings as the DatabaseStatement version; both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Instituicao entity) {
        // Clearing first stops skipped nulls from keeping values bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idInstituicao = entity.getIdInstituicao();
        if (idInstituicao != null) {
            stmt.bindLong(2, idInstituicao);
        }
 
        String nome = entity.getNome();
        if (nome != null) {
            stmt.bindString(3, nome);
        }
 
        String sigla = entity.getSigla();
        if (sigla != null) {
            stmt.bindString(4, sigla);
        }
 
        String brasaoMunicipio = entity.getBrasaoMunicipio();
        if (brasaoMunicipio != null) {
            stmt.bindString(5, brasaoMunicipio);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's slice. A NULL value gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Instituicao readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull, so a NULL text column becomes a null String.
        Instituicao entity = new Instituicao( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idInstituicao
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nome
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sigla
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // brasaoMunicipio
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Instituicao entity, int offset) {
        // Overwrites all five fields of the given instance, including its local id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdInstituicao(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNome(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSigla(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBrasaoMunicipio(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Instituicao entity, long rowId) {
        // Stores SQLite's new row id as the local id. For example, inserting into an empty table
        // gives id 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Instituicao entity) {
        // A null entity returns null rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Instituicao entity) {
        // A null entity throws NullPointerException. Otherwise this is true once the entity has an
        // id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update existing rows of this table.
        return true;
    }
    
}
