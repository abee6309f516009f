/*
 * Maps Escola entities to rows of the SQLite table "escola" for greenDAO. Properties and
 * createTable define eleven columns in a fixed order, and the rest of the class depends on that
 * order: bindValues writes the fields to statement parameters 1 to 11, and both readEntity methods
 * read cursor columns offset+0 to offset+10 in the same sequence. The key column "_id" maps to the
 * entity's id, which readKey, getKey, hasKey and updateKeyAfterInsert all use. attachEntity hands
 * the session given to the constructor to each entity greenDAO attaches.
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
 * DAO for table "escola".
*/
public class EscolaDao extends AbstractDao<Escola, Long> {

    /**
     * greenDAO's DaoConfig reads this constant by reflection to build its statements, while
     * createTable and dropTable spell the name out themselves, so the two must stay identical.
     */
    public static final String TABLENAME = "escola";

    /**
     * Properties of entity Escola.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's ordinal and matches its bind and read
         * position below. The true flag marks id as the primary key, and the last argument is the
         * SQL column name, here "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IdEscola = new Property(1, Long.class, "idEscola", false, "id_escola");
        public final static Property Nome = new Property(2, String.class, "nome", false, "nome");
        public final static Property Telefone = new Property(3, String.class, "telefone", false, "telefone");
        /**
         * Stored as SQLite INTEGER: it is bound through bindLong and read back with getInt.
         */
        public final static Property RegionalEnsino = new Property(4, Integer.class, "regionalEnsino", false, "regional_ensino");
        public final static Property Geolocalizacao = new Property(5, String.class, "geolocalizacao", false, "geolocalizacao");
        public final static Property Endereco = new Property(6, String.class, "endereco", false, "endereco");
        public final static Property Bairro = new Property(7, String.class, "bairro", false, "bairro");
        public final static Property Municipio = new Property(8, String.class, "municipio", false, "municipio");
        public final static Property Uf = new Property(9, String.class, "uf", false, "uf");
        public final static Property UfSigla = new Property(10, String.class, "ufSigla", false, "uf_sigla");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then passes null to each entity.
     */
    private DaoSession daoSession;


    public EscolaDao(DaoConfig config) {
        super(config);
    }
    
    public EscolaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "escola" and
        // leaves an existing table untouched; with false, it fails when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with id unbound lets SQLite
        // assign the row id. No column is NOT NULL, which matches the nullable wrapper types in
        // Properties.
        db.execSQL("CREATE TABLE " + constraint + "\"escola\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"id_escola\" INTEGER," + // 1: idEscola
                "\"nome\" TEXT," + // 2: nome
                "\"telefone\" TEXT," + // 3: telefone
                "\"regional_ensino\" INTEGER," + // 4: regionalEnsino
                "\"geolocalizacao\" TEXT," + // 5: geolocalizacao
                "\"endereco\" TEXT," + // 6: endereco
                "\"bairro\" TEXT," + // 7: bairro
                "\"municipio\" TEXT," + // 8: municipio
                "\"uf\" TEXT," + // 9: uf
                "\"uf_sigla\" TEXT);"); // 10: ufSigla
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"escola\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Escola entity) {
        // Statements are reused across entities, so bindings are cleared first. A null field is
        // then skipped and its parameter stays SQL NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        // An unbound id inserts NULL into the AUTOINCREMENT key and SQLite assigns a new row id; a
        // set id targets that exact row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idEscola = entity.getIdEscola();
        if (idEscola != null) {
            stmt.bindLong(2, idEscola);
        }
 
        String nome = entity.getNome();
        if (nome != null) {
            stmt.bindString(3, nome);
        }
 
        String telefone = entity.getTelefone();
        if (telefone != null) {
            stmt.bindString(4, telefone);
        }
 
        Integer regionalEnsino = entity.getRegionalEnsino();
        // The Integer is widened to long for bindLong.
        if (regionalEnsino != null) {
            stmt.bindLong(5, regionalEnsino);
        }
 
        String geolocalizacao = entity.getGeolocalizacao();
        if (geolocalizacao != null) {
            stmt.bindString(6, geolocalizacao);
        }
 
        String endereco = entity.getEndereco();
        if (endereco != null) {
            stmt.bindString(7, endereco);
        }
 
        String bairro = entity.getBairro();
        if (bairro != null) {
            stmt.bindString(8, bairro);
        }
 
        String municipio = entity.getMunicipio();
        if (municipio != null) {
            stmt.bindString(9, municipio);
        }
 
        String uf = entity.getUf();
        if (uf != null) {
            stmt.bindString(10, uf);
        }
 
        String ufSigla = entity.getUfSigla();
        if (ufSigla != null) {
            stmt.bindString(11, ufSigla);
        }
    }

    /**
     * Android SQLiteStatement counterpart of the DatabaseStatement overload above; both must bind
     * the same columns at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Escola entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idEscola = entity.getIdEscola();
        if (idEscola != null) {
            stmt.bindLong(2, idEscola);
        }
 
        String nome = entity.getNome();
        if (nome != null) {
            stmt.bindString(3, nome);
        }
 
        String telefone = entity.getTelefone();
        if (telefone != null) {
            stmt.bindString(4, telefone);
        }
 
        Integer regionalEnsino = entity.getRegionalEnsino();
        if (regionalEnsino != null) {
            stmt.bindLong(5, regionalEnsino);
        }
 
        String geolocalizacao = entity.getGeolocalizacao();
        if (geolocalizacao != null) {
            stmt.bindString(6, geolocalizacao);
        }
 
        String endereco = entity.getEndereco();
        if (endereco != null) {
            stmt.bindString(7, endereco);
        }
 
        String bairro = entity.getBairro();
        if (bairro != null) {
            stmt.bindString(8, bairro);
        }
 
        String municipio = entity.getMunicipio();
        if (municipio != null) {
            stmt.bindString(9, municipio);
        }
 
        String uf = entity.getUf();
        if (uf != null) {
            stmt.bindString(10, uf);
        }
 
        String ufSigla = entity.getUfSigla();
        if (ufSigla != null) {
            stmt.bindString(11, ufSigla);
        }
    }

    @Override
    protected final void attachEntity(Escola entity) {
        // Keeps the base behaviour, then gives the entity this DAO's session through
        // __setDaoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the same reader work when the Escola columns follow other columns in a
        // cursor: with offset 5 the key is read from column 5. A NULL key reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Escola readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order; with offset 0, for example, column 4
        // (regional_ensino) becomes the fifth argument through getInt. Each isNull check keeps SQL
        // NULL as Java null, because getLong or getInt alone would return 0.
        Escola entity = new Escola( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idEscola
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nome
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // telefone
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // regionalEnsino
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // geolocalizacao
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // endereco
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // bairro
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // municipio
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // uf
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // ufSigla
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Escola entity, int offset) {
        // Overwrites every field of an existing entity using the same column mapping as the
        // constructor form above, setting null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdEscola(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNome(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTelefone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRegionalEnsino(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setGeolocalizacao(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEndereco(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBairro(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMunicipio(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUf(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUfSigla(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Escola entity, long rowId) {
        // Because "_id" is the INTEGER PRIMARY KEY, SQLite's row id equals it, so an insert that
        // returns row 42 leaves entity.getId() equal to 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Escola entity) {
        // Tolerates a null entity, unlike hasKey, which calls getId directly and throws
        // NullPointerException on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Escola entity) {
        // greenDAO's save() uses this check to pick between update (id set) and insert (id null).
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO issue UPDATE statements for Escola rows, keyed by "_id".
        return true;
    }

}
