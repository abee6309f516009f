/*
 * Exercises the sync, My classes and the class's student grid through Robolectric, with every test
 * sharing one ServidorDeTeste and the EstadoDoProcesso rule applied around each test. Most tests
 * log in and sync through Tela, then check row counts in the DAOFactory session or read views by
 * id. The helpers flatten views and lists into single strings, so each assertion compares one
 * string and a failure shows every value at once. regrasDoTurmaHelper uses no server: it builds
 * Turma objects in memory and asks TurmaHelper which of four fragments each may open. No @Before
 * restarts the server; only sessaoVencidaParaACadeiaComSuaMensagem restarts it, in the middle of
 * its own test.
 */
package br.com.solsatia.sigeducmobileprofessor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static br.com.solsatia.sigeducmobileprofessor.testes.Tela.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.dominio.DaoSession;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.solsatia.sigeducmobileprofessor.objects.TipoDiario;
import br.com.solsatia.sigeducmobileprofessor.objects.TurmaHelper;
import br.com.solsatia.sigeducmobileprofessor.testes.EstadoDoProcesso;
import br.com.solsatia.sigeducmobileprofessor.testes.ServidorDeTeste;
import br.com.solsatia.sigeducmobileprofessor.testes.Tela;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sync from the stand-in, My classes and the students of a class.
 */
@RunWith(RobolectricTestRunner.class)
public class SincronizacaoTest {

	/**
	 * Static and a ClassRule, so there is one instance for all the tests of this class rather than
	 * one per test.
	 */
	@ClassRule
	public static ServidorDeTeste servidor = new ServidorDeTeste();

	/**
	 * A plain Rule, so JUnit applies it separately around each test method.
	 */
	@Rule
	public EstadoDoProcesso estado = new EstadoDoProcesso();

	@Test
	public void sincronizarEncheOBancoEMinhasTurmasMostraAsTurmasPorEscola() {
		FragmentChangeActivity activity = Tela.entrarESincronizar();
		// A null last message means the sync finished without showing any message.
		assertNull(Tela.ultimaMensagem());
		DaoSession banco = DAOFactory.getSession();
		// These totals are fixed by the server's data set; changing that data means updating them.
		// There are 18 component enrolments for 15 students, so some students are enrolled in more
		// than one component.
		assertEquals(2, banco.getEscolaDao().count());
		assertEquals(2, banco.getCalendarioEscolarDao().count());
		assertEquals(6, banco.getTurmaDao().count());
		assertEquals(15, banco.getEstudanteDao().count());
		assertEquals(18, banco.getMatriculaComponenteDao().count());
		assertEquals(13, banco.getFrequenciaDao().count());
		assertEquals(4, banco.getConteudoDao().count());
		assertEquals(1, banco.getCompetenciasHabilidadesDao().count());
		assertEquals(1, banco.getAulaExtraDao().count());

		// My classes: a title group, then the schools, each with a title row and its classes.
		ExpandableListView escolas = abrirMinhasTurmas(activity);
		ExpandableListAdapter adapter = escolas.getExpandableListAdapter();
		// Group 0 is the title group, so the two schools are groups 1 and 2.
		assertEquals(3, adapter.getGroupCount());
		assertEquals("Escola Estadual Padre Cícero Araújo", texto(adapter.getGroupView(1, false, null, escolas), R.id.textEscola));
		assertEquals("Escola Estadual Professora Dulce Mendes", texto(adapter.getGroupView(2, false, null, escolas), R.id.textEscola));
		assertEquals("[Ciências, Geografia, Turma agrupadora]", componentes(adapter, 1));
		assertEquals("[História, Língua Portuguesa, Matemática]", componentes(adapter, 2));

		// A class row: code, shift, enrolled count (the transferred student left out) and tags.
		View matematica = linhaDaTurma(escolas, 2, 3).getGroupView(0, false, null, escolas);
		assertEquals("1ª série A", texto(matematica, R.id.mt_nome));
		assertEquals("M", texto(matematica, R.id.mt_icone_turno));
		// The grid in gradeDosEstudantesDaTurma holds five students for this class; leaving out
		// the transferred one gives 4.
		assertEquals("4", texto(matematica, R.id.mt_icone_matriculados));
		assertEquals("[Matemática, 1ª série, EM]", etiquetas(matematica));

		// A consolidated class: its tag, and a tap on a greyed button tells why, staying here.
		ExpandableListAdapter geografia = linhaDaTurma(escolas, 1, 2);
		assertEquals("[Geografia, 8º ano, EF, Consolidada]", etiquetas(geografia.getGroupView(0, false, null, escolas)));
		// The inner adapter's child 0 is the row holding the class's buttons.
		geografia.getChildView(0, 0, true, null, escolas).findViewById(R.id.btNotas).performClick();
		assertEquals(app().getString(R.string.erro_turma_consolidada), Tela.ultimaMensagem());
		assertTrue(Tela.conteudo(activity) instanceof MinhasTurmasFragment);
	}

