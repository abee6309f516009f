/*
 * Stores the school calendar data returned by the GET_ESCOLA_CALENDARIO_LIMITES call in the local
 * database. criarObjeto walks each response entry and upserts the school first. It then replaces
 * that school's calendar for the selected year, its LimiteLancamentoNotas rows, holidays and
 * interruptions, each by deleting and then inserting rows keyed on the school's local id. The
 * Escola found or built first is passed to every later step, so it must come before them. A failed
 * or empty response adds an error to the current activity and changes no stored data.
 */
package br.com.solsatia.sigeducmobileprofessor.service;

import android.content.Context;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.GenericApplicationSIGEduc;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.connectivity.ImportTask;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dao.EscolaSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.CalendarioEscolar;
import br.com.solsatia.sigeducmobileprofessor.dominio.CalendarioEscolarDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Escola;
import br.com.solsatia.sigeducmobileprofessor.dominio.Feriado;
import br.com.solsatia.sigeducmobileprofessor.dominio.FeriadoDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.InterrupcaoEscola;
import br.com.solsatia.sigeducmobileprofessor.dominio.InterrupcaoEscolaDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.LimiteLancamentoNotas;
import br.com.solsatia.sigeducmobileprofessor.dominio.LimiteLancamentoNotasDao;
import br.com.dranefen.sigeduc.dto.CalendarioEscolarDTO;
import br.com.dranefen.sigeduc.dto.EscolaCalendarioLimitesDTO;
import br.com.dranefen.sigeduc.dto.EscolaDTO;
import br.com.dranefen.sigeduc.dto.FeriadoDTO;
import br.com.dranefen.sigeduc.dto.InterrupcaoEscolaDTO;
import br.com.dranefen.sigeduc.dto.LimiteLancamentoNotasDTO;

import java.util.List;

public class ImportCalendarioTask extends ImportTask<EscolaCalendarioLimitesDTO[]> {

	public ImportCalendarioTask(Context context) {
		super(context, EscolaCalendarioLimitesDTO[].class);
		this.method = SIGEducServices.GET_ESCOLA_CALENDARIO_LIMITES;
	}

	@Override
	protected void configurarParametros() {
		super.configurarParametrosBasicos();
	}

	@Override
	protected void criarObjeto(boolean result) {
		publishProgress(R.string.not_sync_resolving_escola_calendario, 5);
		EscolaCalendarioLimitesDTO[] escolaCalendarioLimites = getDTO();
		// Both conditions must hold. A failed call or a null or empty array skips all writes and
		// reports the empty-calendar error instead.
		if (result && !ValidatorUtil.isEmpty(escolaCalendarioLimites)) {
			for (EscolaCalendarioLimitesDTO escolaCalendarioLimite : escolaCalendarioLimites) {

				Escola escola = processarEscola(escolaCalendarioLimite
						.getEscola());
				CalendarioEscolarDTO calendarioDTO = escolaCalendarioLimite
						.getCalendario();

				// With no school data in the response, an unsaved Escola holding only the
				// calendar's school id stands in, so the calendar, limits, holidays and
				// interruptions below still get a school reference.
				if (escola == null) {
					escola = new Escola();
					escola.setIdEscola((long) escolaCalendarioLimite
							.getCalendario().getIdEscola());
				}

				// The calendar is replaced unconditionally, but each of the three steps after it
				// leaves existing rows alone when its list is empty or null.
				processarCalendario(escola, calendarioDTO);

				processarLimitesLancamentoNotas(escola,
						escolaCalendarioLimite.getLimiteLancamentoNotas());
				processarFeriados(escola, calendarioDTO.getFeriados());
				processarInterrupcoesEscolares(escola,
						calendarioDTO.getInterrupcoes());
			}
			publishProgress(null, 1);
		} else {
			getApplication().getActivity().adicionarErro(R.string.erro_falha_sincronizacao_dto_vazio_calendario);
		}
	}

	private Escola processarEscola(EscolaDTO escolaDTO) {

		// A missing school object yields null, which sends the caller to its placeholder Escola.
		if (ValidatorUtil.isEmpty(escolaDTO)) {
			return null;
		}

		// Upsert: the stored row with the same server id is reused, so save updates it; otherwise
		// a new Escola is inserted.
		Escola escola = EscolaSIGDao.getByIdEscola(escolaDTO.getId());
		if (escola == null) {
			escola = new Escola();
		}
		escola.fromDTO(escolaDTO);
		escola.save();

		return escola;
	}

