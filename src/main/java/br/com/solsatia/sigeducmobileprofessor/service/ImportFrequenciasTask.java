/*
 * Downloads the server's attendance records (FrequenciaDTO) through the inherited ImportTask
 * request flow and writes them to the local greenDAO store, replacing each class's stored rows
 * with the incoming ones. configurarParametros fills the request values. criarObjeto then turns
 * each DTO into a Frequencia linked to a Turma found through TurmaSIGDao and an Estudante found
 * through EstudanteSIGDao.
 */
package br.com.solsatia.sigeducmobileprofessor.service;

import android.content.Context;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.connectivity.ImportTask;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dao.EstudanteSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dao.TurmaSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.DaoSession;
import br.com.solsatia.sigeducmobileprofessor.dominio.Estudante;
import br.com.solsatia.sigeducmobileprofessor.dominio.Frequencia;
import br.com.solsatia.sigeducmobileprofessor.dominio.FrequenciaDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.dranefen.sigeduc.dto.FrequenciaDTO;

import org.greenrobot.greendao.query.QueryBuilder;

public class ImportFrequenciasTask extends ImportTask<FrequenciaDTO[]> {

	/**
	 * The service method is fixed to GET_FREQUENCIAS, and the given class ids are kept on a field
	 * inherited from ImportTask.
	 */
	public ImportFrequenciasTask(Context context, Object[] turmasIds) {
		super(context, FrequenciaDTO[].class);
		method = SIGEducServices.GET_FREQUENCIAS;
		this.turmasIds = turmasIds;
	}

	@Override
	protected void configurarParametros() {
		super.configurarParametrosBasicos();
		// The preference key is the logged user's idPessoa followed by "CHECKOUT" and the method
		// name, with true as the default when nothing is stored.
		values.put("checkout", (getApplication().loadFromPreferences(getApplication().getUsuarioLogado().getIdPessoa() + "CHECKOUT"
        		+ method, true)));
		values.put("checkout", true);
	}
	
	@Override
	protected void criarObjeto(boolean conectado) {
		publishProgress(R.string.not_sync_resolving_frequencias, 15);
		
		// contém os dados do servidor
		FrequenciaDTO[] dtos = getDTO();
		
		// Offline with nothing received posts an error. Connected with nothing received writes
		// nothing and posts nothing.
		if (!conectado && ValidatorUtil.isEmpty(dtos)) {
			getApplication().getActivity().adicionarErro(R.string.erro_falha_sincronizacao_dto_vazio_frequencias);
		} else if(ValidatorUtil.isNotEmpty(dtos)) {
			DaoSession session = DAOFactory.getSession();
			
			// Starting at 0 means the first DTO always loads its Turma and clears its rows, unless
			// that DTO's idTurma is itself 0.
			int idTurma = 0;
			Turma turma = new Turma();
			Estudante estudante = new Estudante();
			
			for (FrequenciaDTO dto : dtos) {
				
				// Stored rows of a turma are deleted when its id starts a run of DTOs. DTOs of one
				// turma must arrive together, because a later repeat of the id deletes the rows
				// saved by its earlier run. A new builder per turma keeps the conditions from
				// piling up.
				if (idTurma != dto.getIdTurma()){
					idTurma = dto.getIdTurma();
					turma = TurmaSIGDao.getTurmasByIdTurma((long) idTurma);
					QueryBuilder<Frequencia> queryFrequenciaTurma = session.getFrequenciaDao().queryBuilder();
					// The delete matches on the local Turma primary key (turma.getId()), not on
					// the server idTurma held in the DTO.
					queryFrequenciaTurma.where(FrequenciaDao.Properties.IdTurma.eq(turma.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
					// The bulk delete leaves already-loaded entities in the session cache, and
					// clearing the session keeps those deleted rows from being served again.
					session.clear();
				}
				
				// A DTO with idEstudante 0 reuses the student of the previous DTO, or the empty
				// initial Estudante if it comes first.
				if (dto.getIdEstudante() != 0) {
					estudante = EstudanteSIGDao.getByIdEstudante((long) dto.getIdEstudante());
				}
				
				Frequencia frequencia = new Frequencia();
				frequencia.fromDTO(dto);
				frequencia.setTurma(turma);
				frequencia.setEstudante(estudante);
				frequencia.save();
			}
		}
	}
	
}
