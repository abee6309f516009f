package br.com.solsatia.sigeducmobileprofessor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static br.com.solsatia.sigeducmobileprofessor.testes.Tela.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.adapter.NotasListAdapterLAND;
import br.com.solsatia.sigeducmobileprofessor.adapter.SIGRelativeLayout;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.GenericApplicationSIGEduc;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.Formatador;
import br.com.solsatia.sigeducmobileprofessor.dominio.EventoSincronizacao;
import br.com.solsatia.sigeducmobileprofessor.dominio.LimiteLancamentoNotas;
import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponente;
import br.com.solsatia.sigeducmobileprofessor.service.SyncService;
import br.com.solsatia.sigeducmobileprofessor.testes.EstadoDoProcesso;
import br.com.solsatia.sigeducmobileprofessor.testes.ServidorDeTeste;
import br.com.solsatia.sigeducmobileprofessor.testes.Tela;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The grades screen against the stand-in: Matemática (0-10: Ana, Bruno, Carla, Davi transferred,
 * Eduarda), Língua Portuguesa (EJA: Francisco, Gabriela, Helena) and História (25 points: Igor,
 * Júlia). The first bimester's deadline is always past, the others open.
 */
@RunWith(RobolectricTestRunner.class)
public class NotasFragmentTest {

	@ClassRule
	public static ServidorDeTeste servidor = new ServidorDeTeste();

	@Rule
	public EstadoDoProcesso estado = new EstadoDoProcesso();

	/** Each test starts from the data file: the stand-in forgets what earlier tests exported. */
	@Before
	public void servidorDoZero() throws IOException {
		servidor.reiniciar();
	}

	@Test
	public void notasDe0a10DaoMediaEResultadoESalvasSaoExportadas() {
		FragmentChangeActivity activity = abrirNotas("Matemática");
		assertEquals("8,5|7,0||||·||MAT|azul", resumo(activity, 0));
		assertNull(campo(activity, 3, R.id.edtNota1b));
		assertEquals(texto(R.string.est_transferido), ((TextView) ((ViewGroup) listas(activity)[0].getChildAt(3)).getChildAt(0)).getText().toString());

		// Passed; recovery with the exam (weight 1 against the annual average's 2), then passed; failed.
		digitar(campo(activity, 0, R.id.edtNota3b), "60");
		digitar(campo(activity, 0, R.id.edtNota4b), "65");
		assertEquals("8,5|7,0|6,0|6,5|7,0|·|7,0|APR|azul", resumo(activity, 0));
		// A grade cleared again takes the averages with it.
		digitar(campo(activity, 0, R.id.edtNota4b), "");
		assertEquals("8,5|7,0|6,0|||·||MAT|azul", resumo(activity, 0));
		digitar(campo(activity, 0, R.id.edtNota4b), "65");
		digitar(campo(activity, 1, R.id.edtNota3b), "50");
		digitar(campo(activity, 1, R.id.edtNota4b), "55");
		assertEquals("5,0|4,5|5,0|5,5|5,0|||REC|laranja", resumo(activity, 1));
		digitar(campo(activity, 1, R.id.edtExameFinal), "70");
		assertEquals("5,0|4,5|5,0|5,5|5,0|7,0|5,7|APR|azul", resumo(activity, 1));
		for (int bimestre : new int[] {R.id.edtNota2b, R.id.edtNota3b, R.id.edtNota4b}) {
			digitar(campo(activity, 2, bimestre), "10");
		}
		assertEquals("9,0|1,0|1,0|1,0|3,0|||REC|laranja", resumo(activity, 2));
		digitar(campo(activity, 2, R.id.edtExameFinal), "0");
		assertEquals("9,0|1,0|1,0|1,0|3,0|0,|2,0|RET|vermelho", resumo(activity, 2));

		// Done: stored, one NOTAS event, exported by the sync service.
		salvar(activity);
		assertEquals("Notas salvas com sucesso", Tela.ultimaMensagem());
		MatriculaComponente bruno = matricula("Bruno Henrique Alves");
		assertEquals("[5.0, 4.5, 5.0, 5.5] 5.0 7.0 5.7 5", notas(bruno) + " " + bruno.getMediaAnual() + " "
				+ bruno.getExameFinal() + " " + bruno.getMediaFinal() + " " + bruno.getIdSituacaoMatricula());
		assertEquals("NOTAS " + bruno.getTurma().getIdTurma() + " AGUARDANDO", evento());

		// The stand-in serves them: a new sync brings them back and the screen shows them again.
		exportarESincronizar(activity, "Matemática");
		assertEquals("8,5|7,0|6,0|6,5|7,0|·|7,0|APR|azul", resumo(activity, 0));
		assertEquals("5,0|4,5|5,0|5,5|5,0|7,0|5,7|APR|azul", resumo(activity, 1));
		assertEquals("9,0|1,0|1,0|1,0|3,0|0,0|2,0|RET|vermelho", resumo(activity, 2));
	}