	@Test
	public void segundaSincronizacaoNaoDuplica() {
		FragmentChangeActivity activity = Tela.entrarESincronizar();
		// The counts are taken as a string so the second sync can be compared in one assertion.
		String primeira = contagens();
		Tela.sincronizar(activity);
		assertNull(Tela.ultimaMensagem());
		assertEquals(primeira, contagens());
	}

	@Test
	public void sessaoVencidaParaACadeiaComSuaMensagem() throws Exception {
		FragmentChangeActivity activity = Tela.entrarNoMenu();
		// A restarted server has forgotten the session.
		servidor.reiniciar();

		// The restart has cleared the session the login created, so the server answers 403.
		Tela.sincronizar(activity);
		// The server's message, from the 403's body.
		assertTrue(Tela.ultimaMensagem().startsWith("Sessão expirada. Entre novamente."));
		// No school is stored, so the chain stopped before writing. The cleared hash shows the
		// logged-in user lost its session.
		assertEquals(0, DAOFactory.getSession().getEscolaDao().count());
		assertNull(app().getUsuarioLogado().getHash());
	}

	@Test
	public void cancelarParaACadeia() {
		FragmentChangeActivity activity = Tela.entrarNoMenu();
		Tela.tocarNoMenu(activity, R.string.statusSincronizacao);
		// The menu item opens the sync's progress dialog, which is the latest dialog; its negative
		// button cancels.
		ProgressDialog progresso = (ProgressDialog) ShadowDialog.getLatestDialog();
		progresso.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The cast gives access to getActiveCount. The wait lasts until no AsyncTask in the pool
		// is running, so the count below does not race a background task still writing.
		ThreadPoolExecutor tarefas = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		Tela.esperar(() -> !progresso.isShowing() && tarefas.getActiveCount() == 0);
		Tela.conteudo(activity);
		assertEquals(0, DAOFactory.getSession().getTurmaDao().count());

		// The next sync runs whole.
		Tela.sincronizar(activity);
		// 6 is the same class count as a full first sync.
		assertEquals(6, DAOFactory.getSession().getTurmaDao().count());
	}

