/*
 * Maps RegistroEntrada objects to rows of the registro_entrada table through greenDAO's
 * AbstractDao. createTable and dropTable shape the table, bindValues writes an entity's five
 * fields into an insert or update statement by 1-based position, and readEntity and readKey
 * rebuild entities from cursor columns by offset. The Properties ordinals, the column order in
 * createTable, the bind indexes and the cursor offsets all describe one five-column layout, so a
 * new column must take the same position in each. attachEntity passes the DAO's session to every
 * entity it attaches, which is what lets RegistroEntrada.update find its DAO.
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
 * DAO for table "registro_entrada".
*/
public class RegistroEntradaDao extends AbstractDao<RegistroEntrada, Long> {

    /**
     * Unquoted table name; createTable and dropTable write the quoted name out literally instead
     * of using this constant, so a rename must change all three.
     */
    public static final String TABLENAME = "registro_entrada";

    /**
     * Properties of entity RegistroEntrada.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the column order in createTable, the bind index minus one in
         * bindValues and the cursor offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Only Id has the primary-key flag (fourth argument true); every other property is a plain
         * nullable INTEGER column.
         */
        public final static Property IdRegistroEntrada = new Property(1, Long.class, "idRegistroEntrada", false, "id_registro_entrada");
        public final static Property IdUsuario = new Property(2, Long.class, "idUsuario", false, "id_usuario");
        public final static Property DataUltimaOperacao = new Property(3, Long.class, "dataUltimaOperacao", false, "data_ultima_operacao");
        /**
         * While the entry is open this column holds NULL, which is read back as a null Long.
         */
        public final static Property DataSaida = new Property(4, Long.class, "dataSaida", false, "data_saida");
    }

    /**
     * Null when the one-argument constructor was used; attachEntity then passes null on, so
     * attached entities stay detached and their update() throws DaoException.
     */
    private DaoSession daoSession;


    public RegistroEntradaDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so attachEntity can give it to each entity this DAO loads or inserts.
     */
    public RegistroEntradaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "registro_entrada"
        // (...), so running it against an existing table does nothing instead of raising an SQLite
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, a row inserted with an unbound id gets
        // a new rowid above any used before, and updateKeyAfterInsert copies it into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"registro_entrada\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"id_registro_entrada\" INTEGER," + // 1: idRegistroEntrada
                "\"id_usuario\" INTEGER," + // 2: idUsuario
                "\"data_ultima_operacao\" INTEGER," + // 3: dataUltimaOperacao
                "\"data_saida\" INTEGER);"); // 4: dataSaida
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example dropTable(db, true) runs DROP TABLE IF EXISTS "registro_entrada"; with
        // false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"registro_entrada\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RegistroEntrada entity) {
        // Null fields are skipped, so clearBindings makes them NULL instead of the previous
        // entity's values.
        stmt.clearBindings();
 
        // A null id leaves position 1 unbound, which SQLite reads as NULL, so an insert gets the
        // next generated key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idRegistroEntrada = entity.getIdRegistroEntrada();
        if (idRegistroEntrada != null) {
            stmt.bindLong(2, idRegistroEntrada);
        }
 
        Long idUsuario = entity.getIdUsuario();
        if (idUsuario != null) {
            stmt.bindLong(3, idUsuario);
        }
 
        Long dataUltimaOperacao = entity.getDataUltimaOperacao();
        if (dataUltimaOperacao != null) {
            stmt.bindLong(4, dataUltimaOperacao);
        }
 
        Long dataSaida = entity.getDataSaida();
        if (dataSaida != null) {
            stmt.bindLong(5, dataSaida);
        }
    }

    /**
     * Same bindings as the DatabaseStatement version; both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RegistroEntrada entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idRegistroEntrada = entity.getIdRegistroEntrada();
        if (idRegistroEntrada != null) {
            stmt.bindLong(2, idRegistroEntrada);
        }
 
        Long idUsuario = entity.getIdUsuario();
        if (idUsuario != null) {
            stmt.bindLong(3, idUsuario);
        }
 
        Long dataUltimaOperacao = entity.getDataUltimaOperacao();
        if (dataUltimaOperacao != null) {
            stmt.bindLong(4, dataUltimaOperacao);
        }
 
        Long dataSaida = entity.getDataSaida();
        if (dataSaida != null) {
            stmt.bindLong(5, dataSaida);
        }
    }

    @Override
    protected final void attachEntity(RegistroEntrada entity) {
        super.attachEntity(entity);
        // With a non-null session the entity can resolve its DAO for update(); with null it stays
        // detached.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset + 0; the offset lets the row be read when its columns start partway
        // through a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RegistroEntrada readEntity(Cursor cursor, int offset) {
        // Offsets 0 to 4 follow the Properties ordinals; isNull is checked before getLong, which
        // would otherwise turn a NULL column into 0 instead of null.
        RegistroEntrada entity = new RegistroEntrada( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idRegistroEntrada
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // idUsuario
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // dataUltimaOperacao
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // dataSaida
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RegistroEntrada entity, int offset) {
        // Refreshes an object already in memory field by field rather than building a new one, so
        // existing references see the reloaded values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdRegistroEntrada(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIdUsuario(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDataUltimaOperacao(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDataSaida(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RegistroEntrada entity, long rowId) {
        // Stores SQLite's rowid as the entity's id; since _id is INTEGER PRIMARY KEY the rowid is
        // the _id, e.g. the first row in a new table gets 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RegistroEntrada entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RegistroEntrada entity) {
        // Unlike getKey, a null entity here throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update on these entities.
        return true;
    }
    
}
