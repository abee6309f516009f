/*
 * UI tests for the contents screen and the competencies-and-skills reports, each starting from
 * Tela.entrarESincronizar so that synced data is in the database. Each step acts on the activity's
 * views and then calls Tela.conteudo or Tela.esperar before asserting. Saving goes through the
 * question that back asks, or through the action mode's close button. Exporting happens by
 * advancing the main looper and waiting until no event of that type is left unsynced. A second
 * sync then checks that the saved rows come back with server ids.
 */
package br.com.solsatia.sigeducmobileprofessor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.adapter.CompetenciasHabilidadesPagerAdapter;
import br.com.solsatia.sigeducmobileprofessor.adapter.ConteudoPageAdapter;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.GenericApplicationSIGEduc;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.dao.CalendarioEscolarSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dao.ConteudoSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.CompetenciasHabilidades;
import br.com.solsatia.sigeducmobileprofessor.dominio.CompetenciasHabilidadesDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Conteudo;
import br.com.solsatia.sigeducmobileprofessor.dominio.ConteudoDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.EventoSincronizacao;
import br.com.solsatia.sigeducmobileprofessor.dominio.EventoSincronizacaoDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponente;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.solsatia.sigeducmobileprofessor.dominio.TurmaDao;
import br.com.solsatia.sigeducmobileprofessor.objects.FrequenciaDia;
import br.com.solsatia.sigeducmobileprofessor.service.SyncService;
import br.com.solsatia.sigeducmobileprofessor.testes.EstadoDoProcesso;
import br.com.solsatia.sigeducmobileprofessor.testes.ServidorDeTeste;
import br.com.solsatia.sigeducmobileprofessor.testes.Tela;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Lesson contents per bimester and the competencies-and-skills reports, saved and exported to the
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ConteudoFragmentTest {

	@ClassRule
	public static ServidorDeTeste servidor = new ServidorDeTeste();

	@Rule
	public EstadoDoProcesso estado = new EstadoDoProcesso();

	@Test
	public void linhasDoBimestreSeguemOsDiasDeAulaSemFeriadosNemInterrupcoes() {
		FragmentChangeActivity activity = Tela.entrarESincronizar();
		Tela.tocarNaTurma(activity, "Matemática", R.id.btConteudos);
		ConteudoPageAdapter abas = abas(activity);
		// The Matemática class has four bimester tabs; position 2 holds the third bimester.
		assertEquals(4, abas.getCount());
		assertEquals(texto(R.string.bimestre_3), abas.getPageTitle(2));

		// Mondays, Wednesdays and Fridays of the third bimester (July to September), without the
		// recess (07-13 to 07-17) and Independence Day (09-07); the extra lesson (May) is not here.
		int ano = Integer.parseInt(GenericApplicationSIGEduc.ANO_SELECIONADO);
		List<LocalDate> esperadas = new ArrayList<>();
		// The loop adds days in ascending order, so the comparison also checks that the tab lists
		// its rows sorted by date, with no extra rows.
		for (LocalDate d = LocalDate.of(ano, 7, 1); !d.isAfter(LocalDate.of(ano, 9, 30)); d = d.plusDays(1)) {
			boolean recesso = !d.isBefore(LocalDate.of(ano, 7, 13)) && !d.isAfter(LocalDate.of(ano, 7, 17));
			if (!recesso && !d.equals(LocalDate.of(ano, 9, 7)) && (d.getDayOfWeek() == DayOfWeek.MONDAY
					|| d.getDayOfWeek() == DayOfWeek.WEDNESDAY || d.getDayOfWeek() == DayOfWeek.FRIDAY)) {
				esperadas.add(d);
			}
		}
		assertEquals(esperadas, datas(linhas(activity, 2)));
		// The first bimester's days hold none of the later holidays and interruptions.
		Turma matematica = DAOFactory.getSession().getTurmaDao().queryBuilder().where(TurmaDao.Properties.Componente.eq("Matemática")).unique();
		// The class calendar must map each lesson day of bimester 1 back to bimester 1.
		for (FrequenciaDia dia : CalendarioEscolarSIGDao.getDatasAulasFrequenciaDia(matematica, 1)) {
			assertEquals(1, CalendarioEscolarSIGDao.getBimestreByAula(dia.getData(), CalendarioEscolarSIGDao.getCalendarioTurma(matematica)));
		}

		// Back, not saving. An EJA class has two tabs: bimesters 3 and 4 in its second period (the
		// stand-in's is in its first: moved here).
		Turma eja = DAOFactory.getSession().getTurmaDao().queryBuilder().where(TurmaDao.Properties.Componente.eq("Língua Portuguesa")).unique();
		// The period is changed in the database before the screen is reopened, so the EJA class
		// builds its tabs from the second period.
		eja.setPeriodo(2);
		eja.update();
		Tela.voltar(activity);
		// Going back from the editing screen asks whether to save; answering no leaves the stored
		// contents as they were.
		responderSalvar(activity, false);
		Tela.tocarNaTurma(activity, "Língua Portuguesa", R.id.btConteudos);
		assertEquals(2, abas(activity).getCount());
		assertEquals(texto(R.string.bimestre_3), abas(activity).getPageTitle(0));
		assertEquals(texto(R.string.bimestre_4), abas(activity).getPageTitle(1));
		// The first row of the fourth-bimester tab falls in month 10.
		assertEquals(10, datas(linhas(activity, 1)).get(0).getMonthValue());
	}

	@Test
	public void salvarConteudosGuardaEExporta() {
		FragmentChangeActivity activity = Tela.entrarESincronizar();
		// Starting SyncService lets the save schedule the export that exportar later lets run.
		Robolectric.setupService(SyncService.class);
		Conteudo html = DAOFactory.getSession().getConteudoDao().queryBuilder().where(ConteudoDao.Properties.Conteudo.eq("Intervalos reais")).unique();
		// The stored content gets HTML markup, so the test can show that the list displays plain
		// text while the item keeps the markup.
		html.setConteudo("<p>Intervalos <b>reais</b></p>");
		html.update();
		Tela.tocarNaTurma(activity, "Matemática", R.id.btConteudos);
		// The first bimester holds the stored contents (of its 2nd and 3rd lessons), then blanks:
		// shown as text, kept as stored until edited.
		ListView lista = linhas(activity, 0);
		// Row 1 shows the text without tags, the adapter's item keeps the HTML, and row 2 is a
		// blank lesson with null content.
		assertEquals("Intervalos reais", ((EditText) lista.getChildAt(1).findViewById(R.id.txConteudo)).getText().toString());
		assertEquals("<p>Intervalos <b>reais</b></p>", ((Conteudo) lista.getAdapter().getItem(1)).getConteudo());
		assertNull(((Conteudo) lista.getAdapter().getItem(2)).getConteudo());
		digitar(lista, 2, "Números naturais");

		// The action mode's close button is found by the platform's own id name; clicking it saves
		// and returns to the classes list.
		activity.findViewById(Resources.getSystem().getIdentifier("action_mode_close_button", "id", "android")).performClick();
		Tela.esperar(() -> Tela.conteudo(activity) instanceof MinhasTurmasFragment);
		assertEquals("Conteúdo salvo com sucesso!", Tela.ultimaMensagem());
		Conteudo salvo = DAOFactory.getSession().getConteudoDao().queryBuilder().where(ConteudoDao.Properties.Conteudo.eq("Números naturais")).unique();
		// The typed row was in the first tab, so the saved content belongs to bimester 1.
		assertEquals(1, salvo.getUnidadeBimestre());
		// The raw-SQL reader of an event's contents (the migration's) finds the same rows.
		EventoSincronizacao evento = DAOFactory.getSession().getEventoSincronizacaoDao().queryBuilder().where(EventoSincronizacaoDao.Properties.Chave.eq("1")).unique();
		// For the event with key "1", the one-argument and two-argument readers must return the
		// same number of contents.
		assertEquals(ConteudoSIGDao.getConteudosByEvento(evento).size(), ConteudoSIGDao.getConteudosByEvento(evento, null).size());
		exportar("CONTEUDO_MINISTRADO");

		// The next sync brings it back from the stand-in, with the server's id.
		Tela.voltar(activity);
		Tela.sincronizar(activity);
		salvo = DAOFactory.getSession().getConteudoDao().queryBuilder().where(ConteudoDao.Properties.Conteudo.eq("Números naturais")).unique();
		// After the round trip, the saved row is expected to carry a server topic id.
		assertNotNull(salvo.getIdTopicoAula());
	}

	@Test
	public void relatorioDeCompetenciasSalvoEExportado() {
		FragmentChangeActivity activity = Tela.entrarESincronizar();
		Robolectric.setupService(SyncService.class);
		// Opening the notes of this class and then a student leads to the report pager, with a
		// partial tab and a conclusive tab.
		Tela.tocarNaTurma(activity, "Turma agrupadora", R.id.btNotas);
		tocarNoEstudante(activity, "Miguel Santos Reis");
		CompetenciasHabilidadesPagerAdapter relatorios = relatorios(activity);
		assertEquals("Relatório Parcial", relatorios.getPageTitle(0));
		assertEquals("Relatório Conclusivo", relatorios.getPageTitle(1));
		// Only the partial report, tab 0, is filled in.
		relatorio(activity, 0).setText("Reconta histórias com suas palavras.");

		// Back, saving.
		Tela.voltar(activity);
		responderSalvar(activity, true);
		Tela.esperar(() -> Tela.conteudo(activity) instanceof EstudantesTurmaFragment);
		assertEquals(texto(R.string.sucesso_competencias_habilidades), Tela.ultimaMensagem());
		exportar("COMPETENCIAS_HABILIDADES");

		// The next sync brings it back from the stand-in, with the server's id and its date.
		Tela.voltar(activity);
		// Two backs are needed, one for each screen opened after the class list.
		Tela.voltar(activity);
		Tela.sincronizar(activity);
		CompetenciasHabilidades salvo = DAOFactory.getSession().getCompetenciasHabilidadesDao().queryBuilder()
				.where(CompetenciasHabilidadesDao.Properties.DescricaoParcial.eq("Reconta histórias com suas palavras.")).unique();
		// A positive id and a partial date show that the row came back from the server.
		assertTrue(salvo.getIdCompetenciasHabilidades() > 0);
		assertNotNull(salvo.getDataParcial());
	}

	@Test
	public void estudanteTransferidoNaoTemRelatorioEOAvisoDos800Caracteres() {
		FragmentChangeActivity activity = Tela.entrarESincronizar();
		Tela.tocarNaTurma(activity, "Turma agrupadora", R.id.btNotas);
		tocarNoEstudante(activity, "Nina Oliveira Costa");
		// Tapping a student whose enrollment is inactive shows an error and keeps the grid,
		// instead of opening the report.
		assertEquals(texto(R.string.erro_estudante_situacao_inativa), Tela.ultimaMensagem());
		assertTrue(Tela.conteudo(activity) instanceof EstudantesTurmaFragment);

		// The report shows what is stored, and warns when it reaches 800 characters.
		tocarNoEstudante(activity, "Lara Cristina Melo");
		EditText parcial = relatorio(activity, 0);
		assertTrue(parcial.getText().toString().startsWith("Lê e escreve palavras simples"));
		int mensagens = ShadowToast.shownToastCount();
		// A 799-letter string, made by replacing the zero chars of a new array, raises no new
		// toast; appending one letter reaches 800 and brings the limit warning.
		parcial.setText(new String(new char[799]).replace('\0', 'a'));
		assertEquals(mensagens, ShadowToast.shownToastCount());
		parcial.append("a");
		assertEquals(texto(R.string.competencias_habilidades_limite_caracteres), Tela.ultimaMensagem());
	}

	/** In the students grid, taps the student of this name. */
	private static void tocarNoEstudante(FragmentChangeActivity activity, String nome) {
		GridView grade = activity.findViewById(R.id.estudantesGrid);
		for (int i = 0; i < grade.getAdapter().getCount(); i++) {
			// The grid's items are enrollments, so the name is read from each one's student.
			if (nome.equals(((MatriculaComponente) grade.getAdapter().getItem(i)).getEstudante().getNome())) {
				grade.performItemClick(null, i, i);
				Tela.conteudo(activity);
				return;
			}
		}
		// Failing with the name makes a missing student plain, instead of a later null view.
		throw new AssertionError(nome);
	}

	private static CompetenciasHabilidadesPagerAdapter relatorios(FragmentChangeActivity activity) {
		return (CompetenciasHabilidadesPagerAdapter) ((ViewPager) activity.findViewById(R.id.pagerCompetenciasHabilidades)).getAdapter();
	}

	/** The text field of a report tab (0 partial, 1 conclusive). */
	private static EditText relatorio(FragmentChangeActivity activity, int aba) {
		((ViewPager) activity.findViewById(R.id.pagerCompetenciasHabilidades)).setCurrentItem(aba);
		Tela.conteudo(activity);
		// The chosen tab is shown and Tela.conteudo is called before the fragment's view is read;
		// getFragmentos is indexed by tab.
		return (EditText) relatorios(activity).getFragmentos()[aba].getView().findViewById(R.id.competenciasHabilidadesRelatorio);
	}

	/** Types into a row of a list of lessons. */
	private static void digitar(ListView lista, int linha, String texto) {
		((EditText) lista.getChildAt(linha).findViewById(R.id.txConteudo)).setText(texto);
	}

	/** What the running SyncService does two seconds after a save: export the pending events. */
	private static void exportar(String evento) {
		// Advancing the main looper by two seconds fires the delayed export; the wait then lasts
		// until no event of this type is in any state but SINCRONIZADO.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Tela.esperar(() -> DAOFactory.getSession().getEventoSincronizacaoDao().queryBuilder().where(EventoSincronizacaoDao.Properties.Evento.eq(evento),
				EventoSincronizacaoDao.Properties.Situacao.notEq("SINCRONIZADO")).count() == 0);
	}

	/** Answers the question "save the changes?" that back asks on an editing screen. */
	private static void responderSalvar(FragmentChangeActivity activity, boolean salvar) {
		// Takes the most recent dialog, so it must be called right after the back that opened the
		// question.
		ShadowAlertDialog.getLatestAlertDialog().getButton(salvar ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		Tela.conteudo(activity);
	}

	private static ConteudoPageAdapter abas(FragmentChangeActivity activity) {
		return (ConteudoPageAdapter) ((ViewPager) activity.findViewById(R.id.pagerConteudos)).getAdapter();
	}

	/** Shows the tab at this position and returns its list of lessons. */
	private static ListView linhas(FragmentChangeActivity activity, int aba) {
		((ViewPager) activity.findViewById(R.id.pagerConteudos)).setCurrentItem(aba);
		Tela.conteudo(activity);
		return (ListView) abas(activity).getFragmentos()[aba].getView().findViewById(R.id.listaConteudo);
	}

	private static List<LocalDate> datas(ListView lista) {
		List<LocalDate> datas = new ArrayList<>();
		for (int i = 0; i < lista.getAdapter().getCount(); i++) {
			// Lesson dates are epoch milliseconds, turned into local dates in the default zone so
			// they can be compared with the LocalDate values the test builds.
			long data = ((Conteudo) lista.getAdapter().getItem(i)).getDataAula();
			datas.add(Instant.ofEpochMilli(data).atZone(ZoneId.systemDefault()).toLocalDate());
		}
		return datas;
	}

	private static String texto(int id) {
		// Reads strings from the application, so the expected texts follow the app's resources
		// instead of copies of them.
		return Tela.app().getString(id);
	}
}
