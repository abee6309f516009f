/*
 * Maps EventoSincronizacao objects to rows of the SQLite table evento_sincronizacao through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema, bindValues turns an entity
 * into statement parameters for inserts and updates, readKey and readEntity rebuild entities from
 * cursor rows, and updateKeyAfterInsert writes the generated row id back into the object. The
 * Property ordinals, the column order in createTable, the bind indexes (ordinal + 1) and the
 * cursor offsets all have to stay aligned, so changing a column means changing each of them. Dates
 * are kept as epoch milliseconds in an INTEGER column.
 */
package br.com.solsatia.sigeducmobileprofessor.dominio;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "evento_sincronizacao".
*/
public class EventoSincronizacaoDao extends AbstractDao<EventoSincronizacao, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "evento_sincronizacao";

    /**
     * Properties of entity EventoSincronizacao.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag makes ordinal 0 the primary key, stored in column _id; each ordinal equals
         * the bind index minus one and the cursor offset used in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Evento = new Property(1, String.class, "evento", false, "evento");
        /** Server id of the turma (Turma.idTurma). */
        public final static Property Recurso = new Property(2, Long.class, "recurso", false, "recurso");
        /**
         * A null chave is stored as NULL and "" as an empty string, so they are different rows
         * here even though EventoSincronizacao.equals treats them as the same key.
         */
        public final static Property Chave = new Property(3, String.class, "chave", false, "chave");
        public final static Property Ambiente = new Property(4, String.class, "ambiente", false, "ambiente");
        public final static Property Situacao = new Property(5, String.class, "situacao", false, "situacao");
        /** Column named ultimaAtualizacao, as Migracao reads it; stored as epoch milliseconds. */
        public final static Property UltimaAtualizacao = new Property(6, java.util.Date.class, "ultimaAtualizacao", false, "ultimaAtualizacao");
    }


    /**
     * EventoSincronizacao has no relations to resolve, so this DAO keeps no session field and does
     * not override attachEntity.
     */
    public EventoSincronizacaoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session reaches only AbstractDao; this class never uses it.
     */
    public EventoSincronizacaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing on an existing table; without it SQLite
        // fails when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT gives each new row an _id larger than any used before, so ids of deleted
        // events are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"evento_sincronizacao\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"evento\" TEXT," + // 1: evento
                "\"recurso\" INTEGER," + // 2: recurso
                "\"chave\" TEXT," + // 3: chave
                "\"ambiente\" TEXT," + // 4: ambiente
                "\"situacao\" TEXT," + // 5: situacao
                "\"ultimaAtualizacao\" INTEGER);"); // 6: ultimaAtualizacao
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists SQLite fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"evento_sincronizacao\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EventoSincronizacao entity) {
        // Clearing first turns every null field below into NULL instead of the value left from the
        // previous entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next _id on insert; a set id
        // is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String evento = entity.getEvento();
        if (evento != null) {
            stmt.bindString(2, evento);
        }
 
        // A null recurso stays NULL in the table, while toDTO sends it as 0.
        Long recurso = entity.getRecurso();
        if (recurso != null) {
            stmt.bindLong(3, recurso);
        }
 
        String chave = entity.getChave();
        if (chave != null) {
            stmt.bindString(4, chave);
        }
 
        String ambiente = entity.getAmbiente();
        if (ambiente != null) {
            stmt.bindString(5, ambiente);
        }
 
        String situacao = entity.getSituacao();
        if (situacao != null) {
            stmt.bindString(6, situacao);
        }
 
        // Stored as epoch milliseconds: a Date of 1000 ms is written as 1000, and readEntity turns
        // 1000 back into an equal Date.
        Date ultimaAtualizacao = entity.getUltimaAtualizacao();
        if (ultimaAtualizacao != null) {
            stmt.bindLong(7, ultimaAtualizacao.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EventoSincronizacao entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; both
        // overloads must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String evento = entity.getEvento();
        if (evento != null) {
            stmt.bindString(2, evento);
        }
 
        Long recurso = entity.getRecurso();
        if (recurso != null) {
            stmt.bindLong(3, recurso);
        }
 
        String chave = entity.getChave();
        if (chave != null) {
            stmt.bindString(4, chave);
        }
 
        String ambiente = entity.getAmbiente();
        if (ambiente != null) {
            stmt.bindString(5, ambiente);
        }
 
        String situacao = entity.getSituacao();
        if (situacao != null) {
            stmt.bindString(6, situacao);
        }
 
        Date ultimaAtualizacao = entity.getUltimaAtualizacao();
        if (ultimaAtualizacao != null) {
            stmt.bindLong(7, ultimaAtualizacao.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EventoSincronizacao readEntity(Cursor cursor, int offset) {
        // Each column is read at offset + ordinal, and a NULL column gives null; with offset 3, id
        // comes from column 3 and evento from column 4.
        EventoSincronizacao entity = new EventoSincronizacao(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // evento
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // recurso
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chave
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ambiente
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // situacao
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)) // ultimaAtualizacao
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EventoSincronizacao entity, int offset) {
        // Refills an existing instance in place, using the same offsets and null rules as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEvento(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRecurso(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setChave(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAmbiente(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSituacao(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUltimaAtualizacao(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EventoSincronizacao entity, long rowId) {
        // Storing the generated rowId as id makes later updates and deletes of this same object
        // target the new row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EventoSincronizacao entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EventoSincronizacao entity) {
        // False for an event not yet saved; a null entity here throws NullPointerException from
        // getId.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returns true, matching the in-place readEntity above, which refills an existing instance
        // through its setters.
        return true;
    }
    
}
