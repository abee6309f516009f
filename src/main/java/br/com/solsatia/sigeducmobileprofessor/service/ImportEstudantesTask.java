/*
 * Imports the logged-in user's students from GET_ESTUDANTES, together with their
 * MatriculaComponente and Nota records. configurarParametros caches the user's stored students and
 * sets the checkout flag. criarObjeto relies on that cache both to match students and as a
 * fallback. With response data, each student is upserted, then each MatriculaComponente, then its
 * Nota and Avaliacao rows. Without response data, the stored students are turned back into DTOs
 * and their MatriculaComponente and Nota rows are saved again from them.
 */
package br.com.solsatia.sigeducmobileprofessor.service;

import android.content.Context;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.connectivity.ImportTask;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dao.EstudanteSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dao.MatriculaSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dao.TurmaSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Avaliacao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Estudante;
import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponente;
import br.com.solsatia.sigeducmobileprofessor.dominio.Nota;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.dranefen.sigeduc.dto.EstudanteDTO;
import br.com.dranefen.sigeduc.dto.MatriculaComponenteDTO;
import br.com.dranefen.sigeduc.dto.NotaDTO;

import java.util.List;

public class ImportEstudantesTask extends ImportTask<EstudanteDTO[]> {

	private List<Estudante> estudantes;

	public ImportEstudantesTask(Context context) {
		super(context, EstudanteDTO[].class);
		this.method = SIGEducServices.GET_ESTUDANTES;
	}

	@Override
	protected void configurarParametros() {
		super.configurarParametrosBasicos();
		this.estudantes = EstudanteSIGDao
				.getEstudantesByIdUsuario(getApplication().getUsuarioLogado()
						.getId());
		// Same checkout rule as the competencies import, keyed by GET_ESTUDANTES.
		values.put(
				"checkout",
				ValidatorUtil.isEmpty(estudantes)
						|| getApplication().loadFromPreferences(
								getApplication().getUsuarioLogado()
										.getIdPessoa()
										+ "CHECKOUT"
										+ SIGEducServices.GET_ESTUDANTES, true));
	}

	@Override
	protected void criarObjeto(boolean result) {
		publishProgress(R.string.not_sync_resolving_estudantes, 10);
		EstudanteDTO[] estudantesDTO = getDTO();
		// The error is reported only when all three hold: the call failed, no students are stored
		// and the response has no students.
		if (!result && ValidatorUtil.isEmpty(estudantes)
				&& ValidatorUtil.isEmpty(estudantesDTO)) {
			getApplication().getActivity().adicionarErro(
					R.string.erro_falha_sincronizacao_dto_vazio_estudantes);
		} else {
			if (ValidatorUtil.isNotEmpty(estudantesDTO)) {
				Turma turma = null;
				for (EstudanteDTO estudanteDTO : estudantesDTO) {
					Estudante estudante = processarEstudante(estudanteDTO);

					if (ValidatorUtil
							.isNotEmpty(estudanteDTO.getComponentes())) {
						for (MatriculaComponenteDTO componenteDTO : estudanteDTO
								.getComponentes()) {

							// This Turma cache is shared by all students in the loop; a new lookup
							// happens only when a component's idTurma differs from the last one
							// found.
							if (turma == null
									|| turma.getIdTurma().longValue() != componenteDTO
											.getIdTurma()) {
								turma = TurmaSIGDao
										.getTurmasByIdTurma((long) componenteDTO
												.getIdTurma());
							}
							MatriculaComponente matricula = processarMatricula(
									estudante, turma, componenteDTO);
							processarNotas(matricula, componenteDTO);
						}
					}
				}
			} else {
				// Without data from the server, the locally stored students are reprocessed
				if (ValidatorUtil.isNotEmpty(estudantes)) {
					Turma turma = null;
					EstudanteDTO estudanteDTO = new EstudanteDTO();
					for (Estudante estudante : estudantes) {
						// Only MatriculaComponente and Nota rows are saved again from the rebuilt
						// DTO; the Estudante itself does not go through processarEstudante here.
						estudanteDTO = estudante.toDTO();

						if (ValidatorUtil.isNotEmpty(estudanteDTO
								.getComponentes())) {
							for (MatriculaComponenteDTO componenteDTO : estudanteDTO
									.getComponentes()) {

								if (turma == null
										|| turma.getIdTurma().longValue() != componenteDTO
												.getIdTurma()) {
									turma = TurmaSIGDao
											.getTurmasByIdTurma((long) componenteDTO
													.getIdTurma());
								}
								MatriculaComponente matricula = processarMatricula(
										estudante, turma, componenteDTO);
								processarNotas(matricula, componenteDTO);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Besides linking the user object, this also sets idUsuario explicitly before saving.
	 */
	private Estudante processarEstudante(EstudanteDTO estudanteDTO) {
		Estudante estudante = null;
		if (ValidatorUtil.isNotEmpty(estudantes)) {
			for (Estudante estudanteTmp : estudantes) {
				if (estudanteTmp.getIdEstudante().longValue() == estudanteDTO.getId()) {
					estudante = estudanteTmp;
					break;
				}
			}
		}

		if (estudante == null) {
			estudante = EstudanteSIGDao.getByIdEstudante((long)estudanteDTO.getId());
			if (estudante == null) {
				estudante = new Estudante();
			}
		}

		estudante.fromDTO(estudanteDTO);
		estudante.setIdUsuario(getApplication().getUsuarioLogado().getId());
		estudante.setUsuario(getApplication().getUsuarioLogado());
		estudante.save();
		return estudante;
	}

	private MatriculaComponente processarMatricula(Estudante estudante,
			Turma turma, MatriculaComponenteDTO componenteDTO) {
		// Upsert by the component's server id; a new MatriculaComponente is made if none is
		// stored.
		MatriculaComponente matricula = MatriculaSIGDao
				.getMatriculaByIdMatricula(componenteDTO.getId());

		if (matricula == null) {
			matricula = new MatriculaComponente();
		}

		matricula.fromDTO(componenteDTO);
		matricula.setEstudante(estudante);
		matricula.setTurma(turma);
		matricula.save();
		return matricula;
	}

	private void processarNotas(MatriculaComponente matricula,
			MatriculaComponenteDTO componenteDTO) {
		if (ValidatorUtil.isNotEmpty(componenteDTO.getNotas())) {
			for (NotaDTO notaDTO : componenteDTO.getNotas()) {
				// An existing Nota is matched within the MatriculaComponente by unidadeBimestre,
				// so the stored note for a unit is updated instead of a second one being added.
				Nota nota = matricula.getNotaUnidade(notaDTO
						.getUnidadeBimestre());
				if (nota == null) {
					nota = new Nota();
				}
				nota.fromDTO(notaDTO);
				nota.setMatriculaComponente(matricula);
				if (notaDTO.getAvaliacaoUnidade() != null) {
					Avaliacao avaliacao = new Avaliacao();

					// The stored Avaliacao is reused only for a Nota that is already persisted
					// (non-null id) and has one; otherwise a new Avaliacao is inserted. The
					// Avaliacao is saved before the note so that its generated id can be copied
					// into idAvaliacao.
					if (nota.getId() != null
							&& ValidatorUtil.isNotEmpty(nota.getAvaliacao())) {
						avaliacao = nota.getAvaliacao();
					}
					avaliacao.fromDTO(notaDTO.getAvaliacaoUnidade());
					avaliacao.save();
					nota.setAvaliacao(avaliacao);
					nota.setIdAvaliacao(avaliacao.getId());
				}
				nota.save();
			}
		}
	}

}
