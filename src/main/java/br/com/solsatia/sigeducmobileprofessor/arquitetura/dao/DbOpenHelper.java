package br.com.solsatia.sigeducmobileprofessor.arquitetura.dao;

import android.content.Context;
import android.util.Log;

import br.com.solsatia.sigeducmobileprofessor.dominio.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Atualiza o database utilizado pelo app.
 */
public class DbOpenHelper extends DaoMaster.OpenHelper {

    public DbOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        Log.d("DEBUG", "DB_OLD_VERSION : " + oldVersion + ", DB_NEW_VERSION : " + newVersion);
        // Sem break: cada versão aplica também as alterações das versões seguintes.
        switch (oldVersion) {
            // Old schema versions map to the steps still missing: from 1 all three run, from 2 or
            // 3 create93 and create94, from 4 or 5 only create94. Any other oldVersion runs
            // nothing. A new version needs its own step added before the break.
            case 1:
                this.create92(db);
            case 2:
            case 3:
                this.create93(db);
            case 4:
            case 5:
                this.create94(db);
                break;
        }
    }

    /**
     * Rebuilds calendario_escolar with a new autoincrement id as the first column.
     */
    private void create92(Database db){
        // Renomeando tabela calendario_escolar para posteriormente poder criá-la novamente.
        db.execSQL("ALTER TABLE calendario_escolar RENAME TO temp_calendario_escolar;");
        // Criar tabela calendario_escolar com novo campo chamado id.
        db.execSQL("CREATE TABLE \"calendario_escolar\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0
                "\"id_calendario\" INTEGER," +                  // 1
                "\"id_escola\" INTEGER," +                      // 2
                "\"ano\" INTEGER NOT NULL ," +                  // 3
                "\"vigente\" INTEGER NOT NULL ," +              // 4
                "\"ativo\" INTEGER NOT NULL ," +                // 5
                "\"inicioBim1\" INTEGER," +                     // 6
                "\"fimBim1\" INTEGER," +                        // 7
                "\"inicioBim2\" INTEGER," +                     // 8
                "\"fimBim2\" INTEGER," +                        // 9
                "\"inicioBim3\" INTEGER," +                     // 10
                "\"fimBim3\" INTEGER," +                        // 11
                "\"inicioBim4\" INTEGER," +                     // 12
                "\"fimBim4\" INTEGER);");                       // 13

        // Recuperar calendários inseridos.
        db.execSQL("INSERT INTO calendario_escolar (id_calendario,id_escola,ano,vigente,ativo,inicioBim1,fimBim1,inicioBim2,fimBim2,inicioBim3,fimBim3,inicioBim4,fimBim4)\n" +
                "  SELECT *\n" +
                "  FROM temp_calendario_escolar;");

        // Remover tabela temporária utilizada para armazenar os calendários escolares inseridos anteriormente.
        db.execSQL("DROP TABLE temp_calendario_escolar;");
    }

    private void create93(Database db){
        // Incluir coluna do id da instituicao.
        db.execSQL("ALTER TABLE usuario ADD COLUMN id_instituicao INTEGER;");
    }

    private void create94(Database db){
        // Salvar o id do evento avaliação na nota.
        db.execSQL("ALTER TABLE nota ADD COLUMN id_avaliacao INTEGER;");
    }
}
