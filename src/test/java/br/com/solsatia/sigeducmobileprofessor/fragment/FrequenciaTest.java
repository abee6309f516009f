package br.com.solsatia.sigeducmobileprofessor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static br.com.solsatia.sigeducmobileprofessor.testes.Tela.app;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.adapter.FrequenciaCalendarAdapter;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.CalendarUtils;
import br.com.solsatia.sigeducmobileprofessor.dominio.AulaExtra;
import br.com.solsatia.sigeducmobileprofessor.dominio.EventoSincronizacao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Frequencia;
import br.com.solsatia.sigeducmobileprofessor.dominio.FrequenciaDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.InterrupcaoEscola;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.solsatia.sigeducmobileprofessor.dominio.TurmaDao;
import br.com.solsatia.sigeducmobileprofessor.objects.FrequenciaCalendarDay;
import br.com.solsatia.sigeducmobileprofessor.objects.FrequenciaDia;
import br.com.solsatia.sigeducmobileprofessor.objects.StatusFrequenciaDia;
import br.com.solsatia.sigeducmobileprofessor.service.SyncService;
import br.com.solsatia.sigeducmobileprofessor.testes.EstadoDoProcesso;
import br.com.solsatia.sigeducmobileprofessor.testes.ServidorDeTeste;
import br.com.solsatia.sigeducmobileprofessor.testes.Tela;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Attendance against the stand-in: the calendar of a class, marking a day and exporting it. The
 * days come from the class's calendar as the app builds it, relative to today.
 */
@RunWith(RobolectricTestRunner.class)
public class FrequenciaTest {

	@ClassRule
	public static ServidorDeTeste servidor = new ServidorDeTeste();

	@Rule
	public EstadoDoProcesso estado = new EstadoDoProcesso();

	/** Class 101: Mon, Wed (two lessons) and Fri; the data file's web attendance is on its first day. */
	private static final String MATEMATICA = "Matemática";
	/** Class 102: Tue and Thu, no conflicting record. */
	private static final String PORTUGUES = "Língua Portuguesa";

	@Test
	public void regrasDosDiasDoCalendario() throws Exception {
		FragmentChangeActivity activity = entrar();
		Turma turma = turma(MATEMATICA);
		Calendar semNota = Calendar.getInstance();
		semNota.clear();
		semNota.set(turma.getAno(), Calendar.NOVEMBER, 20);
		new InterrupcaoEscola(null, null, turma.getIdEscola(), null, null, semNota.getTimeInMillis(), semNota.getTimeInMillis(), null).save();
		abrirCalendario(activity, MATEMATICA, true);
		assertEquals(7, ((GridView) activity.findViewById(R.id.calendarheader)).getAdapter().getCount());
		GridView grade = activity.findViewById(R.id.gv_calendar_activity_gv_calendar);
		// Each month of the year fills whole weeks, one whose days end on the 36th cell too (every year has one).
		posicaoNaGrade(activity, CalendarFragment.frequencias.get(0).getData());
		for (int mes = 0; mes < 12; mes++, activity.findViewById(R.id.imgBtnAvancar).performClick()) {
			assertEquals(0, grade.getAdapter().getCount() % 7);
		}

		// A day of the month shown that has no lesson.
		FrequenciaCalendarAdapter dias = (FrequenciaCalendarAdapter) grade.getAdapter();
		int posicao = 0;
		while (!((FrequenciaCalendarDay) dias.getItem(posicao)).isInMonth() || dias.getDiaDeAula((FrequenciaCalendarDay) dias.getItem(posicao)) != null) {
			posicao++;
		}
		grade.performItemClick(null, posicao, 0);
		assertEquals(app().getString(R.string.erro_frequencia_dia_inadequado), Tela.ultimaMensagem());

		// Colours: a day with attendance, a holiday. The attendance day's cell, reused for a day
		// without lessons, drops the bold type.
		TextView lancado = diaNaGrade(activity, primeiro(StatusFrequenciaDia.LANCADA));
		assertEquals(app().getColor(R.color.cal_dia_falta_lanc_background), ((ColorDrawable) lancado.getBackground()).getColor());
		dias = (FrequenciaCalendarAdapter) grade.getAdapter();
		for (posicao = 0; ((FrequenciaCalendarDay) dias.getItem(posicao)).isInMonth() && dias.getDiaDeAula((FrequenciaCalendarDay) dias.getItem(posicao)) != null; posicao++);
		assertEquals(Typeface.NORMAL, ((TextView) dias.getView(posicao, (View) lancado.getParent(), grade).findViewById(R.id.day_cell_tv_day)).getTypeface().getStyle());
		Date feriado = primeiro(StatusFrequenciaDia.FERIADO);
		assertEquals(app().getColor(R.color.cal_dia_feriado_text), diaNaGrade(activity, feriado).getCurrentTextColor());

		tocarDia(activity, feriado);
		assertEquals("Tiradentes", Tela.ultimaMensagem());
		// A swipe from right to left shows the next month.
		long agora = SystemClock.uptimeMillis();
		grade.dispatchTouchEvent(MotionEvent.obtain(agora, agora, MotionEvent.ACTION_DOWN, 400, 50, 0));
		grade.dispatchTouchEvent(MotionEvent.obtain(agora, agora + 20, MotionEvent.ACTION_MOVE, 250, 50, 0));
		grade.dispatchTouchEvent(MotionEvent.obtain(agora, agora + 40, MotionEvent.ACTION_UP, 100, 50, 0));
		Calendar seguinte = Calendar.getInstance();
		seguinte.setTime(feriado);
		seguinte.add(Calendar.MONTH, 1);
		assertEquals(mes(seguinte.getTime()), ((TextView) activity.findViewById(R.id.txtViewData)).getText().toString());
		tocarDia(activity, primeiro(StatusFrequenciaDia.INTERRUPCAO));
		assertEquals("Recesso escolar", Tela.ultimaMensagem());
		tocarDia(activity, semNota.getTime());
		assertEquals(app().getString(R.string.erro_interrupcao_sem_nota), Tela.ultimaMensagem());
		tocarDia(activity, diaDeAula(false).getData());
		assertEquals(app().getString(R.string.erro_frequencias_futuras), Tela.ultimaMensagem());
		assertTrue(Tela.conteudo(activity) instanceof CalendarFragment);

		tocarDia(activity, diaDeAula(true).getData());
		assertTrue(Tela.conteudo(activity) instanceof FrequenciasFragment);
	}