	@Test
	public void notasEjaTemDoisBimestres() {
		FragmentChangeActivity activity = abrirNotas("Língua Portuguesa");
		assertNull(campo(activity, 0, R.id.edtNota3b));
		assertEquals("7,5|8,0|7,8|·|7,8|APR|azul", resumo(activity, 1));
		digitar(campo(activity, 0, R.id.edtNota2b), "30");
		assertEquals("6,0|3,0|4,5|||REC|laranja", resumo(activity, 0));
		digitar(campo(activity, 0, R.id.edtExameFinal), "80");
		assertEquals("6,0|3,0|4,5|8,0|5,7|APR|azul", resumo(activity, 0));
		digitar(campo(activity, 0, R.id.edtNota2b), "1");
		assertEquals("6,0|1,|3,5|8,0|5,0|APR|azul", resumo(activity, 0));
		digitar(campo(activity, 0, R.id.edtNota2b), "0");
		assertEquals("6,0|0,|3,0|8,0|4,7|RET|vermelho", resumo(activity, 0));
		digitar(campo(activity, 0, R.id.edtNota2b), "");
		assertEquals("6,0|||8,0||MAT|azul", resumo(activity, 0));
		// Attendance under 75% fails a student whose grades pass.
		faltasFinais(activity, 1, "999");
		assertEquals("7,5|8,0|7,8|·|7,8|RET|vermelho", resumo(activity, 1));
	}

