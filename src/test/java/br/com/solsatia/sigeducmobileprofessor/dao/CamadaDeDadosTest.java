/*
 * Integration tests of the DAO layer under Robolectric, with the EstadoDoProcesso rule around each
 * test. The @Before method stores one user, one school and three classes that differ by year and
 * school, so queries such as TurmaSIGDao's can be checked for what they leave out. Each test then
 * adds students, enrollments, events or contents, or makes DTO round trips, and reads the rows
 * back through the DAO session.
 */
package br.com.solsatia.sigeducmobileprofessor.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.dranefen.sigeduc.dto.AulaExtraDTO;
import br.com.dranefen.sigeduc.dto.EventoSincronizacaoDTO;
import br.com.dranefen.sigeduc.dto.FrequenciaDTO;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.GenericApplicationSIGEduc;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.dominio.AulaExtra;
import br.com.solsatia.sigeducmobileprofessor.dominio.Conteudo;
import br.com.solsatia.sigeducmobileprofessor.dominio.DaoMaster;
import br.com.solsatia.sigeducmobileprofessor.dominio.Escola;
import br.com.solsatia.sigeducmobileprofessor.dominio.Estudante;
import br.com.solsatia.sigeducmobileprofessor.dominio.EventoSincronizacao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Frequencia;
import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponente;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.solsatia.sigeducmobileprofessor.dominio.Usuario;
import br.com.solsatia.sigeducmobileprofessor.objects.TipoDiario;
import br.com.solsatia.sigeducmobileprofessor.testes.EstadoDoProcesso;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The database as the application opens it (SIGEducApplication runs DAOFactory.initialize).
 */
@RunWith(RobolectricTestRunner.class)
public class CamadaDeDadosTest {

	@Rule
	public EstadoDoProcesso estado = new EstadoDoProcesso();

	private Usuario usuario;
	private Turma turma;

	@Before
	public void dados() {
		// turmasDoAnoSelecionadoComEscola expects only 2026 classes, so this static year must be
		// set before any query runs.
		GenericApplicationSIGEduc.ANO_SELECIONADO = "2026";
		usuario = new Usuario(null, 101L, 5001, "maria.souza", "h", null, null, null);
		usuario.save();
		Escola escola = new Escola(null, 3001L, "Escola A", null, null, null, null, null, null, null, null);
		escola.save();
		// Only 7001 is both in the selected year and tied to a school; 7002 is from another year
		// and 7003 has no school, so both must be left out.
		turma = turma(7001L, 2026, escola.getId());
		turma(7002L, 2025, escola.getId());
		turma(7003L, 2026, null);
	}

	/**
	 * Saves a class for the stored user with the given server id, year and local school id; the
	 * code and name come from the id, so 7001 gives "C7001" and "Turma 7001".
	 */
	private Turma turma(Long idTurma, int ano, Long idEscola) {
		Turma t = new Turma(null, idTurma, usuario.getId(), ano, 1, null, null, "Turma " + idTurma, 1,
				"C" + idTurma, "Matemática", false, idEscola, null, null, null, null, null, null, null);
		t.save();
		return t;
	}

	@Test
	public void abreOBancoNaVersaoDoEsquema() {
		assertEquals(DaoMaster.SCHEMA_VERSION, DAOFactory.getSQLiteDatabase().getVersion());
	}

	@Test
	public void turmasDoAnoSelecionadoComEscola() {
		List<Turma> turmas = TurmaSIGDao.getTurmasAnoLetivoByUsuario(usuario);
		assertEquals(1, turmas.size());
		assertEquals(Long.valueOf(7001L), turmas.get(0).getIdTurma());
		assertEquals("Escola A", turmas.get(0).getEscola().getNome());
	}

	@Test
	public void eventoNovoFicaPendenteSoParaAsTurmasDoUsuario() {
		EventoSincronizacao evento = new EventoSincronizacao("FREQUENCIA", 7001L, "123");
		evento.save();
		// An event for 9999, a class this user does not have, must not be listed as pending.
		new EventoSincronizacao("FREQUENCIA", 9999L, "123").save();

		List<EventoSincronizacao> pendentes = EventoSIGDao.getEventosPendentes(usuario);
		assertEquals(1, pendentes.size());
		assertEquals(Long.valueOf(7001L), pendentes.get(0).getRecurso());

		EventoSincronizacaoDTO eco = pendentes.get(0).toDTO();
		// equals is expected to accept the entity's own DTO, and to reject it once only its key
		// changes from "123" to "124".
		assertTrue(pendentes.get(0).equals(eco));
		eco.setChave("124");
		assertFalse(pendentes.get(0).equals(eco));
	}

