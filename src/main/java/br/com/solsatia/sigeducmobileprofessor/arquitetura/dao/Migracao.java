/*
 * Moves data from an old SQLite file, named by DBHelper.getOldDBName, into the app's current
 * database, and replays that file's pending sync events. One shared instance keeps both open
 * databases and the event list. migrar rebuilds each listed table in the new database from the old
 * rows inside one transaction, then deletes the old file. For sync, procuraEventosPendentes must
 * fill the event list first; criarDTOByEvento builds each payload from old rows, and
 * tratarResultado matches the server's answers to those events, marks the successes and shows a
 * MigracaoDialogFragment.
 */
package br.com.solsatia.sigeducmobileprofessor.arquitetura.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.GenericApplicationSIGEduc;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dao.ConteudoSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dao.FrequenciaSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dao.MatriculaSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dao.TurmaSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.EventoSincronizacao;
import br.com.solsatia.sigeducmobileprofessor.fragment.MigracaoDialogFragment;
import br.com.solsatia.sigeducmobileprofessor.helper.DBHelper;
import br.com.solsatia.sigeducmobileprofessor.service.ImportCalendarioTask;
import br.com.dranefen.sigeduc.dto.EventoSincronizacaoDTO;
import br.com.dranefen.sigeduc.dto.FrequenciaDTO;
import br.com.dranefen.sigeduc.dto.GenericDTO;
import br.com.dranefen.sigeduc.dto.ResultadoDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Migracao {
    private static Migracao instance;
    private Context context;
    private String oldDBName;
    /**
     * Pending events read from the old file; they are only appended here, so each
     * procuraEventosPendentes call adds its rows again.
     */
    private List<EventoSincronizacao> eventos;
    private SQLiteDatabase oldDB, newDB;

    /**
     * Both names are fetched in one try, so if getOldDBName throws, newDB is not opened either and
     * stays null. The old file is opened outside the try, and a null name just yields a null
     * oldDB.
     */
    private Migracao(Context context) {
        this.context = context;
        this.eventos = new ArrayList<>();

        try {
            this.oldDBName = DBHelper.getOldDBName(context);
            this.newDB = this.getDatabase(DBHelper.getDBName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.oldDB = this.getDatabase(this.oldDBName);
    }

    /**
     * Opens an existing file read-write with no create flag, so a missing file or any open error
     * is logged and gives null, as does a null or empty name.
     */
    private SQLiteDatabase getDatabase(String dbName) {
        SQLiteDatabase db = null;
        if (dbName != null && !dbName.isEmpty()) {
            try {
                db = SQLiteDatabase.openDatabase(context.getDatabasePath(dbName).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            } catch (Exception e) {
                Log.e("FALHA DE INFRAESTRUTURA", "Ocorreu um problema ao tentar acessar o banco " + dbName);
            }
        }
        return db;
    }

    /**
     * The Context of the first call is kept; later arguments are ignored. criaDialogo and
     * finalizar cast it to GenericApplicationSIGEduc, so it must be that application object.
     */
    public static Migracao getInstance(Context context) {
        if (instance == null) {
            instance = new Migracao(context);
        }
        return instance;
    }

    /**
     * Rewrites the rows with id 1 and 2 of the old evento_sincronizacao as AGUARDANDO events of
     * types NOTAS and CONTEUDO_MINISTRADO; it needs oldDB open and changes nothing if those ids
     * are absent.
     */
    public void insertFake() {
        this.oldDB.compileStatement(" UPDATE evento_sincronizacao SET evento = 'NOTAS', chave = null, situacao = 'AGUARDANDO' WHERE id = 1 ")
                .executeUpdateDelete();
        this.oldDB.compileStatement(" UPDATE evento_sincronizacao SET evento = 'CONTEUDO_MINISTRADO', chave = '1', situacao = 'AGUARDANDO' WHERE id = 2 ")
                .executeUpdateDelete();
    }

    public void procuraEventosPendentes() {
        if (this.oldDB != null) {
            // Only the three event types that carry data are read, and any situation other than
            // SINCRONIZADO counts as pending.
            Cursor cursor = this.oldDB.rawQuery(
                    " select " +
                            "  evento, " +
                            "  recurso, " +
                            "  chave, " +
                            "  ambiente, " +
                            "  situacao, " +
                            "  ultimaAtualizacao " +
                            " from evento_sincronizacao " +
                            " where evento in ('NOTAS', 'FREQUENCIA', 'CONTEUDO_MINISTRADO') "
                            + " and situacao <> 'SINCRONIZADO' ", null);

            // On an empty result isAfterLast is already true, so the loop is skipped and the list
            // stays as it was.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                EventoSincronizacao evento = new EventoSincronizacao();
                evento.setEvento(cursor.getString(0));
                evento.setRecurso(cursor.getLong(1));
                evento.setChave(cursor.getString(2));
                evento.setAmbiente(cursor.getString(3));
                evento.setSituacao(cursor.getString(4));
                // ultimaAtualizacao is stored as milliseconds since the epoch and turned into a
                // Date.
                evento.setUltimaAtualizacao(new Date(cursor.getLong(5)));
                this.eventos.add(evento);
                cursor.moveToNext();
            }
            cursor.close();
        } else {
            Log.d("MIGRACAO", "O banco de dados antigo não foi encontrado.");
        }
    }

    public List<FrequenciaDTO> getFrequenciasByEvento(EventoSincronizacao evento) {
        return FrequenciaSIGDao.getFrequenciasByEvento(evento, this.oldDB);
    }

    public List<? extends GenericDTO> getConteudosByEvento(EventoSincronizacao evento) {
        return ConteudoSIGDao.getConteudosByEvento(evento, this.oldDB);
    }

    public List<? extends GenericDTO> getNotasByEvento(EventoSincronizacao evento) {
        return MatriculaSIGDao.getNotasByEvento(evento, this.oldDB);
    }

    /**
     * Picks the old-data reader by the event's type name and wraps its rows with evento.toDTO; any
     * other type yields an empty EventoSincronizacaoDTO.
     */
    public EventoSincronizacaoDTO criarDTOByEvento(EventoSincronizacao evento) {
        switch (evento.getEvento()) {
            case "FREQUENCIA":
                return evento.toDTO(this.getFrequenciasByEvento(evento));
            case "CONTEUDO_MINISTRADO":
                return evento.toDTO(this.getConteudosByEvento(evento));
            case "NOTAS":
                return evento.toDTO(this.getNotasByEvento(evento));
            default:
                return new EventoSincronizacaoDTO();
        }
    }

    /**
     * Walks the answers in order: successes are marked in the old file at once, and every other
     * code goes to listaFalha. Example: answers SUCESSO and FALHA give one update and dialog 3
     * with one event; an empty array leaves listaFalha empty and shows dialog 1.
     */
    public void tratarResultado(EventoSincronizacaoDTO[] resultado) {
        EventoSincronizacao evento;
        List<EventoSincronizacao> listaFalha = new ArrayList<>();

        if (resultado != null) {
            for (EventoSincronizacaoDTO eventoDTO : resultado) {
                evento = this.findEventoFromDTO(eventoDTO);
                // As in the single result of a refused or failed request: an error, to try again.
                if (evento == null) {
                    // Returning here leaves earlier successes of this loop already marked
                    // SINCRONIZADO and shows no summary dialog.
                    this.criaDialogo(2, null);
                    return;
                }

                // Apenas o resultado 1 marca o evento como sincronizado; os demais são falhas.
                switch (eventoDTO.getResultado().getIdResultado()) {
                    case ResultadoDTO.SUCESSO:
                        this.sincronizaEvento(evento);
                        break;
                    case ResultadoDTO.FALHA:
                        listaFalha.add(evento);
                        break;
                    case ResultadoDTO.JA_CADASTRADO:
                        listaFalha.add(evento);
                        break;
                    default:
                        listaFalha.add(evento);
                        break;
                }
            }
            // Tipos de diálogo: 1 = todos sincronizados, 3 = com falhas.
            if (listaFalha.isEmpty()) {
                this.criaDialogo(1, null);
            } else {
                this.criaDialogo(3, listaFalha);
            }
        } else {
            // Tipo de diálogo 2: nenhum resultado recebido.
            this.criaDialogo(2, null);
        }
    }

    /**
     * Returns the first loaded event whose equals accepts the DTO, so matching rests on
     * EventoSincronizacao.equals; an empty list or no match gives null.
     */
    private EventoSincronizacao findEventoFromDTO(EventoSincronizacaoDTO dto) {
        if(ValidatorUtil.isNotEmpty(eventos)) {
            for (EventoSincronizacao evento : this.eventos) {
                if (evento.equals(dto)) {
                    return evento;
                }
            }
        }
        return null;
    }

    /**
     * Marks every row with the same evento, chave and recurso as SINCRONIZADO. The values go as
     * parameters; chave is compared with IS, so a null chave (as NOTAS events have) matches too.
     */
    private void sincronizaEvento(EventoSincronizacao evento) {
        this.oldDB.execSQL(
                        " UPDATE evento_sincronizacao " + " SET situacao = 'SINCRONIZADO' "
                                + " WHERE evento = ? "
                                + " AND chave IS ? "
                                + " AND recurso = ? ",
                new Object[] {evento.getEvento(), evento.getChave(), evento.getRecurso()});
    }

    /**
     * The dialog type travels in the Bundle under MigracaoDialogFragment.EVENTO, while the failed
     * events, null for types 1 and 2, are set on the fragment directly. It is shown on the
     * fragment manager of the application's current activity.
     */
    private void criaDialogo(int tipo, List<EventoSincronizacao> eventos) {
        MigracaoDialogFragment dialog = new MigracaoDialogFragment();
        Bundle argumentos = new Bundle();
        argumentos.putInt(MigracaoDialogFragment.EVENTO, tipo);
        dialog.setArguments(argumentos);
        dialog.setEventos(eventos);
        dialog.show(((GenericApplicationSIGEduc) this.context).getActivity().getFragmentManager(),
                MigracaoDialogFragment.NAME);
    }

    public void finalizar() {
        finalizar(true);
    }

    /**
     * With verificarTurma false the list stays empty, so the calendar import always starts; with
     * true it starts only when TurmaSIGDao finds no turma ids for the logged user. The old file is
     * deleted in both cases.
     */
    public void finalizar(boolean verificarTurma) {
        List<?> idsTurmas = new ArrayList<>();
        if (verificarTurma) {
            idsTurmas = TurmaSIGDao.getAllIdTurma(
                    ((GenericApplicationSIGEduc) this.context).getUsuarioLogado(), true);
        }
        if (idsTurmas.isEmpty()) {
            new ImportCalendarioTask(context).execute();
        }
        this.deleteOldDB();
    }

    /**
     * Needs both files open, since the log reads the versions of oldDB and newDB.
     */
    public void migrar() {
        if (this.oldDB != null) {
            Log.d("MIGRACAO", "Iniciando migração de dados da versão "
                    + this.oldDB.getVersion() + " para " + this.newDB.getVersion() + ".");

            // All table rebuilds run in one transaction on newDB; a failure rolls it back.
            this.newDB.beginTransaction();
            try {
                // Each table is rebuilt with the new database's columns and filled with the old
                // rows; see migrarDadosTabela.
                this.migrarDadosTabela("usuario");
                this.migrarDadosTabela("registro_entrada");
                this.migrarDadosTabela("escola");
                this.migrarDadosTabela("calendario_escolar");
                this.migrarDadosTabela("evento_sincronizacao");
                this.migrarDadosTabela("interrupcao_escola");
                this.migrarDadosTabela("limite_lancamento_notas");
                this.migrarDadosTabela("feriado");
                this.migrarDadosTabela("frequencia");
                this.migrarDadosTabela("estudante");
                this.migrarDadosTabela("matricula_componente");
                this.migrarDadosTabela("nota");
                this.migrarDadosTabela("conteudo");
                this.migrarDadosTabela("horario");
                // turma is handled apart because its columns differ between the two files and need
                // the mapping in insertIntoTurma.
                this.migrarTurma();
                this.newDB.setTransactionSuccessful();
            } finally {
                this.newDB.endTransaction();
            }
            // The old file is deleted only once the new data is committed.
            this.deleteOldDB();

            Log.d("MIGRACAO", "Migração concluída.");
        } else {
            Log.d("MIGRACAO", "O banco de dados antigo não foi encontrado.");
        }
    }

    /**
     * Closes the database before deleting the file, and clears oldDB so that a second call does
     * nothing and later calls treat the old database as absent.
     */
    public void deleteOldDB() {
        if (this.oldDB != null) {
            this.oldDB.close();
            this.oldDB = null;
            this.context.deleteDatabase(this.oldDBName);
        }
    }

    /**
     * An error is printed and thrown on, so migrar rolls back and keeps the old file.
     */
    private void migrarTurma() {
        Log.d("MIGRACAO", "Migrando Turma.");
        try {
            // The columns carry no types, so each value keeps the storage class it is inserted
            // with. There is no IF NOT EXISTS: a leftover turma_backup makes this fail, and the
            // migration rolls back.
            this.newDB.execSQL(
                    " CREATE TABLE turma_backup( "
                            + " id , "
                            + " id_turma , "
                            + " id_usuario , "
                            + " ano , "
                            + " tipo_diario , "
                            + " periodo , "
                            + " modulo , "
                            + " descricao , "
                            + " id_turno , "
                            + " codigo , "
                            + " componente , "
                            + " id_escola , "
                            + " serie ,"
                            + " etapa_ensino , "
                            + " id_situacao , "
                            + " total_matriculados , "
                            + " total_aulas "
                            + ");"
            );
            insertIntoTurma();
            // The old turma is renamed rather than dropped until the new table holds its name, and
            // only then removed.
            this.newDB.execSQL("ALTER TABLE turma RENAME TO turma_delete");
            this.newDB.execSQL("ALTER TABLE turma_backup RENAME TO turma");
            this.newDB.execSQL("DROP TABLE turma_delete");
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        Log.d("MIGRACAO", "Migração da Turma concluída.");
    }

    private void insertIntoTurma() {
        // Selects in turma_backup's column order: NULL for tipo_diario and modulo, 1 for every
        // id_situacao, and quant_matriculados feeding total_matriculados.
        Cursor cursor = this.oldDB.rawQuery(" SELECT "
                        + " id, "
                        + " id_turma,"
                        + " id_usuario,"
                        + " ano,"
                        + " NULL as tipo_diario,"
                        + " periodo,"
                        + " NULL as modulo, "
                        + " descricao,"
                        + " id_turno,"
                        + " codigo,"
                        + " componente,"
                        + " id_escola,"
                        + " serie, "
                        + " etapa_ensino,"
                        + " 1 as id_situacao,"
                        + " quant_matriculados,"
                        + " total_aulas "
                        + " FROM turma;",
                null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Values are spliced into the SQL text. Text columns 7, 9, 10, 12 and 13 pass through
            // escapar; the rest go in raw, where a null cell becomes the word null, which SQLite
            // reads as NULL. Example: descricao d'água becomes 'd''água'.
            this.newDB.compileStatement(" INSERT INTO turma_backup ( "
                            + " id,"
                            + " id_turma,"
                            + " id_usuario,"
                            + " ano,"
                            + " tipo_diario,"
                            + " periodo,"
                            + " modulo,"
                            + " descricao,"
                            + " id_turno,"
                            + " codigo,"
                            + " componente,"
                            + " id_escola,"
                            + " serie, "
                            + " etapa_ensino,"
                            + " id_situacao,"
                            + " total_matriculados,"
                            + " total_aulas)"
                            + " VALUES ( "
                            + cursor.getString(0) + ","
                            + cursor.getString(1) + ","
                            + cursor.getString(2) + ","
                            + cursor.getString(3) + ","
                            + cursor.getString(4) + ","
                            + cursor.getString(5) + ","
                            + cursor.getString(6) + ","
                            + escapar(cursor.getString(7)) + ","
                            + cursor.getString(8) + ","
                            + escapar(cursor.getString(9)) + ","
                            + escapar(cursor.getString(10)) + ","
                            + cursor.getString(11) + ","
                            + escapar(cursor.getString(12)) + ","
                            + escapar(cursor.getString(13)) + ","
                            + cursor.getString(14) + ","
                            + cursor.getString(15) + ","
                            + cursor.getString(16) + " ) ")
                    .executeInsert();
            cursor.moveToNext();
        }
        cursor.close();
    }

    /**
     * Copies one table through a backup: an untyped table with the new table's columns is filled
     * from the old table, swapped in by rename, and the old one is dropped. Every old column must
     * also exist in the new table, or the insert fails and migrar rolls back; columns only in the
     * new table end up NULL. The rebuilt table keeps only column names, not the new schema's
     * types, keys or constraints.
     */
    private void migrarDadosTabela(String tabela) {
        Log.d("MIGRACAO", "Migrando " + tabela + ".");
        String tabelaBackup = tabela + "_backup";

        this.createBackupTable(tabela, tabelaBackup);
        this.insert(tabela, tabelaBackup);

        this.newDB.execSQL(" ALTER TABLE " + tabela + " RENAME TO " + tabela + "_delete ");
        this.newDB.execSQL(" ALTER TABLE " + tabelaBackup + " RENAME TO " + tabela);
        this.newDB.execSQL(" DROP TABLE " + tabela + "_delete ");

        Log.d("MIGRACAO", "Migração da tabela " + tabela + " concluída.");
    }

    private void createBackupTable(String tabela, String tabelaBackup) {
        // IF NOT EXISTS means a leftover backup table is reused, and its rows stay alongside the
        // copied ones.
        String sql = " CREATE TABLE IF NOT EXISTS " + tabelaBackup + " ( " + this.getColumnsString(tabela, this.newDB) + " );";
        this.newDB.execSQL(sql);
    }

    /**
     * Takes the column names from a cursor over at most one row, which carries names even when the
     * table is empty, and joins them with commas. Example: id, nome and ano give id,nome,ano once
     * the trailing comma is cut.
     */
    private String getColumnsString(String tabela, SQLiteDatabase db) {
        String columns = "";
        Cursor tableCursor = db.rawQuery(" select * from " + tabela + " limit 1 ", null);
        String[] nomes = tableCursor.getColumnNames();
        for (String nome : nomes) {
            columns += nome + ",";
        }
        tableCursor.close();
        return columns.substring(0, columns.length() - 1);
    }

    private void insert(String tabela, String tabelaBackup) {
        // One INSERT runs per old row; the same old column list names the target columns and sets
        // the order of the values built by getConteudo.
        String columns = this.getColumnsString(tabela, this.oldDB);
        Cursor cursor =
                this.oldDB.rawQuery(" SELECT " + columns + " FROM " + tabela, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            this.newDB.compileStatement(" INSERT INTO " + tabelaBackup
                    + " ( " + columns + " ) VALUES ( " + this.getConteudo(cursor)
                    + " ) ").executeInsert();
            cursor.moveToNext();
        }
        cursor.close();
    }

    /**
     * Builds a VALUES list for the current row: TEXT cells are quoted by escapar and other cells
     * go in as getString text, so integers stay bare and a NULL cell becomes null. A comma
     * separates cells, with none after the last. Example: 5, d'água, NULL gives 5,'d''água',null.
     */
    private String getConteudo(Cursor cursor) {
        String resultado = "";
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            if (cursor.getType(i) == Cursor.FIELD_TYPE_STRING) {
                resultado += escapar(cursor.getString(i))
                        + ((i == cursor.getColumnCount() - 1) ? "" : ",");
            } else {
                resultado += cursor.getString(i)
                        + ((i == cursor.getColumnCount() - 1) ? "" : ",");
            }
        }
        return resultado;
    }

    /** Literal SQL do valor: entre aspas simples, duplicando as internas; NULL para null. */
    private static String escapar(String valor) {
        return valor == null ? "NULL" : "'" + valor.replace("'", "''") + "'";
    }

    /**
     * Null when the old file was not found or has been deleted.
     */
    public SQLiteDatabase getOldDB() {
        return this.oldDB;
    }

    /**
     * Returns the internal list itself, so callers see and can change the same events that
     * tratarResultado matches against.
     */
    public List<EventoSincronizacao> getEventos() {
        return eventos;
    }
}