	@Test
	public void marcarESalvarUmDia() throws Exception {
		FragmentChangeActivity activity = entrar();
		abrirCalendario(activity, MATEMATICA, true);
		FrequenciaDia dia = diaDeAula(true);
		tocarDia(activity, dia.getData());

		// A tap gives a student the day's most absences; a transferred one stays as he was.
		GridView estudantes = activity.findViewById(R.id.estudantesGrid);
		estudantes.performItemClick(null, 0, 0);
		estudantes.performItemClick(null, 3, 3);
		assertEquals(String.valueOf(dia.getMaxFaltas()), texto(estudantes.getAdapter().getView(0, null, estudantes), R.id.textFaltas));

		// Back asks whether to save; yes stores the day's rows and a pending event.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog pergunta = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app().getString(R.string.not_save_question), shadowOf(pergunta).getMessage().toString());
		pergunta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Tela.esperar(() -> Tela.conteudo(activity) instanceof CalendarFragment);
		assertEquals("Frequências salvas com sucesso!", Tela.ultimaMensagem());
		// The first student's absences, and the transferred one's row unchanged.
		List<Integer> faltas = faltasDoDia(MATEMATICA, dia.getData());
		assertEquals(dia.getMaxFaltas() + " 0", faltas.get(0) + " " + faltas.get(3));
		EventoSincronizacao evento = DAOFactory.getSession().getEventoSincronizacaoDao().loadAll().get(0);
		assertEquals("FREQUENCIA " + turma(MATEMATICA).getIdTurma() + " " + CalendarUtils.calculaComecoDia(dia.getData()).getTime() + " AGUARDANDO",
				evento.getEvento() + " " + evento.getRecurso() + " " + evento.getChave() + " " + evento.getSituacao());

		// Reopening the day shows what was saved.
		tocarDia(activity, dia.getData());
		estudantes = activity.findViewById(R.id.estudantesGrid);
		assertEquals(String.valueOf(dia.getMaxFaltas()), texto(estudantes.getAdapter().getView(0, null, estudantes), R.id.textFaltas));

		// A save that fails shows its error, not a success, and the day stays open to be saved again.
		DAOFactory.getSession().getDatabase().execSQL("DROP TABLE evento_sincronizacao");
		activity.findViewById(android.content.res.Resources.getSystem().getIdentifier("action_mode_close_button", "id", "android")).performClick();
		Dialog aguarde = ShadowDialog.getLatestDialog();
		Tela.esperar(() -> !aguarde.isShowing());
		assertEquals(app().getString(R.string.erro_salvando_frequencias), Tela.ultimaMensagem());
		assertTrue(Tela.conteudo(activity) instanceof FrequenciasFragment);
	}