	@Test
	public void matriculaSemNotasRecebeUmaNotaPorBimestre() {
		Estudante estudante = new Estudante(null, 8001L, usuario.getId(), "Ana", "2026001", "ana", null);
		estudante.save();
		new MatriculaComponente(null, 9001L, estudante.getId(), turma.getId(), null, null, null, 1, 1, 0, 1,
				null, true).save();

		// With no stored notes, a regular class's enrollment is expected to get one note per
		// bimester, numbered 1 to 4.
		List<MatriculaComponente> matriculas = MatriculaSIGDao.getMatriculasEstudantesNotas(
				TurmaSIGDao.getTurmasByIdTurma(7001L));
		assertEquals(1, matriculas.size());
		assertEquals(4, matriculas.get(0).getNotas().size());
		assertEquals(4, matriculas.get(0).getNotas().get(3).getUnidadeBimestre());

		// An EJA diary (here the one without partial progression) has two bimesters.
		Turma eja = turma(7004L, 2026, null);
		// The diary type is stored as the enum's ordinal.
		eja.setTipoDiario(TipoDiario.EJA_MEDIO_SEM_PROGRESSAO_PARCIAL.ordinal());
		new MatriculaComponente(null, 9002L, estudante.getId(), eja.getId(), null, null, null, 1, 1, 0, 1,
				null, true).save();
		assertEquals(2, MatriculaSIGDao.getMatriculasEstudantesNotas(eja).get(0).getNotas().size());
	}

	@Test
	public void conteudosDeTodosOsBimestresSemBimestre() {
		for (int bimestre = 1; bimestre <= 2; bimestre++) {
			Conteudo conteudo = new Conteudo();
			conteudo.setUnidadeBimestre(bimestre);
			conteudo.setTurma(turma);
			conteudo.save();
		}
		// A null bimester means no bimester filter, so the contents of bimesters 1 and 2 both come
		// back.
		assertEquals(2, ConteudoSIGDao.getConteudosByTurmaBimestre(turma, null).size());
	}

	@Test
	public void aulaExtraDoServidorGuardaATurmaLocal() {
		AulaExtraDTO dto = new AulaExtraDTO();
		dto.setIdTurma(7001);
		dto.setDataAula(1000L);
		AulaExtra aulaExtra = new AulaExtra();
		aulaExtra.fromDTO(dto);
		aulaExtra.save();
		// fromDTO receives only the server class id 7001; after the save and the reload, toDTO
		// must still give 7001.
		assertEquals(7001, DAOFactory.getSession().getAulaExtraDao().loadAll().get(0).toDTO().getIdTurma());
	}

	@Test
	public void frequenciaLevaIdsDoServidorNoDTOELocaisNoBanco() {
		Estudante estudante = new Estudante(null, 8001L, usuario.getId(), "Ana", "2026001", "ana", null);
		estudante.save();
		FrequenciaDTO dto = new FrequenciaDTO();
		dto.setId(55);
		dto.setFaltas(2);
		dto.setData(1000L);

		Frequencia frequencia = new Frequencia();
		frequencia.fromDTO(dto);
		frequencia.setTurma(turma);
		frequencia.setEstudante(estudante);
		frequencia.save();

		Frequencia lida = DAOFactory.getSession().getFrequenciaDao().loadAll().get(0);
		// The DTO's id 55 becomes the stored server id, while the class column holds the local row
		// id; toDTO maps back to the server ids 7001 and 8001.
		assertEquals(Long.valueOf(55L), lida.getIdFrequencia());
		assertEquals(turma.getId(), lida.getIdTurma());
		FrequenciaDTO volta = lida.toDTO();
		assertEquals(55, volta.getId());
		assertEquals(7001, volta.getIdTurma());
		assertEquals(8001, volta.getIdEstudante());
	}

	@Test
	public void usuarioNovoNaoTemRegistroAtual() {
		// A user that was never saved has no current record.
		assertNull(new Usuario().getRegistroAtual());
	}
}
