/*
 * Holds one grade for a bimester unit, tied by id to an enrollment (MatriculaComponente) and an
 * assessment (Avaliacao). It converts to and from NotaDTO, keeping the exchanged identifier in
 * idNota apart from the local database key in id. Once greenDAO calls __setDaoSession, the entity
 * can resolve its two to-one links lazily and delete, refresh or update itself. Before that, those
 * calls throw DaoException.
 */
package br.com.solsatia.sigeducmobileprofessor.dominio;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.dranefen.sigeduc.dto.GenericDTO;
import br.com.dranefen.sigeduc.dto.NotaDTO;

import org.greenrobot.greendao.DaoException;

public class Nota extends EntidadeSIGEduc {
	private Long id;

	private Long idNota;

	private Float nota;

	private int unidadeBimestre;

	private Long idMatriculaComponente;

	private Long idAvaliacao;

	private Avaliacao avaliacao;

	private MatriculaComponente matriculaComponente;

	/**
	 * Records the foreign key the cached matriculaComponente was loaded for; when it differs from
	 * idMatriculaComponente, the getter loads again.
	 */
	private transient Long matriculaComponente__resolvedKey;

	private transient Long avaliacao__resolvedKey;

	/**
	 * Set only through __setDaoSession; transient keeps it out of serialization.
	 */
	private transient DaoSession daoSession;

	private transient NotaDao myDao;

	public Nota(){

	}

	public Nota(
			Long id,
			Long idNota,
			Float nota,
			int unidadeBimestre,
			Long idMatriculaComponente,
			Long idAvaliacao
	) {
		this.id = id;
		this.idNota = idNota;
		this.nota = nota;
		this.unidadeBimestre = unidadeBimestre;
		this.idMatriculaComponente = idMatriculaComponente;
		this.idAvaliacao = idAvaliacao;
	}

	public Float getNota() {
		return nota;
	}

	public void setNota(Float nota) {
		this.nota = nota;
	}

	public int getUnidadeBimestre() {
		return unidadeBimestre;
	}

	public void setUnidadeBimestre(int unidadeBimestre) {
		this.unidadeBimestre = unidadeBimestre;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdMatriculaComponente() {
		return this.idMatriculaComponente;
	}

	public void setIdMatriculaComponente(Long idMatriculaComponente) {
		this.idMatriculaComponente = idMatriculaComponente;
	}

	@Override
	public NotaDTO toDTO() {
		NotaDTO dto = new NotaDTO();
		// A missing idNota is sent as 0, and the long is narrowed to int with intValue.
		dto.setId(getIdNota() == null ? 0 : getIdNota().intValue());
		dto.setNota(getNota());
		dto.setUnidadeBimestre(getUnidadeBimestre());

		// getAvaliacao needs a session unless the link is already resolved, so calling toDTO on a
		// freshly built, detached Nota throws DaoException.
		if(ValidatorUtil.isNotEmpty(getAvaliacao())) {
			dto.setAvaliacaoUnidade(getAvaliacao().toDTO());
		}

		return dto;
	}

	@Override
	public void fromDTO(GenericDTO dto) {
		// Accepts only a NotaDTO; any other GenericDTO fails the cast. The local id and both
		// foreign keys are left untouched.
		NotaDTO notaDTO = (NotaDTO) dto;
		// The int id is widened to long, so idNota is never null after fromDTO.
		this.setIdNota((long) notaDTO.getId());
		this.setNota(notaDTO.getNota());
		this.setUnidadeBimestre(notaDTO.getUnidadeBimestre());
	}

	/**
	 * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
	 * Entity must attached to an entity context.
	 */
	public void delete() {
		// myDao is set only by __setDaoSession, so this and the refresh and update methods fail
		// until the entity is attached.
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.delete(this);
	}

	/**
	 * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
	 * Entity must attached to an entity context.
	 */
	public void refresh() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.refresh(this);
	}

	/**
	 * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
	 * Entity must attached to an entity context.
	 */
	public void update() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.update(this);
	}

	/** To-one relationship, resolved on first access. */
	public MatriculaComponente getMatriculaComponente() {
		Long __key = this.idMatriculaComponente;
		// Example: loaded for key 5, then idMatriculaComponente changed to 7, the keys differ and
		// the object is reloaded. While the key is null, resolvedKey stays null, so a load runs on
		// every call.
		if (matriculaComponente__resolvedKey == null || !matriculaComponente__resolvedKey.equals(__key)) {
			final DaoSession daoSession = this.daoSession;
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			MatriculaComponenteDao targetDao = daoSession.getMatriculaComponenteDao();
			// The load runs outside the lock; only the object and its key are assigned together
			// under it, so they always stay paired.
			MatriculaComponente matriculaComponenteNew = targetDao.load(__key);
			synchronized (this) {
				matriculaComponente = matriculaComponenteNew;
				matriculaComponente__resolvedKey = __key;
			}
		}
		return matriculaComponente;
	}

	public void setMatriculaComponente(MatriculaComponente matriculaComponente) {
		synchronized (this) {
			this.matriculaComponente = matriculaComponente;
			// The foreign key is copied from the related object's id, so linking an object that
			// has not been inserted yet stores a null key.
			idMatriculaComponente = matriculaComponente == null ? null : matriculaComponente.getId();
			matriculaComponente__resolvedKey = idMatriculaComponente;
		}
	}

	public Long getIdNota() {
		return idNota;
	}

	public void setIdNota(Long idNota) {
		this.idNota = idNota;
	}

	public Long getIdAvaliacao() {
		return idAvaliacao;
	}

	public void setIdAvaliacao(Long idAvaliacao) {
		this.idAvaliacao = idAvaliacao;
	}

	/** To-one relationship, resolved on first access. */
	public Avaliacao getAvaliacao() {
		// Same lazy resolution and cache check as getMatriculaComponente, keyed on idAvaliacao.
		Long __key = this.idAvaliacao;
		if (avaliacao__resolvedKey == null || !avaliacao__resolvedKey.equals(__key)) {
			final DaoSession daoSession = this.daoSession;
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			AvaliacaoDao targetDao = daoSession.getAvaliacaoDao();
			Avaliacao avaliacaoNew = targetDao.load(__key);
			synchronized (this) {
				avaliacao = avaliacaoNew;
				avaliacao__resolvedKey = __key;
			}
		}
		return avaliacao;
	}

	public void setAvaliacao(Avaliacao avaliacao) {
		synchronized (this) {
			this.avaliacao = avaliacao;
			// As with setMatriculaComponente, an Avaliacao without an id leaves idAvaliacao null.
			idAvaliacao = avaliacao == null ? null : avaliacao.getId();
			avaliacao__resolvedKey = idAvaliacao;
		}
	}

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// Passing null clears myDao too, which detaches the entity.
		myDao = daoSession != null ? daoSession.getNotaDao() : null;
	}
}
