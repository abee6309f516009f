/*
 * Imports students and their CompetenciasHabilidades records from the GET_COMPETENCIAS_HABILIDADES
 * call. configurarParametros loads the logged-in user's stored students into the estudantes field
 * and sets the checkout flag. criarObjeto later uses that list to match response students, so the
 * parameter step must run first. For each response student that has a CompetenciasHabilidades
 * record, that student's stored records are deleted, and the record is then upserted with its
 * student and Turma. The constructor taking class ids also registers an ImportFrequenciasTask
 * through setNext.
 */
package br.com.solsatia.sigeducmobileprofessor.service;

import android.content.Context;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.connectivity.ImportTask;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dao.CompetenciasHabilidadesSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dao.EstudanteSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dao.TurmaSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.CompetenciasHabilidades;
import br.com.solsatia.sigeducmobileprofessor.dominio.CompetenciasHabilidadesDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.DaoSession;
import br.com.solsatia.sigeducmobileprofessor.dominio.Estudante;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.dranefen.sigeduc.dto.CompetenciasHabilidadesDTO;
import br.com.dranefen.sigeduc.dto.EstudanteDTO;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ImportCompetenciasHabilidadesTask extends
		ImportTask<EstudanteDTO[]> {

	/**
	 * Students of the logged-in user, filled in configurarParametros and searched by
	 * processarEstudante before any database lookup.
	 */
	private List<Estudante> estudantes;

	public ImportCompetenciasHabilidadesTask(Context context) {
		super(context, EstudanteDTO[].class);
		this.method = SIGEducServices.GET_COMPETENCIAS_HABILIDADES;
	}

	public ImportCompetenciasHabilidadesTask(Context context, Object[] turmasIds) {
		super(context, EstudanteDTO[].class);
		this.method = SIGEducServices.GET_COMPETENCIAS_HABILIDADES;
		this.turmasIds = turmasIds;
		this.setNext(new ImportFrequenciasTask(context, null));

	}

	@Override
	protected void configurarParametros() {
		super.configurarParametrosBasicos();
		this.estudantes = EstudanteSIGDao
				.getEstudantesByIdUsuario(getApplication().getUsuarioLogado()
						.getId());
		// checkout is true when no students are stored locally; otherwise it takes the preference
		// keyed by the person id, "CHECKOUT" and the method name, which defaults to true when
		// unset.
		values.put(
				"checkout",
				ValidatorUtil.isEmpty(estudantes)
						|| getApplication().loadFromPreferences(
								getApplication().getUsuarioLogado()
										.getIdPessoa()
										+ "CHECKOUT"
										+ SIGEducServices.GET_COMPETENCIAS_HABILIDADES, true));
	}

	@Override
	protected void criarObjeto(boolean result) {
		publishProgress(R.string.not_sync_resolving_Competencias, 5);
		EstudanteDTO[] estudantesDTO = getDTO();
		// The error branch runs only when the call failed and both the local list and the response
		// are empty. A failed call with stored students passes without an error and writes
		// nothing.
		if (result
				|| !ValidatorUtil.isEmpty(estudantes)
				|| !ValidatorUtil.isEmpty(estudantesDTO)) {

			if (ValidatorUtil.isNotEmpty(estudantesDTO)) {
				Turma turma = null;
				DaoSession session = DAOFactory.getSession();

				for (EstudanteDTO estudanteDTO : estudantesDTO) {
					Estudante estudante = processarEstudante(estudanteDTO);
					if (ValidatorUtil.isNotEmpty(estudanteDTO
							.getCompetenciasHabilidades())) {
						// A new builder per student (conditions would pile up), matched by the
						// student's local key.
						QueryBuilder<CompetenciasHabilidades> competenciasHabilidadesQueryBuilder = session
								.getCompetenciasHabilidadesDao().queryBuilder();
						competenciasHabilidadesQueryBuilder
								.where(CompetenciasHabilidadesDao.Properties.IdEstudante
										.eq(estudante.getId())).buildDelete()
								.executeDeleteWithoutDetachingEntities();
						session.clear();

						CompetenciasHabilidadesDTO competenciasHabilidades = estudanteDTO
								.getCompetenciasHabilidades();

						// The Turma lookup is kept across students and redone only when idTurma
						// changes. For ids 4, 4, 9 the database is queried twice, so a response
						// grouped by class needs fewer queries.
						if (turma == null
								|| turma.getIdTurma().longValue() != competenciasHabilidades
												.getIdTurma()) {
							turma = TurmaSIGDao
									.getTurmasByIdTurma((long) competenciasHabilidades
											.getIdTurma());
						}
						processarCompetenciasHabilidades(estudante, turma,
								competenciasHabilidades);
					}
				}
			}
		} else {
			getApplication()
					.getActivity()
					.adicionarErro(
							R.string.erro_falha_sincronizacao_dto_vazio_competencias);
		}
	}

	/**
	 * Looks first in the preloaded list by server idEstudante, then in the database, and otherwise
	 * creates a new student. In every case the DTO fields are copied in, and the student is linked
	 * to the logged-in user and saved.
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
		estudante.setUsuario(getApplication().getUsuarioLogado());
		estudante.save();
		return estudante;
	}

	private CompetenciasHabilidades processarCompetenciasHabilidades(
			Estudante estudante, Turma turma,
			CompetenciasHabilidadesDTO competenciasHabilidadesDTO) {
		// Upsert by the record's server id, then linked to the saved student and to the Turma
		// chosen in criarObjeto.
		CompetenciasHabilidades competenciasHabilidades = CompetenciasHabilidadesSIGDao
				.getByIdCompetenciaHabilidade(competenciasHabilidadesDTO.getId());

		if (competenciasHabilidades == null) {
			competenciasHabilidades = new CompetenciasHabilidades();
		}

		competenciasHabilidades.fromDTO(competenciasHabilidadesDTO);
		competenciasHabilidades.setEstudante(estudante);
		competenciasHabilidades.setTurma(turma);
		competenciasHabilidades.save();
		return competenciasHabilidades;
	}
}
