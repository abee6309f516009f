/*
 * Robolectric tests that write an older-format SQLite file with a synchronization event in
 * AGUARDANDO, log in through the Tela helpers, and check what the migration does with it. Each
 * test reads the outcome from three places: the message of the dialog tagged
 * MigracaoDialogFragment.NAME, the event's situacao in the old file, and whether that file still
 * exists. The servidor rule is static and shared by the whole class, while estado is a per-test
 * rule. TURMA is computed from the current year, so the data always falls in the previous school
 * year.
 */
package br.com.solsatia.sigeducmobileprofessor.arquitetura.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.GenericApplicationSIGEduc;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.CalendarUtils;
import br.com.solsatia.sigeducmobileprofessor.dao.FrequenciaSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dao.TurmaSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Frequencia;
import br.com.solsatia.sigeducmobileprofessor.fragment.MigracaoDialogFragment;
import br.com.solsatia.sigeducmobileprofessor.helper.DBHelper;
import br.com.solsatia.sigeducmobileprofessor.testes.EstadoDoProcesso;
import br.com.solsatia.sigeducmobileprofessor.testes.ServidorDeTeste;
import br.com.solsatia.sigeducmobileprofessor.testes.Tela;

import java.io.File;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Events left pending in the older database go to the server when the teacher logs in (MigrarTask).
 */
@RunWith(RobolectricTestRunner.class)
public class MigracaoTest {

	/**
	 * Static class rule: every test in this class talks to the same server instance.
	 */
	@ClassRule
	public static ServidorDeTeste servidor = new ServidorDeTeste();

	/**
	 * Per-test rule, applied around each test method.
	 */
	@Rule
	public EstadoDoProcesso estado = new EstadoDoProcesso();

	/** Class 101 (1ª série A - Matemática) of last year, as the stand-in numbers it. */
	private static final int TURMA = (CalendarUtils.getAnoAtual() - 1) * 100000 + 101;

	/**
	 * The file the app treats as its older database, named by DBHelper.getOldDBName; tests create
	 * it, read it and check whether it is deleted.
	 */
	private static File bancoAntigo() {
		GenericApplicationSIGEduc app = Tela.app();
		return app.getDatabasePath(DBHelper.getOldDBName(app));
	}

	/**
	 * The older database, in the columns Migracao and the SIGDao queries read from it (ids are the
	 * server's): student 8001 missed one lesson of TURMA on that day, and the event is pending.
	 */
	private static long criarBancoAntigo(LocalDate data) {
		// Start of that day in the default time zone, in milliseconds; the same number is stored
		// as the event's chave (as text), its ultimaAtualizacao and the attendance's data_aula,
		// and is returned for later lookups.
		long dia = data.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(bancoAntigo(), null);
		// Only id is typed; the positional inserts below depend on this column order.
		db.execSQL("create table evento_sincronizacao (id integer primary key, evento, recurso, chave, ambiente, situacao, ultimaAtualizacao)");
		db.execSQL("create table escola (id integer primary key, id_escola, nome)");
		db.execSQL("create table turma (id integer primary key, id_turma, ano, periodo, descricao, id_turno, codigo, componente, serie, etapa_ensino, id_escola)");
		db.execSQL("create table estudante (id integer primary key, id_estudante, matricula, nome)");
		db.execSQL("create table frequencia (id integer primary key, id_frequencia, faltas, data_aula, id_turma, id_estudante)");
		// The single event row: evento FREQUENCIA, recurso TURMA, chave the day's milliseconds as
		// a string, situacao AGUARDANDO; situacaoNoBancoAntigo later reads whether it changed to
		// SINCRONIZADO.
		db.execSQL("insert into evento_sincronizacao values (1, 'FREQUENCIA', ?, ?, 'MOBILE', 'AGUARDANDO', ?)", new Object[] {TURMA, String.valueOf(dia), dia});
		db.execSQL("insert into escola values (1, 3001, 'Escola Estadual Professora Dulce Mendes')");
		// ano comes from the date; with a date built from TURMA / 100000 it is the previous year,
		// as TURMA itself encodes.
		db.execSQL("insert into turma values (1, ?, ?, 0, '', 2, '1ª série A', 'Matemática', '1ª série', 'Ensino Médio', 3001)", new Object[] {TURMA, data.getYear()});
		db.execSQL("insert into estudante values (1, 8001, '2024100101', 'Ana Beatriz Lima')");
		// Attendance row with id_frequencia 0 and faltas 1 for student 8001 in TURMA on that day.
		db.execSQL("insert into frequencia values (1, 0, 1, ?, ?, 8001)", new Object[] {dia, TURMA});
		db.close();
		return dia;
	}