	@Test
	public void notasPorPontosSomamOsInstrumentos() {
		FragmentChangeActivity activity = abrirNotas("História");
		assertEquals("21,0|||||·||MAT|azul", resumo(activity, 0));

		// Instruments capped at 8, 8 and 9; the final is the better of grade and re-evaluation.
		Dialog instrumentos = abrirInstrumentos(activity, 0, R.id.edtNota2b);
		digitar(instrumentos, R.id.instrumento1Nota, "95");
		digitar(instrumentos, R.id.instrumento2Nota, "40");
		digitar(instrumentos, R.id.instrumento2Reavaliacao, "60");
		digitar(instrumentos, R.id.instrumento3Nota, "95");
		assertEquals("8,0 8,0 4,0 6,0 6,0 9,0 9,0 23,0", instrumentos(instrumentos));
		// An erased re-evaluation leaves the grade as the final.
		digitar(instrumentos, R.id.instrumento2Reavaliacao, "");
		assertEquals("8,0 8,0 4,0  4,0 9,0 9,0 21,0", instrumentos(instrumentos));
		digitar(instrumentos, R.id.instrumento2Reavaliacao, "60");
		instrumentos.findViewById(R.id.dialog_instrumentos_button_save).performClick();
		lancarInstrumentos(activity, 0, R.id.edtNota3b, "80", "80", "90");
		lancarInstrumentos(activity, 0, R.id.edtNota4b, "80", "80", "90");
		assertEquals("21,0|23,0|25,0|25,0|94,0|·|94,0|APR|azul", resumo(activity, 0));

		// Totals under 60 go to recovery, under 25 fail.
		for (int bimestre : new int[] {R.id.edtNota2b, R.id.edtNota3b, R.id.edtNota4b}) {
			lancarInstrumentos(activity, 1, bimestre, "10", "10", "10");
		}
		assertEquals("18,0|3,0|3,0|3,0|27,0|||REC|laranja", resumo(activity, 1));
		// The exam (0-10) counts ten times against the total's 2: 9,6 reaches 50, 9,5 does not.
		digitar(campo(activity, 1, R.id.edtExameFinal), "96");
		assertEquals("18,0|3,0|3,0|3,0|27,0|9,6|50,0|APR|azul", resumo(activity, 1));
		digitar(campo(activity, 1, R.id.edtExameFinal), "95");
		assertEquals("18,0|3,0|3,0|3,0|27,0|9,5|49,7|RET|vermelho", resumo(activity, 1));
		lancarInstrumentos(activity, 1, R.id.edtNota4b, "0", "0", "0");
		assertEquals("18,0|3,0|3,0|0,0|24,0|·|24,0|RET|vermelho", resumo(activity, 1));

		// Saved and exported with the instruments, which come back from the stand-in.
		salvar(activity);
		exportarESincronizar(activity, "História");
		assertEquals("21,0|23,0|25,0|25,0|94,0|·|94,0|APR|azul", resumo(activity, 0));
		faltasFinais(activity, 0, "999");
		assertEquals("21,0|23,0|25,0|25,0|94,0|·|94,0|RET|vermelho", resumo(activity, 0));
		assertEquals("8,0 8,0 4,0 6,0 6,0 9,0 9,0 23,0", instrumentos(abrirInstrumentos(activity, 0, R.id.edtNota2b)));
	}

	@Test
	public void bimestreVencidoFicaTravado() {
		FragmentChangeActivity activity = abrirNotas("Matemática");
		String aviso = null;
		for (LimiteLancamentoNotas limite : matricula("Ana Beatriz Lima").getTurma().getEscola().getLimiteLancamentoNotas()) {
			if (limite.getUnidade() == 1) {
				aviso = texto(R.string.erro_data_limite_nota) + Formatador.getInstance().formatarData(limite.getDataLimite());
			}
		}

		EditText vencido = campo(activity, 0, R.id.edtNota1b);
		assertFalse(vencido.isFocusableInTouchMode());
		assertTrue(campo(activity, 0, R.id.edtNota2b).isFocusableInTouchMode());
		tocar(vencido);
		assertEquals(aviso, Tela.ultimaMensagem());

		// 25 points, with a row that has no grade record for a bimester: the closed bimester opens
		// no instruments. The closed screen's layouts no longer take touches.
		voltarSemSalvar(activity);
		DAOFactory.getSession().getNotaDao().delete(matricula("Júlia Matos Ribeiro").getNota4B());
		DAOFactory.getSession().clear();
		abrirTurma(activity, "História");
		assertEquals("18,0|||||·||MAT|azul", resumo(activity, 1));
		for (SIGRelativeLayout layout : SIGRelativeLayout.syncList) {
			assertTrue(layout.isAttachedToWindow());
		}
		Dialog aberto = ShadowDialog.getLatestDialog();
		int avisos = ShadowToast.shownToastCount();
		tocar(campo(activity, 0, R.id.edtNota1b));
		assertEquals(avisos + 1, ShadowToast.shownToastCount());
		assertEquals(aviso, Tela.ultimaMensagem());
		assertSame(aberto, ShadowDialog.getLatestDialog());
	}