	@Test
	public void regrasDoTurmaHelper() {
		Context app = app();
		// Which of the class's four screens each kind of class opens (students, attendance, grades,
		// contents).
		assertEquals("[true, true, true, true]", telas(turma(TipoDiario.PADRAO, false), app));
		assertEquals("[true, true, true, true]", telas(turma(TipoDiario.EJA_MEDIO, false), app));
		assertEquals("[true, true, true, true]", telas(turma(TipoDiario.VINTE_E_CINCO_PONTOS, false), app));
		// The agrupadora flag changes the result for POR_COMPETENCIAS and POLIVALENTE, so both
		// values are checked for them.
		assertEquals("[true, true, false, false]", telas(turma(TipoDiario.POR_COMPETENCIAS, true), app));
		assertEquals("[false, false, false, true]", telas(turma(TipoDiario.POR_COMPETENCIAS, false), app));
		assertEquals("[true, true, false, true]", telas(turma(TipoDiario.POLIVALENTE, true), app));
		assertEquals("[true, false, true, true]", telas(turma(TipoDiario.POLIVALENTE, false), app));
		assertEquals("[true, false, false, false]", telas(turma(TipoDiario.MULTISSERIADA, false), app));

		Turma consolidada = turma(TipoDiario.PADRAO, false);
		// Only idSituacao changes from the enabled default of 1, and every screen is then refused.
		consolidada.setIdSituacao(3);
		assertEquals("[false, false, false, false]", telas(consolidada, app));
		Turma expirada = turma(TipoDiario.PADRAO, false);
		// The allocation ended 2 days ago (172,800,000 ms), which also refuses every screen.
		expirada.setFimAlocacao(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
		assertEquals("[false, false, false, false]", telas(expirada, app));

		// The diary-type reason wins over the consolidated one, and the activity shows it.
		consolidada.setTipoDiario(TipoDiario.POR_COMPETENCIAS.ordinal());
		// Here the last argument is true and a real activity is passed, so the refusal is also
		// shown as a message. The message is the one for the diary type, not the situation.
		assertFalse(TurmaHelper.isHabilitada(consolidada, Tela.abrir(), EstudantesTurmaFragment.class, true));
		assertEquals(app.getString(R.string.erro_turma_competencias_habilidades_notas_frequencias), Tela.ultimaMensagem());
	}

	@Test
	public void gradeDosEstudantesDaTurma() {
		FragmentChangeActivity activity = Tela.entrarESincronizar();
		ExpandableListView escolas = abrirMinhasTurmas(activity);
		linhaDaTurma(escolas, 2, 3).getChildView(0, 0, true, null, escolas).findViewById(R.id.btAlunos).performClick();
		assertTrue(Tela.conteudo(activity) instanceof EstudantesTurmaFragment);

		GridView grade = activity.findViewById(R.id.estudantesGrid);
		// There are five entries, including the transferred student (index 3) and one without a
		// login (index 4).
		assertEquals(5, grade.getAdapter().getCount());
		View ana = grade.getAdapter().getView(0, null, grade);
		assertEquals("2024100101", texto(ana, R.id.textMatricula));
		assertEquals("Ana Beatriz Lima", texto(ana, R.id.textNome));
		assertEquals("ana.lima", texto(ana, R.id.textUsuario));
		assertEquals(app().getString(R.string.est_transferido), texto(grade.getAdapter().getView(3, null, grade), R.id.textExtra));
		assertEquals(app().getString(R.string.minhas_turmas_sem_login), texto(grade.getAdapter().getView(4, null, grade), R.id.textUsuario));

		// The photo comes from getFoto; a student without one shows the placeholder.
		ImageView foto = ana.findViewById(R.id.imgFoto);
		// The photo loads asynchronously, so the test waits until the view holds a BitmapDrawable.
		Tela.esperar(() -> foto.getDrawable() instanceof BitmapDrawable);
		// getCreatedFromResId checks that the drawable came from the no_picture resource.
		assertEquals(R.drawable.no_picture, shadowOf(((ImageView) grade.getAdapter().getView(4, null, grade)
				.findViewById(R.id.imgFoto)).getDrawable()).getCreatedFromResId());
	}

	/** Row counts of the tables the sync fills. */
	private static String contagens() {
		DaoSession banco = DAOFactory.getSession();
		// This covers more tables than the first test counts, including holidays, interruptions,
		// grade deadlines, timetables, grades and evaluations. A duplicated row anywhere would
		// change the string.
		return Arrays.asList(banco.getEscolaDao().count(), banco.getCalendarioEscolarDao().count(), banco.getFeriadoDao().count(),
				banco.getInterrupcaoEscolaDao().count(), banco.getLimiteLancamentoNotasDao().count(), banco.getTurmaDao().count(),
				banco.getHorarioDao().count(), banco.getEstudanteDao().count(), banco.getMatriculaComponenteDao().count(),
				banco.getNotaDao().count(), banco.getAvaliacaoDao().count(), banco.getCompetenciasHabilidadesDao().count(),
				banco.getFrequenciaDao().count(), banco.getAulaExtraDao().count(), banco.getConteudoDao().count()).toString();
	}

	/**
	 * Builds an unsaved class that opens its screens by default: idSituacao 1 and an allocation
	 * ending 30 days ahead. Each check can then change one property.
	 */
	private static Turma turma(TipoDiario tipo, boolean agrupadora) {
		Turma turma = new Turma();
		turma.setTipoDiario(tipo.ordinal());
		turma.setAgrupadora(agrupadora);
		turma.setIdSituacao(1);
		// The trailing L matters: 30*24*3600 = 2,592,000 is still an int, and multiplying it by
		// 1000L gives 2,592,000,000 as a long. That product would overflow an int.
		turma.setFimAlocacao(System.currentTimeMillis() + 30 * 24 * 3600 * 1000L);
		return turma;
	}

	/**
	 * Passes false to isHabilitada, so only the boolean is wanted here.
	 */
	private static String telas(Turma turma, Context context) {
		List<Boolean> habilitadas = new ArrayList<>();
		for (Class<?> tela : Arrays.asList(EstudantesTurmaFragment.class, CalendarFragment.class, NotasFragment.class, ConteudoFragment.class)) {
			habilitadas.add(TurmaHelper.isHabilitada(turma, context, tela, false));
		}
		return habilitadas.toString();
	}

	private static ExpandableListView abrirMinhasTurmas(FragmentChangeActivity activity) {
		Tela.tocarNoMenu(activity, R.string.minhasTurmas);
		assertTrue(Tela.conteudo(activity) instanceof MinhasTurmasFragment);
		return activity.findViewById(R.id.expandEscolas);
	}

	/** The adapter of a class's own list (its row and its four buttons), as My classes builds it. */
	private static ExpandableListAdapter linhaDaTurma(ExpandableListView escolas, int escola, int turma) {
		// My classes nests a whole ExpandableListView as each class's child view; the cast depends
		// on that layout.
		return ((ExpandableListView) escolas.getExpandableListAdapter()
				.getChildView(escola, turma, false, null, escolas)).getExpandableListAdapter();
	}

	private static String componentes(ExpandableListAdapter adapter, int escola) {
		List<String> nomes = new ArrayList<>();
		// Starts at 1 to skip the school's title row.
		for (int i = 1; i < adapter.getChildrenCount(escola); i++) {
			nomes.add(((Turma) adapter.getChild(escola, i)).getComponente());
		}
		return nomes.toString();
	}

	/** The tags of a class row, row after row. */
	private static String etiquetas(View linha) {
		List<String> textos = new ArrayList<>();
		// mt_agrupamento holds rows of tags, each row a ViewGroup of TextViews, read in order.
		ViewGroup agrupamento = linha.findViewById(R.id.mt_agrupamento);
		for (int i = 0; i < agrupamento.getChildCount(); i++) {
			ViewGroup fileira = (ViewGroup) agrupamento.getChildAt(i);
			for (int j = 0; j < fileira.getChildCount(); j++) {
				textos.add(((TextView) fileira.getChildAt(j)).getText().toString());
			}
		}
		return textos.toString();
	}

	private static String texto(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
