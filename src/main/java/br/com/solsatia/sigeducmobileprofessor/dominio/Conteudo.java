package br.com.solsatia.sigeducmobileprofessor.dominio;

import br.com.dranefen.sigeduc.dto.ConteudoDTO;
import br.com.dranefen.sigeduc.dto.GenericDTO;

import org.greenrobot.greendao.DaoException;

/**
 * Conteúdo ministrado numa aula de uma turma. idTopicoAula is the server id; idTurma holds the
 * Turma's local key.
 */
public class Conteudo extends EntidadeSIGEduc {

    private Long id;
    private Long idTopicoAula;
    private Long idTurma;
    private int unidadeBimestre;
    private String conteudo;
    /** Data da aula em milissegundos. */
    private long dataAula;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ConteudoDao myDao;

    private Turma turma;

    private transient Long turma__resolvedKey;

    public Conteudo() {
    }

    public Conteudo(Long id, Long idTopicoAula, Long idTurma, int unidadeBimestre, String conteudo,
                    long dataAula) {
        this.id = id;
        this.idTopicoAula = idTopicoAula;
        this.idTurma = idTurma;
        this.unidadeBimestre = unidadeBimestre;
        this.conteudo = conteudo;
        this.dataAula = dataAula;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdTopicoAula() {
        return idTopicoAula;
    }

    public void setIdTopicoAula(Long idTopicoAula) {
        this.idTopicoAula = idTopicoAula;
    }

    public Long getIdTurma() {
        return idTurma;
    }

    public void setIdTurma(Long idTurma) {
        this.idTurma = idTurma;
    }

    public int getUnidadeBimestre() {
        return unidadeBimestre;
    }

    public void setUnidadeBimestre(int unidadeBimestre) {
        this.unidadeBimestre = unidadeBimestre;
    }

    public String getConteudo() {
        return conteudo;
    }

    public void setConteudo(String conteudo) {
        this.conteudo = conteudo;
    }

    public long getDataAula() {
        return dataAula;
    }

    public void setDataAula(long dataAula) {
        this.dataAula = dataAula;
    }

    @Override
    public ConteudoDTO toDTO() {
        ConteudoDTO dto = new ConteudoDTO();
        // A null server id is sent as 0. The turma must resolve, since its server id is sent.
        dto.setId(getIdTopicoAula() == null ? 0 : getIdTopicoAula().intValue());
        dto.setIdTurma(getTurma().getIdTurma().intValue());
        dto.setUnidadeBimestre(getUnidadeBimestre());
        dto.setConteudo(getConteudo());
        dto.setData(getDataAula());
        return dto;
    }

    @Override
    public void fromDTO(GenericDTO dto) {
        // The local id and idTurma are left unchanged; the caller sets the turma.
        ConteudoDTO conteudoDTO = (ConteudoDTO) dto;
        setIdTopicoAula((long) conteudoDTO.getId());
        setUnidadeBimestre(conteudoDTO.getUnidadeBimestre());
        setConteudo(conteudoDTO.getConteudo());
        setDataAula(conteudoDTO.getData());
    }

    /** To-one relationship, resolved on first access. */
    public Turma getTurma() {
        Long __key = this.idTurma;
        if (turma__resolvedKey == null || !turma__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TurmaDao targetDao = daoSession.getTurmaDao();
            Turma turmaNew = targetDao.load(__key);
            synchronized (this) {
                turma = turmaNew;
                turma__resolvedKey = __key;
            }
        }
        return turma;
    }

    public void setTurma(Turma turma) {
        synchronized (this) {
            this.turma = turma;
            idTurma = turma == null ? null : turma.getId();
            turma__resolvedKey = idTurma;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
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

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getConteudoDao() : null;
    }
}