	@Test
	public void faltasFinaisDoEstudanteTocado() {
		FragmentChangeActivity activity = abrirNotas("Matemática");
		List<String> frequencias = frequencias(activity);
		Dialog dialogo = tocarDialogo(activity, campo(activity, 1, R.id.txFrequencia));
		assertEquals("(Bruno Henrique Alves)", texto(dialogo, R.id.dialog_frequencia_student));
		// The absences recorded in the class's attendance, offered for copying.
		assertEquals("1", texto(dialogo, R.id.txFaltasCalc));

		// Capped by the class's 160 lessons; the percentage follows the field.
		EditText faltas = dialogo.findViewById(R.id.edtFrequenciaFinal);
		faltas.setText("200");
		assertEquals("160 0,0", faltas.getText() + " " + texto(dialogo, R.id.txPercentual));
		dialogo.findViewById(R.id.btAtribuirFaltas).performClick();
		assertEquals("1 99,4", faltas.getText() + " " + texto(dialogo, R.id.txPercentual));
		faltas.setText("50");
		assertEquals("68,8", texto(dialogo, R.id.txPercentual));
		dialogo.findViewById(R.id.dialog_frequencia_button_save).performClick();

		// Only Bruno's row changes, failed by attendance, and his own grades are saved with it.
		frequencias.set(1, "68%");
		assertEquals(frequencias, frequencias(activity));
		assertEquals("5,0|4,5||||·||RET|vermelho", resumo(activity, 1));
		salvar(activity);
		MatriculaComponente bruno = matricula("Bruno Henrique Alves");
		assertEquals("[5.0, 4.5, null, null] 50 68.75 6", notas(bruno) + " " + bruno.getNumeroFaltas() + " " + bruno.getFrequencia()
				+ " " + bruno.getIdSituacaoMatricula());
	}

	@Test
	@Config(qualifiers = "w1024dp-h600dp-land")
	public void paisagemSalvaAoVoltar() {
		FragmentChangeActivity activity = abrirNotas("Matemática");
		assertTrue(listas(activity)[0].getAdapter() instanceof NotasListAdapterLAND);
		assertEquals("Ana Beatriz Lima", campo(activity, 0, R.id.textNome).getText().toString());
		digitar(campo(activity, 0, R.id.edtNota3b), "60");
		digitar(campo(activity, 0, R.id.edtNota4b), "65");
		assertEquals("8,5|7,0|6,0|6,5|7,0|·|7,0|Aprovado|azul", resumo(activity, 0));

		Dialog dialogo = tocarDialogo(activity, campo(activity, 1, R.id.txFrequencia));
		((EditText) dialogo.findViewById(R.id.edtFrequenciaFinal)).setText("8");
		dialogo.findViewById(R.id.dialog_frequencia_button_save).performClick();
		Tela.conteudo(activity);
		assertEquals("95%", campo(activity, 1, R.id.txFrequencia).getText().toString());

		// Back asks whether to save; yes saves.
		Tela.voltar(activity);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Tela.esperar(() -> Tela.conteudo(activity) instanceof MinhasTurmasFragment);
		assertEquals("Notas salvas com sucesso", Tela.ultimaMensagem());
		MatriculaComponente ana = matricula("Ana Beatriz Lima");
		assertEquals("[8.5, 7.0, 6.0, 6.5] 7.0 5", notas(ana) + " " + ana.getMediaAnual() + " " + ana.getIdSituacaoMatricula());
		assertEquals(Integer.valueOf(8), matricula("Bruno Henrique Alves").getNumeroFaltas());
		assertEquals("NOTAS " + ana.getTurma().getIdTurma() + " AGUARDANDO", evento());
		// Back answered no leaves too.
		abrirTurma(activity, "Matemática");
		voltarSemSalvar(activity);
	}

	// ---- Driving the screen ----

	/** Logs in with the sync service running (as the app starts it online), syncs and opens the class's grades. */
	private static FragmentChangeActivity abrirNotas(String componente) {
		Robolectric.buildService(SyncService.class).create().startCommand(0, 1);
		FragmentChangeActivity activity = Tela.entrarESincronizar();
		abrirTurma(activity, componente);
		return activity;
	}

