/*
 * Maps Usuario objects to rows of the usuario table through greenDAO's AbstractDao. createTable
 * and dropTable shape the table, bindValues writes the eight fields into a statement by 1-based
 * position, and readEntity and readKey rebuild entities from cursor columns by offset. Two fields
 * change type on the way: dataUltimoLogin is stored as its getTime() milliseconds and rebuilt as a
 * new Date, and the Integer idPessoa is bound as a long and read back with getInt. The Properties
 * ordinals, createTable's column order, bind indexes and cursor offsets must all stay aligned, and
 * attachEntity hands each entity the session its lazy getRegistroAtual and getInstituicao need.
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
 * DAO for table "usuario".
*/
public class UsuarioDao extends AbstractDao<Usuario, Long> {

    /**
     * Unquoted table name; createTable and dropTable spell the quoted name literally, so a rename
     * must change all three.
     */
    public static final String TABLENAME = "usuario";

    /**
     * Properties of entity Usuario.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the column order in createTable, the bind index minus one in
         * bindValues and the cursor offsets in readEntity. id_instituicao is last, where
         * DbOpenHelper's upgrade (ALTER TABLE ... ADD COLUMN) puts it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * idUsuario is the server's id and only Id has the primary-key flag, so the table does not
         * keep server ids unique.
         */
        public final static Property IdUsuario = new Property(1, Long.class, "idUsuario", false, "id_usuario");
        public final static Property IdPessoa = new Property(2, Integer.class, "idPessoa", false, "id_pessoa");
        public final static Property Login = new Property(3, String.class, "login", false, "login");
        public final static Property Hash = new Property(4, String.class, "hash", false, "hash");
        /**
         * The property type is java.util.Date, but the column is INTEGER; the conversion happens
         * only in bindValues and readEntity.
         */
        public final static Property DataUltimoLogin = new Property(5, java.util.Date.class, "dataUltimoLogin", false, "data_ultimo_login");
        /**
         * idRegistroAtual and idInstituicao hold local keys of other tables; nothing in this
         * schema declares them as foreign keys, so a deleted target makes the lazy getter load
         * null.
         */
        public final static Property IdRegistroAtual = new Property(6, Long.class, "idRegistroAtual", false, "id_registro_atual");
        public final static Property IdInstituicao = new Property(7, Long.class, "idInstituicao", false, "id_instituicao");
    }

    /**
     * Null when the one-argument constructor was used; attached users then have no session, and
     * resolving registroAtual or instituicao by a non-null key throws DaoException.
     */
    private DaoSession daoSession;


    public UsuarioDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so attachEntity can give it to each attached Usuario.
     */
    public UsuarioDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "usuario" (...), so
        // an existing table is left as it is, including one that still lacks id_instituicao.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT means a row inserted with an unbound _id gets a rowid above any used
        // before, which updateKeyAfterInsert copies into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"usuario\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"id_usuario\" INTEGER," + // 1: idUsuario
                "\"id_pessoa\" INTEGER," + // 2: idPessoa
                "\"login\" TEXT," + // 3: login
                "\"hash\" TEXT," + // 4: hash
                "\"data_ultimo_login\" INTEGER," + // 5: dataUltimoLogin
                "\"id_registro_atual\" INTEGER," + // 6: idRegistroAtual
                "\"id_instituicao\" INTEGER);"); // 7: idInstituicao
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example dropTable(db, false) runs DROP TABLE "usuario" and fails if the table is
        // missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"usuario\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Usuario entity) {
        // Null fields are skipped, so clearBindings makes them NULL instead of the previous
        // entity's values.
        stmt.clearBindings();
 
        // A null id leaves position 1 unbound, hence NULL, so an insert gets the next generated
        // key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idUsuario = entity.getIdUsuario();
        if (idUsuario != null) {
            stmt.bindLong(2, idUsuario);
        }
 
        // The Integer widens to long for bindLong; readEntity narrows it back with getInt, so
        // values outside the int range could not come back unchanged.
        Integer idPessoa = entity.getIdPessoa();
        if (idPessoa != null) {
            stmt.bindLong(3, idPessoa);
        }
 
        String login = entity.getLogin();
        if (login != null) {
            stmt.bindString(4, login);
        }
 
        // A null hash leaves its column NULL, since clearBindings ran first.
        String hash = entity.getHash();
        if (hash != null) {
            stmt.bindString(5, hash);
        }
 
        // Stored as milliseconds since 1970.
        java.util.Date dataUltimoLogin = entity.getDataUltimoLogin();
        if (dataUltimoLogin != null) {
            stmt.bindLong(6, dataUltimoLogin.getTime());
        }
 
        Long idRegistroAtual = entity.getIdRegistroAtual();
        if (idRegistroAtual != null) {
            stmt.bindLong(7, idRegistroAtual);
        }
 
        Long idInstituicao = entity.getIdInstituicao();
        if (idInstituicao != null) {
            stmt.bindLong(8, idInstituicao);
        }
    }

    /**
     * Same bindings as the DatabaseStatement version; both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Usuario entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idUsuario = entity.getIdUsuario();
        if (idUsuario != null) {
            stmt.bindLong(2, idUsuario);
        }
 
        Integer idPessoa = entity.getIdPessoa();
        if (idPessoa != null) {
            stmt.bindLong(3, idPessoa);
        }
 
        String login = entity.getLogin();
        if (login != null) {
            stmt.bindString(4, login);
        }
 
        String hash = entity.getHash();
        if (hash != null) {
            stmt.bindString(5, hash);
        }
 
        // Same millisecond conversion as the DatabaseStatement version: a Date whose getTime() is
        // 1000 is stored as 1000 and read back as new Date(1000).
        java.util.Date dataUltimoLogin = entity.getDataUltimoLogin();
        if (dataUltimoLogin != null) {
            stmt.bindLong(6, dataUltimoLogin.getTime());
        }
 
        Long idRegistroAtual = entity.getIdRegistroAtual();
        if (idRegistroAtual != null) {
            stmt.bindLong(7, idRegistroAtual);
        }
 
        Long idInstituicao = entity.getIdInstituicao();
        if (idInstituicao != null) {
            stmt.bindLong(8, idInstituicao);
        }
    }

    @Override
    protected final void attachEntity(Usuario entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session, which getRegistroAtual and getInstituicao use to
        // reach the other DAOs.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset + 0; the offset allows reading a row whose columns start partway
        // through a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Usuario readEntity(Cursor cursor, int offset) {
        // Offsets 0 to 7 follow the Properties ordinals; each isNull check keeps a NULL column
        // null, where getLong or getInt would return 0 and new Date(0) would become a real value.
        Usuario entity = new Usuario( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idUsuario
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // idPessoa
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // login
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hash
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // dataUltimoLogin
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // idRegistroAtual
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // idInstituicao
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Usuario entity, int offset) {
        // Refreshes an existing object in place; setIdRegistroAtual and setIdInstituicao change
        // only the keys, so the lazy getters see a key different from the resolved one and reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdUsuario(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIdPessoa(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLogin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHash(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDataUltimoLogin(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setIdRegistroAtual(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        // id_instituicao is read at offset 7, matching its position as the last column.
        entity.setIdInstituicao(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Usuario entity, long rowId) {
        // Stores SQLite's rowid as the entity id; with _id as INTEGER PRIMARY KEY the two are the
        // same, e.g. 1 for the first row of a new table.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Usuario entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Usuario entity) {
        // Unlike getKey, a null entity here throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update on these entities.
        return true;
    }
    
}
