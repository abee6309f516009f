/*
 * Maps Avaliacao entities to the SQLite table avaliacao for greenDAO. createTable and dropTable
 * manage the schema, bindValues writes an entity's eleven fields into an insert or update
 * statement, and readKey and readEntity rebuild entities from a cursor. Three positions must
 * change together: a Property's ordinal, its statement index (ordinal plus one) and its cursor
 * column (offset plus ordinal). After an insert, greenDAO passes the new row id to
 * updateKeyAfterInsert, which stores it as the entity's id.
 */
package br.com.solsatia.sigeducmobileprofessor.dominio;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AvaliacaoDao extends AbstractDao<Avaliacao, Long> {

    public static final String TABLENAME = "avaliacao";

    /**
     * Properties of entity Avaliacao.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key column _id; each other Property here is a plain column,
         * with the Java field name given first and the SQL column name last.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IdAvaliacao = new Property(1, Long.class, "idAvaliacao", false, "id_avaliacao");
        public final static Property Avaliacao1 = new Property(2, Float.class, "avaliacao1", false, "avaliacao_1");
        public final static Property Avaliacao2 = new Property(3, Float.class, "avaliacao2", false, "avaliacao_2");
        public final static Property Avaliacao3 = new Property(4, Float.class, "avaliacao3", false, "avaliacao_3");
        public final static Property Reavaliacao1 = new Property(5, Float.class, "reavaliacao1", false, "reavaliacao_1");
        public final static Property Reavaliacao2 = new Property(6, Float.class, "reavaliacao2", false, "reavaliacao_2");
        public final static Property Reavaliacao3 = new Property(7, Float.class, "reavaliacao3", false, "reavaliacao_3");
        public final static Property NotaFinal1 = new Property(8, Float.class, "notaFinal1", false, "nota_final_1");
        /**
         * This column name must match the one in createTable exactly, since queries built from
         * this Property use it as written.
         */
        public final static Property NotaFinal2 = new Property(9, Float.class, "notaFinal2", false, "nota_final2");
        public final static Property NotaFinal3 = new Property(10, Float.class, "notaFinal3", false, "nota_final_3");
    }


    public AvaliacaoDao(DaoConfig config) {
        super(config);
    }
    
    public AvaliacaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table already exists; with false, an existing table makes the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, so it is SQLite's rowid and gets a new value when
        // inserted as NULL, and AUTOINCREMENT keeps the ids of deleted rows from being handed out
        // again; the nine grade fields are REAL columns.
        db.execSQL("CREATE TABLE " + constraint + "\"avaliacao\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"id_avaliacao\" INTEGER," + // 1: idAvaliacao
                "\"avaliacao_1\" REAL," + // 2: avaliacao1
                "\"avaliacao_2\" REAL," + // 3: avaliacao2
                "\"avaliacao_3\" REAL," + // 4: avaliacao3
                "\"reavaliacao_1\" REAL," + // 5: reavaliacao1
                "\"reavaliacao_2\" REAL," + // 6: reavaliacao2
                "\"reavaliacao_3\" REAL," + // 7: reavaliacao3
                "\"nota_final_1\" REAL," + // 8: notaFinal1
                "\"nota_final2\" REAL," + // 9: notaFinal2
                "\"nota_final_3\" REAL);"); // 10: notaFinal3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"avaliacao\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Avaliacao entity) {
        // A compiled statement is reused across entities, so old bindings are cleared first; a
        // null field is then left unbound, which SQLite reads as NULL.
        stmt.clearBindings();
 
        // When id is null the _id parameter stays NULL, which lets SQLite assign the row id on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idAvaliacao = entity.getIdAvaliacao();
        if (idAvaliacao != null) {
            stmt.bindLong(2, idAvaliacao);
        }
 
        Float avaliacao1 = entity.getAvaliacao1();
        if (avaliacao1 != null) {
            // bindDouble widens the Float to double. For example, 0.1f is stored as about
            // 0.10000000149, and getFloat in readEntity narrows it back to 0.1f.
            stmt.bindDouble(3, avaliacao1);
        }
 
        Float avaliacao2 = entity.getAvaliacao2();
        if (avaliacao2 != null) {
            stmt.bindDouble(4, avaliacao2);
        }
 
        Float avaliacao3 = entity.getAvaliacao3();
        if (avaliacao3 != null) {
            stmt.bindDouble(5, avaliacao3);
        }
 
        Float reavaliacao1 = entity.getReavaliacao1();
        if (reavaliacao1 != null) {
            stmt.bindDouble(6, reavaliacao1);
        }
 
        Float reavaliacao2 = entity.getReavaliacao2();
        if (reavaliacao2 != null) {
            stmt.bindDouble(7, reavaliacao2);
        }
 
        Float reavaliacao3 = entity.getReavaliacao3();
        if (reavaliacao3 != null) {
            stmt.bindDouble(8, reavaliacao3);
        }
 
        Float notaFinal1 = entity.getNotaFinal1();
        if (notaFinal1 != null) {
            stmt.bindDouble(9, notaFinal1);
        }
 
        Float notaFinal2 = entity.getNotaFinal2();
        if (notaFinal2 != null) {
            stmt.bindDouble(10, notaFinal2);
        }
 
        Float notaFinal3 = entity.getNotaFinal3();
        if (notaFinal3 != null) {
            stmt.bindDouble(11, notaFinal3);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Avaliacao entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idAvaliacao = entity.getIdAvaliacao();
        if (idAvaliacao != null) {
            stmt.bindLong(2, idAvaliacao);
        }
 
        Float avaliacao1 = entity.getAvaliacao1();
        if (avaliacao1 != null) {
            stmt.bindDouble(3, avaliacao1);
        }
 
        Float avaliacao2 = entity.getAvaliacao2();
        if (avaliacao2 != null) {
            stmt.bindDouble(4, avaliacao2);
        }
 
        Float avaliacao3 = entity.getAvaliacao3();
        if (avaliacao3 != null) {
            stmt.bindDouble(5, avaliacao3);
        }
 
        Float reavaliacao1 = entity.getReavaliacao1();
        if (reavaliacao1 != null) {
            stmt.bindDouble(6, reavaliacao1);
        }
 
        Float reavaliacao2 = entity.getReavaliacao2();
        if (reavaliacao2 != null) {
            stmt.bindDouble(7, reavaliacao2);
        }
 
        Float reavaliacao3 = entity.getReavaliacao3();
        if (reavaliacao3 != null) {
            stmt.bindDouble(8, reavaliacao3);
        }
 
        Float notaFinal1 = entity.getNotaFinal1();
        if (notaFinal1 != null) {
            stmt.bindDouble(9, notaFinal1);
        }
 
        Float notaFinal2 = entity.getNotaFinal2();
        if (notaFinal2 != null) {
            stmt.bindDouble(10, notaFinal2);
        }
 
        Float notaFinal3 = entity.getNotaFinal3();
        if (notaFinal3 != null) {
            stmt.bindDouble(11, notaFinal3);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, at offset itself, and is null when that
        // column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Avaliacao readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so with offset 3
        // idAvaliacao is read from column 4 and notaFinal3 from column 13; each NULL column
        // becomes a null field rather than 0.
        Avaliacao entity = new Avaliacao( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idAvaliacao
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // avaliacao1
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // avaliacao2
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // avaliacao3
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // reavaliacao1
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // reavaliacao2
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // reavaliacao3
            cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8), // notaFinal1
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // notaFinal2
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10) // notaFinal3
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Avaliacao entity, int offset) {
        // Overwrites every field of an existing instance, id included, using the same column
        // layout as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdAvaliacao(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAvaliacao1(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setAvaliacao2(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setAvaliacao3(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setReavaliacao1(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setReavaliacao2(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setReavaliacao3(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setNotaFinal1(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
        entity.setNotaFinal2(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setNotaFinal3(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Avaliacao entity, long rowId) {
        // rowId is the value SQLite assigned to _id, so the entity is keyed right after the
        // insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Avaliacao entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Avaliacao entity) {
        // This calls getId on entity directly, so entity must not be null; an unsaved entity with
        // no id returns false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO that Avaliacao rows may be updated in place.
        return true;
    }
    
}