	@Test
	public void exportacaoChegaAoServidorQueDepoisAServe() throws Exception {
		// The splash starts the service when online; a save then exports at once.
		Robolectric.buildService(SyncService.class).create();
		FragmentChangeActivity activity = entrar();
		FrequenciaDia dia = marcarPrimeiroEstudante(activity);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		esperarSituacao("SINCRONIZADO");

		// A new sync brings the day back from the stand-in.
		DAOFactory.getSession().getFrequenciaDao().deleteAll();
		voltarAoMenu(activity);
		Tela.sincronizar(activity);
		assertEquals(Integer.valueOf(dia.getMaxFaltas()), faltasDoDia(PORTUGUES, dia.getData()).get(0));
	}

	@Test
	public void salvarSemOServicoExportaQuandoARedeVolta() throws Exception {
		FragmentChangeActivity activity = entrar();
		ConnectivityManager rede = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo conexao = rede.getActiveNetworkInfo();
		shadowOf(rede).setActiveNetworkInfo(null);
		marcarPrimeiroEstudante(activity);
		assertEquals("Frequências salvas com sucesso!", Tela.ultimaMensagem());
		esperarSituacao("AGUARDANDO");

		// The network comes: NetWatcher starts the service, which exports the pending event.
		shadowOf(rede).setActiveNetworkInfo(conexao);
		shadowOf(app()).clearStartedServices();
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Tela.conteudo(activity);
		Robolectric.buildService(SyncService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		esperarSituacao("SINCRONIZADO");
	}

	@Test
	public void registroConflitanteAtualizaDoServidor() throws Exception {
		FrequenciaDia dia = exportarDiaEmConflito();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		esperarSituacao("SINCRONIZADO");
		// The class's attendance comes again from the server: the day as entered on the web.
		Tela.esperar(() -> "[2, 0, 0, 1]".equals(faltasDoDia(MATEMATICA, dia.getData()).toString()));
	}

	@Test
	public void registroConflitanteSobrescreveOServidor() throws Exception {
		FrequenciaDia dia = exportarDiaEmConflito();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		esperarSituacao("SINCRONIZADO");

		DAOFactory.getSession().getFrequenciaDao().deleteAll();
		voltarAoMenu(app().getActivity());
		Tela.sincronizar(app().getActivity());
		assertEquals("[0, " + dia.getMaxFaltas() + ", 0, 0, 0]", faltasDoDia(MATEMATICA, dia.getData()).toString());
	}

	@Test
	public void sobrescreverComSessaoVencidaDeixaOsEventosAguardando() throws Exception {
		exportarDiaEmConflito();
		servidor.reiniciar();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The server's message from the 403's body; its code 2 leaves the events waiting.
		esperarNotificacao("Sessão expirada. Entre novamente.");
		esperarSituacao("AGUARDANDO");
		assertNull(app().getUsuarioLogado().getHash());
	}

	@Test
	public void registroConflitanteSoFechaComVoltar() throws Exception {
		exportarDiaEmConflito();
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		dialogo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		esperarSituacao("PAUSADO");
		// Recreated by the system (on the main menu), it closes without its events; the next export asks again.
		FragmentChangeActivity activity = app().getActivity();
		voltarAoMenu(activity);
		activity.recreate();
		Tela.conteudo(activity);
		assertNull(app().getActivity().getFragmentManager().findFragmentByTag(JaRegistradoDialogFragment.NAME));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		Tela.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != dialogo && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Back closes it, and the events wait for a later export.
		AlertDialog outro = ShadowAlertDialog.getLatestAlertDialog();
		outro.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		outro.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(outro.isShowing());
		esperarSituacao("AGUARDANDO");
	}

	/** Logs in and syncs against a stand-in that holds only its data file. */
	private static FragmentChangeActivity entrar() throws Exception {
		servidor.reiniciar();
		return Tela.entrarESincronizar();
	}

	private static Turma turma(String componente) {
		return DAOFactory.getSession().getTurmaDao().queryBuilder().where(TurmaDao.Properties.Componente.eq(componente)).unique();
	}

	/**
	 * Opens from the menu the calendar of a class of Dulce Mendes, the last school in My classes.
	 * With extras, the class first gets extra lessons today and tomorrow, so that on any date it
	 * has a day to mark and a future one.
	 */
	private static void abrirCalendario(FragmentChangeActivity activity, String componente, boolean extras) {
		Calendar dia = Calendar.getInstance();
		dia.setTime(CalendarUtils.calculaComecoDia(dia.getTime()));
		for (int i = 0; extras && i < 2; i++, dia.add(Calendar.DATE, 1)) {
			new AulaExtra(null, null, turma(componente).getIdTurma(), 2, AulaExtra.ADICIONAL, null, null, dia.getTimeInMillis(), 0).save();
		}
		Tela.tocarNoMenu(activity, R.string.minhasTurmas);
		Tela.conteudo(activity);
		ExpandableListView escolas = activity.findViewById(R.id.expandEscolas);
		int linha = 1;
		while (!componente.equals(((Turma) escolas.getExpandableListAdapter().getChild(2, linha)).getComponente())) {
			linha++;
		}
		ExpandableListView turma = (ExpandableListView) escolas.getExpandableListAdapter().getChildView(2, linha, false, null, escolas);
		turma.getExpandableListAdapter().getChildView(0, 0, true, null, escolas).findViewById(R.id.btFrequencias).performClick();
		assertTrue(Tela.conteudo(activity) instanceof CalendarFragment);
	}

	/** In Português, marks the first student absent on the last lesson day up to today and saves. */
	private static FrequenciaDia marcarPrimeiroEstudante(FragmentChangeActivity activity) {
		abrirCalendario(activity, PORTUGUES, true);
		FrequenciaDia dia = diaDeAula(true);
		tocarDia(activity, dia.getData());
		((GridView) activity.findViewById(R.id.estudantesGrid)).performItemClick(null, 0, 0);
		salvar(activity);
		return dia;
	}

	/** Taps the action mode's done button and waits for the calendar. */
	private static void salvar(FragmentChangeActivity activity) {
		activity.findViewById(android.content.res.Resources.getSystem().getIdentifier("action_mode_close_button", "id", "android")).performClick();
		Tela.esperar(() -> Tela.conteudo(activity) instanceof CalendarFragment);
	}

	/**
	 * Saves a change on the first lesson day of Matemática, where the stand-in holds attendance
	 * entered on the web, with the service running. The export finds it "already registered": with
	 * the app not in front, a notification and the event paused; in front, at the next run, the
	 * dialog.
	 */
	private static FrequenciaDia exportarDiaEmConflito() throws Exception {
		Robolectric.buildService(SyncService.class).create();
		FragmentChangeActivity activity = entrar();
		abrirCalendario(activity, MATEMATICA, false);
		FrequenciaDia dia = CalendarFragment.frequencias.get(0);
		tocarDia(activity, dia.getData());
		((GridView) activity.findViewById(R.id.estudantesGrid)).performItemClick(null, 1, 1);
		salvar(activity);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		esperarNotificacao(app().getString(R.string.erro_export_already));
		esperarSituacao("PAUSADO");

		ActivityManager.RunningTaskInfo tarefa = new ActivityManager.RunningTaskInfo();
		tarefa.topActivity = new ComponentName(app(), FragmentChangeActivity.class);
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(tarefa));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		Tela.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(app().getString(R.string.erro_export_already) + " " + app().getString(R.string.not_sync_update_or_not),
				texto(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.not_message_text));
		return dia;
	}