	/** The migration's result dialog, once one shows. */
	private static AlertDialog resultado(FragmentChangeActivity activity) {
		// Polls until the fragment exists and its dialog is showing; the lookup is repeated below
		// because the condition lambda only returns a boolean.
		Tela.esperar(() -> {
			DialogFragment f = (DialogFragment) activity.getFragmentManager().findFragmentByTag(MigracaoDialogFragment.NAME);
			return f != null && f.getDialog() != null && f.getDialog().isShowing();
		});
		return (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag(MigracaoDialogFragment.NAME)).getDialog();
	}

	private static String mensagem(AlertDialog dialogo) {
		return shadowOf(dialogo).getMessage().toString();
	}

	private static String situacaoNoBancoAntigo() {
		// Read-only so the check cannot alter the file; stringForQuery returns the first column of
		// the first row, the one event these tests create.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(bancoAntigo().getPath(), null, SQLiteDatabase.OPEN_READONLY);
		String situacao = DatabaseUtils.stringForQuery(db, "select situacao from evento_sincronizacao", null);
		db.close();
		return situacao;
	}

	@Test
	public void eventoPendenteVaiAoServidorAoEntrarEOBancoAntigoSome() {
		// TURMA / 100000 recovers the year: with current year Y, TURMA is (Y - 1) * 100000 + 101,
		// so the division gives Y - 1 and the date is 1 December of last year.
		long dia = criarBancoAntigo(LocalDate.of(TURMA / 100000, 12, 1));
		FragmentChangeActivity activity = Tela.entrarNoMenu();
		AlertDialog dialogo = resultado(activity);
		assertEquals(activity.getString(R.string.not_sync_success), mensagem(dialogo));

		// OK ends it: with no classes yet the calendar is imported, and the older database is deleted.
		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main looper's queued work so the dialog opened by the click exists before
		// getLatestDialog is called.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog importacao = ShadowDialog.getLatestDialog();
		Tela.esperar(() -> !importacao.isShowing());
		assertEquals(2, DAOFactory.getSession().getCalendarioEscolarDao().count());
		assertFalse(bancoAntigo().exists());

		// The server now serves that attendance: sync last year.
		((Spinner) activity.findViewById(R.id.calendarioSpinner)).setSelection(1);
		Tela.sincronizar(activity);
		// Looks the attendance up by the class's server id and a Date built from the same
		// milliseconds as the old row, so one result with student 8001 and one absence shows it
		// went through the server and came back.
		List<Frequencia> frequencias = FrequenciaSIGDao.getFrequenciasByTurma(TurmaSIGDao.getTurmasByIdTurma((long) TURMA), new Date(dia));
		assertEquals(1, frequencias.size());
		assertEquals(Long.valueOf(8001), frequencias.get(0).getEstudante().getIdEstudante());
		assertEquals(1, frequencias.get(0).getFaltas());
	}

