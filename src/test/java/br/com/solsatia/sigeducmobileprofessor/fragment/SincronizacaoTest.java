package br.com.solsatia.sigeducmobileprofessor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.dominio.DaoSession;
import br.com.solsatia.sigeducmobileprofessor.testes.EstadoDoProcesso;
import br.com.solsatia.sigeducmobileprofessor.testes.Tela;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servidor.ServidorEscola;

/**
 * Sync from the stand-in, My classes and the students of a class.
 */
@RunWith(RobolectricTestRunner.class)
public class SincronizacaoTest {

	private static HttpServer servidor;

	@Rule
	public EstadoDoProcesso estado = new EstadoDoProcesso();

	@BeforeClass
	public static void iniciarServidor() throws Exception {
		servidor = ServidorEscola.iniciar(ServidorEscola.PORTA_PADRAO);
	}

	@AfterClass
	public static void pararServidor() {
		servidor.stop(0);
	}

	@Test
	public void sincronizarEncheOBancoEMinhasTurmasMostraAsTurmasPorEscola() {
		FragmentChangeActivity activity = Tela.entrarESincronizar();
		assertNull(Tela.ultimaMensagem());
		DaoSession banco = DAOFactory.getSession();
		assertEquals(2, banco.getEscolaDao().count());
		assertEquals(2, banco.getCalendarioEscolarDao().count());
		assertEquals(6, banco.getTurmaDao().count());
		assertEquals(15, banco.getEstudanteDao().count());
		assertEquals(18, banco.getMatriculaComponenteDao().count());
		assertEquals(14, banco.getFrequenciaDao().count());
		assertEquals(4, banco.getConteudoDao().count());
		assertEquals(1, banco.getCompetenciasHabilidadesDao().count());
		assertEquals(1, banco.getAulaExtraDao().count());

		Tela.tocarNoMenu(activity, R.string.minhasTurmas);
		assertTrue(Tela.conteudo(activity) instanceof MinhasTurmasFragment);
		ExpandableListView escolas = (ExpandableListView) activity.findViewById(R.id.expandEscolas);
		assertEquals(3, escolas.getExpandableListAdapter().getGroupCount());
	}
}