	/** Waits for the export's notification to read this text. */
	private static void esperarNotificacao(String texto) {
		NotificationManager notificacoes = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		Tela.esperar(() -> !shadowOf(notificacoes).getAllNotifications().isEmpty() && texto
				.equals(shadowOf(shadowOf(notificacoes).getAllNotifications().get(0)).getContentText().toString()));
	}

	private static void esperarSituacao(String situacao) {
		Tela.esperar(() -> situacao.equals(DAOFactory.getSession().getEventoSincronizacaoDao().loadAll().get(0).getSituacao()));
	}

	private static void voltarAoMenu(FragmentChangeActivity activity) {
		while (!(Tela.conteudo(activity) instanceof MenuPrincipalFragment)) {
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		}
	}

	/** The absences stored for the day, student by student of the class. */
	private static List<Integer> faltasDoDia(String componente, Date dia) {
		DAOFactory.getSession().clear();
		List<Integer> faltas = new ArrayList<>();
		for (Frequencia frequencia : DAOFactory.getSession().getFrequenciaDao().queryBuilder()
				.where(FrequenciaDao.Properties.IdTurma.eq(turma(componente).getId()),
						FrequenciaDao.Properties.DataAula.eq(CalendarUtils.calculaComecoDia(dia).getTime()))
				.orderAsc(FrequenciaDao.Properties.IdEstudante).list()) {
			faltas.add(frequencia.getFaltas());
		}
		return faltas;
	}