	/** My classes, then the class's grades button. */
	private static void abrirTurma(FragmentChangeActivity activity, String componente) {
		Tela.tocarNaTurma(activity, componente, R.id.btNotas);
		assertTrue(Tela.conteudo(activity) instanceof NotasFragment);
	}

	/** Back on the grades screen, answering no: back on My classes. */
	private static void voltarSemSalvar(FragmentChangeActivity activity) {
		Tela.voltar(activity);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(Tela.conteudo(activity) instanceof MinhasTurmasFragment);
	}

	/** The portrait grades and averages pages, or the one landscape list. */
	private static ListView[] listas(FragmentChangeActivity activity) {
		View notas = activity.findViewById(R.id.layoutNotas);
		if (notas == null) {
			return new ListView[] {activity.findViewById(R.id.notas_listview_nomes)};
		}
		return new ListView[] {notas.findViewById(android.R.id.list),
				activity.findViewById(R.id.layoutMedias).findViewById(android.R.id.list)};
	}

	/** A field of student i's row, on whichever page has it. */
	private static <T extends TextView> T campo(FragmentChangeActivity activity, int i, int id) {
		Tela.conteudo(activity);
		for (ListView lista : listas(activity)) {
			View campo = lista.getChildAt(i).findViewById(id);
			if (campo != null) {
				return (T) campo;
			}
		}
		return null;
	}

	/** Each row's attendance as shown (null for the transferred student). */
	private static List<String> frequencias(FragmentChangeActivity activity) {
		List<String> textos = new ArrayList<>();
		for (int i = 0; i < listas(activity)[0].getChildCount(); i++) {
			TextView frequencia = campo(activity, i, R.id.txFrequencia);
			textos.add(frequencia == null ? null : frequencia.getText().toString());
		}
		return textos;
	}

	/** Student i's grades, averages, exam (· when hidden), result and its colour, as shown. */
	private static String resumo(FragmentChangeActivity activity, int i) {
		StringBuilder texto = new StringBuilder();
		for (int id : new int[] {R.id.edtNota1b, R.id.edtNota2b, R.id.edtNota3b, R.id.edtNota4b, R.id.txMediaAnual,
				R.id.edtExameFinal, R.id.txMediaFinal, R.id.txResultado}) {
			TextView campo = campo(activity, i, id);
			if (campo != null) {
				texto.append(campo.getVisibility() == View.VISIBLE ? campo.getText() : "·").append('|');
			}
		}
		int cor = campo(activity, i, R.id.txResultado).getCurrentTextColor();
		GenericApplicationSIGEduc app = app();
		return texto + (cor == app.getColor(R.color.blue_text) ? "azul" : cor == app.getColor(R.color.orange_text) ? "laranja"
				: cor == app.getColor(R.color.red_text) ? "vermelho" : String.valueOf(cor));
	}

	/** Types as the keyboard does, at the cursor. */
	private static void digitar(EditText campo, String teclas) {
		campo.requestFocus();
		campo.setText("");
		for (char tecla : teclas.toCharArray()) {
			campo.getText().insert(Math.max(campo.getSelectionStart(), 0), String.valueOf(tecla));
		}
	}

	private static void digitar(Dialog dialogo, int campo, String teclas) {
		digitar((EditText) dialogo.findViewById(campo), teclas);
	}

