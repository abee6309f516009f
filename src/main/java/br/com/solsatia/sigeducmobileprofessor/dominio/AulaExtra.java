/*
 * A greenDAO entity for an extra lesson, with a lazily loaded to-one link to its Turma and
 * conversion to and from AulaExtraDTO. fromDTO resolves the DTO's class through TurmaSIGDao, and
 * setTurma stores that class's local key in idTurma. toDTO reads the class back through getTurma.
 * The DAO session injected by __setDaoSession is what lets getTurma load from the database and
 * lets delete, refresh and update run.
 */
package br.com.solsatia.sigeducmobileprofessor.dominio;

import br.com.solsatia.sigeducmobileprofessor.dao.TurmaSIGDao;
import br.com.dranefen.sigeduc.dto.AulaExtraDTO;
import br.com.dranefen.sigeduc.dto.GenericDTO;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "aula_extra".
 */
public class AulaExtra extends EntidadeSIGEduc {

    public static final int REPOSICAO = 1;
    public static final int ADICIONAL = 2;
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient AulaExtraDao myDao;
    private Long id;
    /**
     * Server id of the lesson; toDTO sends 0 when it is null.
     */
    private Long idAulaExtra;
    /**
     * Local key of the linked Turma row, kept in step with turma by setTurma.
     */
    private Long idTurma;
    private int numeroAulas;
    private int tipo;
    private String descricao;
    private String observacoes;
    private long dataAula;
    private long dataAulaReposta;

    private Turma turma;
    /**
     * Key for which turma was last resolved; whenever it differs from idTurma, getTurma loads
     * again.
     */
    private transient Long turma__resolvedKey;



    public AulaExtra() {
    }

    public AulaExtra(Long id, Long idAulaExtra, Long idTurma, int numeroAulas, int tipo,
                     String descricao, String observacoes, long dataAula, long dataAulaReposta) {
        this.id = id;
        this.idAulaExtra = idAulaExtra;
        this.idTurma = idTurma;
        this.numeroAulas = numeroAulas;
        this.tipo = tipo;
        this.descricao = descricao;
        this.observacoes = observacoes;
        this.dataAula = dataAula;
        this.dataAulaReposta = dataAulaReposta;
    }


    /**
     * Sends only the id, the class, numeroAulas and dataAula; tipo, descricao, observacoes and
     * dataAulaReposta are not carried. getTurma reads from memory if setTurma set the current key.
     * Otherwise it needs an attached session or it throws DaoException.
     */
    @Override
    public AulaExtraDTO toDTO() {
        AulaExtraDTO aulaExtraDTO = new AulaExtraDTO();
        aulaExtraDTO.setId(this.getIdAulaExtra() == null ? 0 : this.getIdAulaExtra().intValue());
        aulaExtraDTO.setIdTurma(this.getTurma().getIdTurma().intValue());
        aulaExtraDTO.setNumeroAulas(this.getNumeroAulas());
        aulaExtraDTO.setDataAula(this.getDataAula());
        return aulaExtraDTO;
    }

    /**
     * A DTO id of 0 becomes 0L here, not null. If no class with the DTO's server id is stored, the
     * lookup gives null, and setTurma(null) clears idTurma.
     */
    @Override
    public void fromDTO(GenericDTO dto) {
        AulaExtraDTO aulaExtraDTO = (AulaExtraDTO) dto;
        this.setIdAulaExtra(Long.valueOf(aulaExtraDTO.getId()));
        // The DTO carries the class's server id; idTurma keeps the local key of the stored class.
        this.setTurma(TurmaSIGDao.getTurmasByIdTurma(Long.valueOf(aulaExtraDTO.getIdTurma())));
        this.setDataAula(aulaExtraDTO.getDataAula());
        this.setNumeroAulas(aulaExtraDTO.getNumeroAulas());
    }
    
    @Override
    public Long getId() {
        return null;
    }

    @Override
    public void setId(Long id) {
    }

    public Long getIdAulaExtra() {
        return idAulaExtra;
    }

    public void setIdAulaExtra(Long idAulaExtra) {
        this.idAulaExtra = idAulaExtra;
    }

    public Long getIdTurma() {
        return idTurma;
    }

    public void setIdTurma(Long idTurma) {
        this.idTurma = idTurma;
    }

    public int getNumeroAulas() {
        return numeroAulas;
    }

    public void setNumeroAulas(int numeroAulas) {
        this.numeroAulas = numeroAulas;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public long getDataAula() {
        return dataAula;
    }

    public void setDataAula(long dataAula) {
        this.dataAula = dataAula;
    }

    public long getDataAulaReposta() {
        return dataAulaReposta;
    }

    public void setDataAulaReposta(long dataAulaReposta) {
        this.dataAulaReposta = dataAulaReposta;
    }

    /** To-one relationship, resolved on first access. */
    public Turma getTurma() {
        Long __key = this.idTurma;
        // Loads again whenever idTurma has changed since the last resolve. For example,
        // setIdTurma(5) after a resolve for key 3 forces a load of key 5.
        if (turma__resolvedKey == null || !turma__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TurmaDao targetDao = daoSession.getTurmaDao();
            Turma turmaNew = targetDao.load(__key);
            // The object and its key are assigned together under the lock, so another thread never
            // sees a key paired with the wrong class.
            synchronized (this) {
                turma = turmaNew;
            	turma__resolvedKey = __key;
            }
        }
        return turma;
    }

    /**
     * Takes the class's local key, not its server idTurma, and marks that key as resolved. The
     * next getTurma then returns this object without a database read.
     */
    public void setTurma(Turma turma) {
        synchronized (this) {
            this.turma = turma;
            idTurma = turma == null ? null : turma.getId();
            turma__resolvedKey = idTurma;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, refresh and update throw again.
        myDao = daoSession != null ? daoSession.getAulaExtraDao() : null;
    }

}