	/** The first entry of the calendar with this status. */
	private static Date primeiro(StatusFrequenciaDia status) {
		for (FrequenciaDia dia : CalendarFragment.frequencias) {
			if (dia.getStatus() == status) {
				return dia.getData();
			}
		}
		return null;
	}

	/**
	 * The last lesson day up to today, or the first after today: a day that the calendar opens as a
	 * lesson (its first entry is neither a holiday nor an interruption).
	 */
	private static FrequenciaDia diaDeAula(boolean ateHoje) {
		FrequenciaDia escolhido = null;
		Date anterior = null;
		for (FrequenciaDia dia : CalendarFragment.frequencias) {
			boolean abre = (anterior == null || !CalendarUtils.isMesmoDia(anterior, dia.getData()))
					&& dia.getStatus() != StatusFrequenciaDia.FERIADO && dia.getStatus() != StatusFrequenciaDia.INTERRUPCAO;
			anterior = dia.getData();
			if (abre && (CalendarUtils.calculoDias(dia.getData(), new Date()) >= 0) == ateHoje && (ateHoje || escolhido == null)) {
				escolhido = dia;
			}
		}
		return escolhido;
	}

	/** The month and year as the calendar's title shows them. */
	private static String mes(Date dia) {
		return new SimpleDateFormat("MMMM yyyy", new Locale("pt", "BR")).format(dia).toUpperCase(Locale.ROOT);
	}

	/** Pages the calendar from its first month to the day's and gives the day's position. */
	private static int posicaoNaGrade(FragmentChangeActivity activity, Date dia) {
		String mes = mes(dia);
		View voltar = activity.findViewById(R.id.imgBtnVoltar);
		while (voltar.getVisibility() == View.VISIBLE) {
			voltar.performClick();
		}
		TextView titulo = activity.findViewById(R.id.txtViewData);
		for (int i = 0; i < 30 && !titulo.getText().toString().equals(mes); i++) {
			activity.findViewById(R.id.imgBtnAvancar).performClick();
		}
		assertEquals(mes, titulo.getText().toString());
		Calendar calendario = Calendar.getInstance();
		calendario.setTime(dia);
		GridView grade = activity.findViewById(R.id.gv_calendar_activity_gv_calendar);
		int posicao = 0;
		FrequenciaCalendarDay celula = (FrequenciaCalendarDay) grade.getAdapter().getItem(posicao);
		while (!celula.isInMonth() || !celula.getDay().equals(String.valueOf(calendario.get(Calendar.DAY_OF_MONTH)))) {
			celula = (FrequenciaCalendarDay) grade.getAdapter().getItem(++posicao);
		}
		return posicao;
	}

	private static void tocarDia(FragmentChangeActivity activity, Date dia) {
		int posicao = posicaoNaGrade(activity, dia);
		((GridView) activity.findViewById(R.id.gv_calendar_activity_gv_calendar)).performItemClick(null, posicao, 0);
		Tela.conteudo(activity);
	}

	/** The day's cell in the calendar. */
	private static TextView diaNaGrade(FragmentChangeActivity activity, Date dia) {
		int posicao = posicaoNaGrade(activity, dia);
		GridView grade = activity.findViewById(R.id.gv_calendar_activity_gv_calendar);
		return (TextView) grade.getAdapter().getView(posicao, null, grade).findViewById(R.id.day_cell_tv_day);
	}

	private static String texto(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