	/** A finger's tap on the view (touch down and up at its centre), through the window. */
	private static void tocar(View view) {
		int[] posicao = new int[2];
		view.getLocationInWindow(posicao);
		float x = posicao[0] + view.getWidth() / 2f;
		float y = posicao[1] + view.getHeight() / 2f;
		long agora = SystemClock.uptimeMillis();
		for (int acao : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			view.getRootView().dispatchTouchEvent(MotionEvent.obtain(agora, agora, acao, x, y, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the view and returns the dialog it opens. */
	private static Dialog tocarDialogo(FragmentChangeActivity activity, View view) {
		view.performClick();
		Tela.conteudo(activity);
		return ShadowDialog.getLatestDialog();
	}

	/** The final absences dialog of student i: types the count and saves. */
	private static void faltasFinais(FragmentChangeActivity activity, int i, String faltas) {
		Dialog dialogo = tocarDialogo(activity, campo(activity, i, R.id.txFrequencia));
		((EditText) dialogo.findViewById(R.id.edtFrequenciaFinal)).setText(faltas);
		dialogo.findViewById(R.id.dialog_frequencia_button_save).performClick();
		Tela.conteudo(activity);
	}

	private static Dialog abrirInstrumentos(FragmentChangeActivity activity, int i, int bimestre) {
		return tocarDialogo(activity, campo(activity, i, bimestre));
	}

	/** Opens a bimester's instruments, types the three grades and saves. */
	private static void lancarInstrumentos(FragmentChangeActivity activity, int i, int bimestre, String... notas) {
		Dialog dialogo = abrirInstrumentos(activity, i, bimestre);
		int[] campos = {R.id.instrumento1Nota, R.id.instrumento2Nota, R.id.instrumento3Nota};
		for (int n = 0; n < campos.length; n++) {
			digitar(dialogo, campos[n], notas[n]);
		}
		dialogo.findViewById(R.id.dialog_instrumentos_button_save).performClick();
		Tela.conteudo(activity);
	}

	/** The instruments dialog's fields: each grade, re-evaluation and final, then the bimester's total. */
	private static String instrumentos(Dialog dialogo) {
		StringBuilder texto = new StringBuilder();
		for (int id : new int[] {R.id.instrumento1Nota, R.id.instrumento1Final, R.id.instrumento2Nota, R.id.instrumento2Reavaliacao,
				R.id.instrumento2Final, R.id.instrumento3Nota, R.id.instrumento3Final, R.id.notaFinal}) {
			texto.append(texto.length() == 0 ? "" : " ").append(texto(dialogo, id));
		}
		return texto.toString();
	}

	/** The action mode's done: saved, and back on My classes. */
	private static void salvar(FragmentChangeActivity activity) {
		((NotasFragment) Tela.conteudo(activity)).getDoneButton().performClick();
		Tela.esperar(() -> Tela.conteudo(activity) instanceof MinhasTurmasFragment);
	}

	/**
	 * Waits for the sync service's export of the pending event (it runs 2 s after a save), then
	 * syncs again from the menu and reopens the class's grades.
	 */
	private static void exportarESincronizar(FragmentChangeActivity activity, String componente) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Tela.esperar(() -> evento().endsWith("SINCRONIZADO"));
		Tela.voltar(activity);
		Tela.sincronizar(activity);
		abrirTurma(activity, componente);
	}

	/** The one sync event stored: kind, class (server id) and state. */
	private static String evento() {
		DAOFactory.getSession().clear();
		List<EventoSincronizacao> eventos = DAOFactory.getSession().getEventoSincronizacaoDao().loadAll();
		assertEquals(1, eventos.size());
		return eventos.get(0).getEvento() + " " + eventos.get(0).getRecurso() + " " + eventos.get(0).getSituacao();
	}

	private static MatriculaComponente matricula(String estudante) {
		DAOFactory.getSession().clear();
		for (MatriculaComponente matricula : DAOFactory.getSession().getMatriculaComponenteDao().loadAll()) {
			if (matricula.getEstudante().getNome().equals(estudante)) {
				return matricula;
			}
		}
		throw new AssertionError(estudante);
	}

	private static String notas(MatriculaComponente matricula) {
		return "[" + matricula.getNota1B().getNota() + ", " + matricula.getNota2B().getNota() + ", "
				+ matricula.getNota3B().getNota() + ", " + matricula.getNota4B().getNota() + "]";
	}

	private static String texto(int id) {
		return app().getString(id);
	}

	private static String texto(Dialog dialogo, int id) {
		return ((TextView) dialogo.findViewById(id)).getText().toString();
	}
}
