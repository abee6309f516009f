/*
 * Holds one record tying an estudante and a turma to partial and conclusive descriptions, a year
 * and two timestamps, together with two ids: a local key and a separate idCompetenciasHabilidades
 * used in the DTO. toDTO and fromDTO copy these values to and from CompetenciasHabilidadesDTO. The
 * estudante and turma objects are loaded lazily by their ids through the DaoSession that
 * __setDaoSession injects. That call must happen first, because the lazy getters and delete,
 * refresh and update throw DaoException while the entity is detached.
 */
package br.com.solsatia.sigeducmobileprofessor.dominio;

import br.com.dranefen.sigeduc.dto.CompetenciasHabilidadesDTO;
import br.com.dranefen.sigeduc.dto.GenericDTO;

import org.greenrobot.greendao.DaoException;

public class CompetenciasHabilidades extends EntidadeSIGEduc {

    /**
     * Local database key; it is distinct from idCompetenciasHabilidades, which is the id carried
     * in the DTO.
     */
    private Long id;
    private Long idCompetenciasHabilidades;
    private Estudante estudante;
    private Long idEstudante;
    private Turma turma;
    private Long idTurma;

    private Integer numeroChamada;
    private String descricaoParcial;
    private String descricaoConclusiva;
    private Integer ano;
    private Long dataParcial;
    private Long dataConclusao;

    private transient DaoSession daoSession;
    private transient CompetenciasHabilidadesDao myDao;
    /**
     * Remembers which idEstudante the cached estudante was loaded for, so that a changed id
     * triggers a reload.
     */
    private transient Long estudante__resolvedKey;
    private transient Long turma__resolvedKey;

    public CompetenciasHabilidades() {
    }