	@Test
	public void eventoDeNotasSemChaveFicaSincronizado() {
		criarBancoAntigo(LocalDate.of(TURMA / 100000, 12, 1));
		SQLiteDatabase db = SQLiteDatabase.openDatabase(bancoAntigo().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// The NOTAS path needs a matricula_componente table in the old file; the update then
		// rewrites every event row, here the only one, to NOTAS with a null chave.
		db.execSQL("create table matricula_componente (id_matricula_componente, media_anual, media_final, exame_final, id_situacao_matricula, id_situacao_matricula_serie, numero_faltas, frequencia, ativo, id_estudante, id_turma)");
		db.execSQL("update evento_sincronizacao set evento = 'NOTAS', chave = null");
		db.close();
		FragmentChangeActivity activity = Tela.entrarNoMenu();
		assertEquals(activity.getString(R.string.not_sync_success), mensagem(resultado(activity)));
		assertEquals("SINCRONIZADO", situacaoNoBancoAntigo());
	}

	@Test
	public void migrarDesfazTudoNumaFalhaEGuardaOsNulos() {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(bancoAntigo(), null);
		// One-column, empty tables for each listed name, so turma is the only table that carries a
		// row into the migration.
		for (String tabela : ("usuario registro_entrada escola calendario_escolar evento_sincronizacao interrupcao_escola "
				+ "limite_lancamento_notas feriado frequencia estudante matricula_componente nota conteudo horario").split(" ")) {
			db.execSQL("create table " + tabela + " (id)");
		}
		db.execSQL("create table turma (id, id_turma, id_usuario, ano, periodo, descricao, id_turno, codigo, componente, id_escola, serie, etapa_ensino, quant_matriculados, total_aulas)");
		// descricao is NULL here; the last assertion checks it arrives in the new database as NULL
		// rather than as text.
		db.execSQL("insert into turma values (1, ?, 1, 2024, 0, null, 2, '1ª série A', 'Matemática', 3001, '1ª série', 'Ensino Médio', 30, 160)", new Object[] {TURMA});
		db.close();
		// A leftover copy of the class table makes its step fail: all is rolled back, the old file stays.
		SQLiteDatabase novo = DAOFactory.getSQLiteDatabase();
		// A turma_backup already in the new database makes the class step fail.
		novo.execSQL("create table turma_backup (id)");
		Migracao migracao = Migracao.getInstance(Tela.app());
		// migrar runs directly on the test thread, so its SQLiteException reaches assertThrows.
		assertThrows(SQLiteException.class, migracao::migrar);
		assertTrue(bancoAntigo().exists());

		novo.execSQL("drop table turma_backup");
		// The same instance runs again once the leftover table is gone; this time it must finish
		// and delete the old file.
		migracao.migrar();
		assertFalse(bancoAntigo().exists());
		assertNull(DatabaseUtils.stringForQuery(novo, "select descricao from turma", null));
	}

	@Test
	public void falhaDoServidorMostraOErroETentarDeNovoReenvia() throws Exception {
		criarBancoAntigo(LocalDate.of(TURMA / 100000, 12, 1));
		// The migration's tasks wait until the server's address is wrong, so the first export fails (404).
		CountDownLatch enderecoTrocado = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs AsyncTask work one task at a time in submission order, so this
		// blocking task holds back the migration's tasks queued after it until countDown.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				enderecoTrocado.await();
			} catch (InterruptedException e) {
				// Rethrown unchecked because a Runnable cannot throw InterruptedException.
				throw new IllegalStateException(e);
			}
		});
		FragmentChangeActivity activity = Tela.entrarNoMenu();
		// Replacing servicesMobile with fora in the base URL sends the export to a path the server
		// answers with 404.
		GenericApplicationSIGEduc.URL = GenericApplicationSIGEduc.URL.replace("servicesMobile", "fora");
		enderecoTrocado.countDown();
		AlertDialog erro = resultado(activity);
		assertEquals(activity.getString(R.string.not_migration_fail), mensagem(erro));
		assertEquals("AGUARDANDO", situacaoNoBancoAntigo());

		// Called before the negative button, which in this error dialog sends the event again;
		// that retry must report not_sync_success and leave the event SINCRONIZADO.
		Tela.app().updateURL();
		erro.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(activity.getString(R.string.not_sync_success), mensagem(resultado(activity)));
		assertEquals("SINCRONIZADO", situacaoNoBancoAntigo());
	}

	/**
	 * Lesson 1 of class 101 (first Monday, Wednesday or Friday from 2 January), which the
	 * stand-in's data file holds as entered on the web with other absences.
	 */
	private static LocalDate aula1() {
		// Moves forward one day at a time from 2 January; e.g. starting on a Saturday it advances
		// two days to the Monday.
		LocalDate aula1 = LocalDate.of(TURMA / 100000, 1, 2);
		while (!EnumSet.of(DayOfWeek.MONDAY, DayOfWeek.WEDNESDAY, DayOfWeek.FRIDAY).contains(aula1.getDayOfWeek())) {
			aula1 = aula1.plusDays(1);
		}
		return aula1;
	}

	@Test
	public void jaRegistradoRecriadoFechaEOBancoAntigoFica() throws Exception {
		// Restarts the shared server first, since this test relies on it holding lesson 1 as
		// entered on the web.
		servidor.reiniciar();
		criarBancoAntigo(aula1());
		FragmentChangeActivity activity = Tela.entrarNoMenu();
		resultado(activity);
		// Recreates the activity while the dialog for the already-registered lesson is open;
		// afterwards no migration fragment remains and the event is still AGUARDANDO, so leaving
		// this way sends nothing.
		activity.recreate();
		Tela.conteudo(activity);
		assertNull(Tela.app().getActivity().getFragmentManager().findFragmentByTag(MigracaoDialogFragment.NAME));
		assertEquals("AGUARDANDO", situacaoNoBancoAntigo());
	}

	@Test
	public void jaRegistradoMostraATurmaESobrescreve() {
		criarBancoAntigo(aula1());
		FragmentChangeActivity activity = Tela.entrarNoMenu();
		AlertDialog dialogo = resultado(activity);
		// The dialog shows the old turma row's codigo and componente joined with " - ", and the
		// school name from the old escola row.
		assertEquals("1ª série A - Matemática", ((TextView) dialogo.findViewById(R.id.not_turma_text)).getText().toString());
		assertEquals("Escola Estadual Professora Dulce Mendes", ((TextView) dialogo.findViewById(R.id.not_escola_text)).getText().toString());

		// In this dialog the negative button overwrites the lesson on the server with the pending
		// one, after which the event is SINCRONIZADO.
		dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(activity.getString(R.string.not_sync_success), mensagem(resultado(activity)));
		assertEquals("SINCRONIZADO", situacaoNoBancoAntigo());
	}
}
