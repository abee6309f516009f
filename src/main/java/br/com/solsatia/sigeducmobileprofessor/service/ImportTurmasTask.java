/*
 * Imports the logged user's classes (TurmaDTO) for the selected school year, together with their
 * timetables. configurarParametros sends the year's school calendars as JSON and loads the stored
 * classes into turmasSalvas, so it must run before criarObjeto reads that field. For each DTO with
 * an active allocation, criarObjeto saves the class and replaces its Horario rows. For an inactive
 * allocation, it deletes the stored class and every row tied to it.
 */
package br.com.solsatia.sigeducmobileprofessor.service;

import android.content.Context;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.connectivity.ImportTask;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.JsonUtil;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dao.CalendarioEscolarSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dao.EscolaSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dao.TurmaSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.CalendarioEscolar;
import br.com.solsatia.sigeducmobileprofessor.dominio.ConteudoDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.DaoSession;
import br.com.solsatia.sigeducmobileprofessor.dominio.Escola;
import br.com.solsatia.sigeducmobileprofessor.dominio.FrequenciaDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Horario;
import br.com.solsatia.sigeducmobileprofessor.dominio.HorarioDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponenteDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.dranefen.sigeduc.dto.CalendarioEscolarDTO;
import br.com.dranefen.sigeduc.dto.HorarioDTO;
import br.com.dranefen.sigeduc.dto.TurmaDTO;

import java.util.ArrayList;
import java.util.List;

public class ImportTurmasTask extends ImportTask<TurmaDTO[]> {

	/**
	 * Null until configurarParametros runs. Read by criarObjeto and encontrarTurma to match
	 * incoming DTOs to stored classes.
	 */
	private List<Turma> turmasSalvas;

	public ImportTurmasTask(Context context) {
		super(context, TurmaDTO[].class);
		method = SIGEducServices.GET_TURMAS;
	}

	@Override
	protected void configurarParametros() {
		super.configurarParametrosBasicos();
		String jsonCalendarios = JsonUtil.objectToJSON(convertToDTO(CalendarioEscolarSIGDao.getCalendariosAnoSelecionado()));
		values.put("calendarios", jsonCalendarios);
		turmasSalvas = TurmaSIGDao.getTurmasAnoLetivoByUsuario(getApplication().getUsuarioLogado());
		
		// checkout is forced true when no class is stored for the year; otherwise it comes from
		// the idPessoa + "CHECKOUT" + method preference, which defaults to true. For example, a
		// first sync on an empty database sends true even if the stored flag is false.
		values.put("checkout", ValidatorUtil.isEmpty(turmasSalvas) || (getApplication().loadFromPreferences(getApplication().getUsuarioLogado().getIdPessoa() + "CHECKOUT"
        		+ method, true)));
	}
	
	/**
	 * Keeps the input order, with one CalendarioEscolarDTO per calendar.
	 */
	private List<CalendarioEscolarDTO> convertToDTO(List<CalendarioEscolar> calendarios) {
		List<CalendarioEscolarDTO> calendariosDTO = new ArrayList<CalendarioEscolarDTO>();
		for (CalendarioEscolar calendario : calendarios) {
			calendariosDTO.add(calendario.toDTO());
		}
		return calendariosDTO;
	}
	
	@Override
	protected void criarObjeto(boolean conectado) {
		publishProgress(R.string.not_sync_resolving_turmas, 10);
		
		// contém os dados do servidor
		TurmaDTO[] dtos = getDTO();
		
		// Connected, with nothing stored and nothing received, gives the "empty class" error.
		// Offline, the next branch posts its error whatever was stored or received, so nothing is
		// written.
		if (conectado && ValidatorUtil.isEmpty(turmasSalvas) && ValidatorUtil.isEmpty(dtos)) {
			getApplication().getActivity().adicionarErro(R.string.erro_falha_sincronizacao_turma_vazia);
		} else if (!conectado || (ValidatorUtil.isEmpty(turmasSalvas) && ValidatorUtil.isEmpty(dtos))) {
			getApplication().getActivity().adicionarErro(R.string.erro_falha_sincronizacao_dto_vazio_turmas);
		} else if(ValidatorUtil.isNotEmpty(dtos)) {
			Turma turma;
			Escola escola = new Escola();
			for (TurmaDTO dto : dtos) {
				// Null DTOs and DTOs with an id of 0 or less are skipped.
				if (!ValidatorUtil.isNotEmpty(dto) || dto.getId() <= 0) {
					continue;
				}
				
				// caso seja necessário, recupera-se a escola da turma
				if (escola.getIdEscola() == null || escola.getIdEscola().intValue() != dto.getIdEscola().intValue()) {
					escola = EscolaSIGDao.getByIdEscola(dto.getIdEscola());
				}
				
				// For an inactive DTO with no stored match this returns null, which the isNotEmpty
				// check below skips.
				turma = encontrarTurma(dto);
				
				if(dto.isAlocacaoAtiva()) {
					processarTurma(turma, escola, dto);
					processarHorarios(turma, dto);
				} else if (ValidatorUtil.isNotEmpty(turma)) {
					removerTurma(turma);
				}
			}
		}
	}

	/**
	 * Searches turmasSalvas in order for a class whose idTurma equals the DTO id. On no match it
	 * returns a new Turma for an active allocation and null otherwise.
	 */
	private Turma encontrarTurma(TurmaDTO dto) {
		if (ValidatorUtil.isNotEmpty(turmasSalvas)) {
			for (Turma turma : turmasSalvas) {
				if (turma.getIdTurma() == dto.getId()) {
					return turma;
				}
			}
		}
		return dto.isAlocacaoAtiva() ? new Turma() : null;
	}

	private void processarTurma(Turma turma, Escola escola, TurmaDTO dto) {
		turma.fromDTO(dto);
		turma.setEscola(escola);
		turma.setUsuario(getApplication().getUsuarioLogado());
		
		// Save runs before processarHorarios, so a new class already has the local id that
		// timetable rows are deleted by and linked to.
		turma.save();
	}

	/**
	 * Dependent Frequencia, MatriculaComponente, Horario and Conteudo rows are deleted by the
	 * class's local id before the class itself. The session is then cleared so cached copies of
	 * the deleted rows are dropped.
	 */
	private void removerTurma(Turma turma) {
		DaoSession session = DAOFactory.getSession();
		session.getFrequenciaDao().queryBuilder().where(FrequenciaDao.Properties.IdTurma.eq(turma.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
		session.getMatriculaComponenteDao().queryBuilder().where(MatriculaComponenteDao.Properties.IdTurma.eq(turma.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
		session.getHorarioDao().queryBuilder().where(HorarioDao.Properties.IdTurma.eq(turma.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
		session.getConteudoDao().queryBuilder().where(ConteudoDao.Properties.IdTurma.eq(turma.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
		turma.delete();
		session.clear();
	}

	private void processarHorarios(Turma turma, TurmaDTO dto) {
		// An empty or missing timetable list leaves the stored Horario rows untouched. A non-empty
		// list replaces them all.
		if (ValidatorUtil.isNotEmpty(dto.getHorarios())) {
			
			DAOFactory.getSession().getHorarioDao().queryBuilder().where(HorarioDao.Properties.IdTurma.eq(turma.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
			
			DAOFactory.getSession().clear();
			
			Horario horario;
			for(HorarioDTO horarioDTO : dto.getHorarios()) {
				horario = new Horario();
				horario.fromDTO(horarioDTO);
				horario.setTurma(turma);
				horario.save();
			}
		}
	}
	
}