	private void processarCalendario(Escola escola,
			CalendarioEscolarDTO calendarioDTO) {

		// Removes only this school's calendar for GenericApplicationSIGEduc.ANO_SELECIONADO,
		// matched on the local key getId() rather than the server idEscola, so calendars of other
		// years stay stored.
		DAOFactory.getSession()
				.getCalendarioEscolarDao()
				.queryBuilder()
				.where(CalendarioEscolarDao.Properties.IdEscola
						.eq(escola.getId()),
						CalendarioEscolarDao.Properties.Ano
								.eq(GenericApplicationSIGEduc.ANO_SELECIONADO))
				.buildDelete().executeDeleteWithoutDetachingEntities();

		CalendarioEscolar calendario = new CalendarioEscolar();
		calendario.fromDTO(calendarioDTO);
		calendario.setEscola(escola);
		calendario.save();
		publishProgress(null, 1);
	}

	private void processarLimitesLancamentoNotas(Escola escola,
			List<LimiteLancamentoNotasDTO> limitesDTO) {
		// Old limits are deleted only when new ones arrived, so an empty or null list keeps what
		// is stored instead of clearing it.
		if (ValidatorUtil.isNotEmpty(limitesDTO)) {
			DAOFactory
					.getSession()
					.getLimiteLancamentoNotasDao()
					.queryBuilder()
					.where(LimiteLancamentoNotasDao.Properties.IdEscola.eq(escola
							.getId())).buildDelete()
					.executeDeleteWithoutDetachingEntities();
			// executeDeleteWithoutDetachingEntities leaves the removed rows in the session's
			// identity cache, and clearing the session drops those cached objects so later reads
			// cannot return deleted limits.
			DAOFactory.getSession().clear();

			// Each DTO becomes a fresh entity linked to the school, so after this loop the stored
			// limits are exactly the response's list.
			for (LimiteLancamentoNotasDTO limiteLancamentoNotasDTO : limitesDTO) {
				LimiteLancamentoNotas limiteLancamentoNotas = new LimiteLancamentoNotas();
				limiteLancamentoNotas.fromDTO(limiteLancamentoNotasDTO);
				limiteLancamentoNotas.setEscola(escola);
				limiteLancamentoNotas.save();
			}
			publishProgress(null, 1);
		}
	}

	private void processarFeriados(Escola escola, List<FeriadoDTO> feriadosDTO) {
		// Same replace pattern as the limits: delete by school, clear the session cache, then
		// insert every holiday; an empty list leaves stored holidays as they are.
		if (ValidatorUtil.isNotEmpty(feriadosDTO)) {
			DAOFactory
					.getSession()
					.getFeriadoDao()
					.queryBuilder()
					.where(FeriadoDao.Properties.IdEscola.eq(escola.getId()))
					.buildDelete().executeDeleteWithoutDetachingEntities();
			DAOFactory.getSession().clear();

			for (FeriadoDTO feriadoDTO : feriadosDTO) {
				Feriado feriado = new Feriado();
				feriado.fromDTO(feriadoDTO);
				feriado.setEscola(escola);
				feriado.save();
			}
			publishProgress(null, 1);
		}
	}

	private void processarInterrupcoesEscolares(Escola escola,
			List<InterrupcaoEscolaDTO> interrupcoesDTO) {
		// Same pattern for interruptions; progress is published only when the list had entries.
		if (ValidatorUtil.isNotEmpty(interrupcoesDTO)) {
			DAOFactory
					.getSession()
					.getInterrupcaoEscolaDao()
					.queryBuilder()
					.where(InterrupcaoEscolaDao.Properties.IdEscola.eq(escola
							.getId())).buildDelete()
					.executeDeleteWithoutDetachingEntities();
			DAOFactory.getSession().clear();

			for (InterrupcaoEscolaDTO interrupcaoEscolaDTO : interrupcoesDTO) {
				InterrupcaoEscola interrupcao = new InterrupcaoEscola();
				interrupcao.fromDTO(interrupcaoEscolaDTO);
				interrupcao.setEscola(escola);
				interrupcao.save();
			}
			publishProgress(null, 1);
		}
	}

}
