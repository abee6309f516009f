/*
 * Replaces every stored Conteudo row with the GET_CONTEUDOS response for the given class ids,
 * linking each new row to its stored Turma.
 */
package br.com.solsatia.sigeducmobileprofessor.service;

import android.content.Context;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.connectivity.ImportTask;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dao.ConteudoSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dao.TurmaSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Conteudo;
import br.com.solsatia.sigeducmobileprofessor.dominio.DaoSession;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.dranefen.sigeduc.dto.ConteudoDTO;

public class ImportConteudosTask extends ImportTask<ConteudoDTO[]> {

	public ImportConteudosTask(Context context, Object[] turmasIds) {
		super(context, ConteudoDTO[].class);
		this.method = SIGEducServices.GET_CONTEUDOS;
		this.turmasIds = turmasIds;
	}

	@Override
	protected void configurarParametros() {
		super.configurarParametrosBasicos();
		ConteudoSIGDao.getConteudosByIdTurmas(turmasIds);
		values.put("checkout", true);
	}

	@Override
	protected void criarObjeto(boolean result) {
		publishProgress(R.string.not_sync_resolving_conteudos, 5);

		ConteudoDTO[] conteudosDTO = getDTO();
		if (ValidatorUtil.isNotEmpty(conteudosDTO)) {
			long idTurma = 0;
			Turma turma = null;
			DaoSession session = DAOFactory.getSession();
			// The delete has no condition, so contents of classes outside turmasIds are removed
			// too. It runs only when the response has entries, so an empty response leaves the
			// table untouched.
			session.getConteudoDao().queryBuilder().buildDelete()
					.executeDeleteWithoutDetachingEntities();
			session.clear();

			for (ConteudoDTO conteudoDTO : conteudosDTO) {
				// idTurma starts at 0, so the first DTO triggers a lookup unless its class id is
				// 0, in which case turma stays null. Later lookups happen only when the class id
				// changes.
				if (idTurma != conteudoDTO.getIdTurma()) {
					idTurma = conteudoDTO.getIdTurma();
					turma = TurmaSIGDao.getTurmasByIdTurma(idTurma);
				}

				Conteudo conteudo = new Conteudo();
				conteudo.fromDTO(conteudoDTO);
				conteudo.setTurma(turma);
				conteudo.save();
			}
		}
	}

}