    /**
     * The parameter order is not the field order, because idTurma comes seventh, after
     * descricaoConclusiva; callers must pass the arguments in this order.
     */
    public CompetenciasHabilidades(Long id, 
                                   Long idCompetenciasHabilidades, 
                                   Long idEstudante, 
                                   Integer numeroChamada, 
                                   String descricaoParcial, 
                                   String descricaoConclusiva,
                                   Long idTurma,
                                   Integer ano, 
                                   Long dataParcial, 
                                   Long dataConclusao) {
        this.id = id;
        this.idCompetenciasHabilidades = idCompetenciasHabilidades;
        this.idEstudante = idEstudante;
        this.numeroChamada = numeroChamada;
        this.descricaoParcial = descricaoParcial;
        this.descricaoConclusiva = descricaoConclusiva;
        this.idTurma = idTurma;
        this.ano = ano;
        this.dataParcial = dataParcial;
        this.dataConclusao = dataConclusao;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Integer getNumeroChamada() {
        return numeroChamada;
    }

    public void setNumeroChamada(Integer numeroChamada) {
        this.numeroChamada = numeroChamada;
    }

    public String getDescricaoParcial() {
        return descricaoParcial;
    }

    public void setDescricaoParcial(String descricaoParcial) {
        this.descricaoParcial = descricaoParcial;
    }

    public String getDescricaoConclusiva() {
        return descricaoConclusiva;
    }

    public void setDescricaoConclusiva(String descricaoConclusiva) {
        this.descricaoConclusiva = descricaoConclusiva;
    }

    public Integer getAno() {
        return ano;
    }

    public void setAno(Integer ano) {
        this.ano = ano;
    }

    public Long getDataParcial() {
        return dataParcial;
    }

    public void setDataParcial(Long dataParcial) {
        this.dataParcial = dataParcial;
    }

    public Long getDataConclusao() {
        return dataConclusao;
    }

    public void setDataConclusao(Long dataConclusao) {
        this.dataConclusao = dataConclusao;
    }

    @Override
    public CompetenciasHabilidadesDTO toDTO() {
        CompetenciasHabilidadesDTO dto = new CompetenciasHabilidadesDTO();
        // A missing DTO id is sent as 0, so an entity whose idCompetenciasHabilidades is null
        // produces a DTO with id 0.
        dto.setId(getIdCompetenciasHabilidades() == null ? 0 : getIdCompetenciasHabilidades().intValue());
        // This resolves turma and estudante through their lazy getters, so the entity must be
        // attached or have both relations set, and each must be non-null; the ids sent are their
        // getIdTurma and getIdEstudante values, not their local keys.
        dto.setIdTurma(getTurma().getIdTurma().intValue());
        dto.setIdEstudante(getEstudante().getIdEstudante().intValue());
        dto.setAnoEscolar(getAno());
        dto.setNumeroChamada(getNumeroChamada());
        dto.setDescricaoParcial(getDescricaoParcial());
        dto.setDataParcial(getDataParcial());
        dto.setDescricaoConclusiva(getDescricaoConclusiva());
        dto.setDataConclusao(getDataConclusao());
        return dto;
    }

    @Override
    public void fromDTO(GenericDTO dto) {
        CompetenciasHabilidadesDTO competenciasHabilidadesDTO = (CompetenciasHabilidadesDTO) dto;
        // The int id is widened to long, so a DTO id of 0 becomes 0L here, not null.
        setIdCompetenciasHabilidades((long) competenciasHabilidadesDTO.getId());
        // Only these scalar fields are copied; the local id and the estudante and turma links keep
        // their current values.
        setAno(competenciasHabilidadesDTO.getAnoEscolar());
        setNumeroChamada(competenciasHabilidadesDTO.getNumeroChamada());
        setDescricaoParcial(competenciasHabilidadesDTO.getDescricaoParcial());
        setDataParcial(competenciasHabilidadesDTO.getDataParcial());
        setDescricaoConclusiva(competenciasHabilidadesDTO.getDescricaoConclusiva());
        setDataConclusao(competenciasHabilidadesDTO.getDataConclusao());
    }

    public Long getIdEstudante() {
        return this.idEstudante;
    }

    public void setIdEstudante(Long idEstudante) {
        this.idEstudante = idEstudante;
    }

    
    public Long getIdTurma() {
        return idTurma;
    }

    public void setIdTurma(Long idTurma) {
        this.idTurma = idTurma;
    }
    
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** To-one relationship, resolved on first access. */
    public Estudante getEstudante() {
        Long __key = this.idEstudante;
        // The student is loaded again only when no key is cached or when idEstudante has changed
        // since the last load; for example, changing it from 3 to 5 forces a new load.
        if (estudante__resolvedKey == null || !estudante__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EstudanteDao targetDao = daoSession.getEstudanteDao();
            // The database load runs outside the lock, and only the assignment of the result and
            // its key is synchronized.
            Estudante estudanteNew = targetDao.load(__key);
            synchronized (this) {
                estudante = estudanteNew;
            	estudante__resolvedKey = __key;
            }
        }
        return estudante;
    }

    public void setEstudante(Estudante estudante) {
        synchronized (this) {
            this.estudante = estudante;
            // This stores the student's local key (getId), and marking it as resolved lets the
            // next getEstudante return this object without a database read.
            idEstudante = estudante == null ? null : estudante.getId();
            estudante__resolvedKey = idEstudante;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Turma getTurma() {
        Long __key = this.idTurma;
        if (turma__resolvedKey == null || !turma__resolvedKey.equals(__key)) {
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
            // As in setEstudante, idTurma takes the turma's local key, or null when turma is null.
            idTurma = turma == null ? null : turma.getId();
            turma__resolvedKey = idTurma;
        }
    }

    public Long getIdCompetenciasHabilidades() {
        return this.idCompetenciasHabilidades;
    }

    public void setIdCompetenciasHabilidades(Long idCompetenciasHabilidades) {
        this.idCompetenciasHabilidades = idCompetenciasHabilidades;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing a null session also clears myDao, which detaches the entity so that delete,
        // refresh and update throw.
        myDao = daoSession != null ? daoSession.getCompetenciasHabilidadesDao() : null;
    }

}
