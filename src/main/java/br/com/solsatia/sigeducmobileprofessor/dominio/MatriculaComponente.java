/*
 * Represents one student's enrollment in a component: grade averages, final exam, absence count,
 * attendance, status ids and an active flag. It also gives lazily loaded links to the student, the
 * class, the grades and the attendance records through a greenDAO session. toDTO and fromDTO copy
 * the scalar fields to and from a MatriculaComponenteDTO, and toDTO also follows the relations.
 * __setDaoSession must run first: relation getters that need a load, and delete, refresh and
 * update, throw DaoException on a detached entity. To-one links stay cached while their foreign
 * key is unchanged, and to-many lists stay cached until reset.
 */
package br.com.solsatia.sigeducmobileprofessor.dominio;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.dranefen.sigeduc.dto.GenericDTO;
import br.com.dranefen.sigeduc.dto.MatriculaComponenteDTO;
import br.com.dranefen.sigeduc.dto.NotaDTO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entidade responsável por representar a matrícula de um estudante em um componente.
 */
public class MatriculaComponente extends EntidadeSIGEduc {

    /**
     * Local key. getNotas queries grades by this value, while toDTO sends idMatriculaComponente as
     * the DTO id instead.
     */
    private Long id;
    /**
     * Enrollment id exchanged with the DTO. toDTO sends null as 0, and fromDTO always sets it from
     * the DTO's int id, so it is never null after fromDTO.
     */
    private Long idMatriculaComponente;
    /**
     * Foreign key for getEstudante, and with idTurma for getFrequencias. setEstudante stores the
     * student's getId() here.
     */
    private Long idEstudante;
    private Long idTurma;
    /**
     * Nullable Float fields copied to and from the DTO unchanged, including null.
     */
    private Float mediaAnual;
    private Float mediaFinal;
    private Float exameFinal;
    /**
     * Exchanged with the DTO's idSituacaoTurma in both directions.
     */
    private int idSituacaoMatricula;
    private int idSituacaoSerie;
    private Integer numeroFaltas;
    /**
     * Only filled by fromDTO. The full constructor and the setter are the other ways to set it.
     */
    private int numeroChamada;
    /**
     * Exchanged with the DTO's frequenciaFinal.
     */
    private Float frequencia;
    private boolean ativo;

    public MatriculaComponente() {
    }

    /**
     * Assigns scalar fields only. The session and cached relations stay unset, so relation getters
     * throw until __setDaoSession is called unless a setter filled the cache.
     */
    public MatriculaComponente(Long id, Long idMatriculaComponente, Long idEstudante, Long idTurma,
                               Float mediaAnual, Float mediaFinal, Float exameFinal, int idSituacaoMatricula,
                               int idSituacaoSerie, Integer numeroFaltas, int numeroChamada, Float frequencia,
                               boolean ativo) {
        this.id = id;
        this.idMatriculaComponente = idMatriculaComponente;
        this.idEstudante = idEstudante;
        this.idTurma = idTurma;
        this.mediaAnual = mediaAnual;
        this.mediaFinal = mediaFinal;
        this.exameFinal = exameFinal;
        this.idSituacaoMatricula = idSituacaoMatricula;
        this.idSituacaoSerie = idSituacaoSerie;
        this.numeroFaltas = numeroFaltas;
        this.numeroChamada = numeroChamada;
        this.frequencia = frequencia;
        this.ativo = ativo;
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
        return idMatriculaComponente;
    }

    public void setIdMatriculaComponente(Long idMatriculaComponente) {
        this.idMatriculaComponente = idMatriculaComponente;
    }

    public Float getMediaAnual() {
        return mediaAnual;
    }

    public void setMediaAnual(Float mediaAnual) {
        this.mediaAnual = mediaAnual;
    }

    public Float getMediaFinal() {
        return mediaFinal;
    }

    public void setMediaFinal(Float mediaFinal) {
        this.mediaFinal = mediaFinal;
    }

    public int getIdSituacaoSerie() {
        return idSituacaoSerie;
    }

    public void setIdSituacaoSerie(int idSituacaoSerie) {
        this.idSituacaoSerie = idSituacaoSerie;
    }

    public int getIdSituacaoMatricula() {
        return idSituacaoMatricula;
    }

    public void setIdSituacaoMatricula(int idSituacaoMatricula) {
        this.idSituacaoMatricula = idSituacaoMatricula;
    }

    public Float getExameFinal() {
        return exameFinal;
    }

    public void setExameFinal(Float exameFinal) {
        this.exameFinal = exameFinal;
    }

    public Integer getNumeroFaltas() {
        return numeroFaltas;
    }

    public void setNumeroFaltas(Integer numeroFaltas) {
        this.numeroFaltas = numeroFaltas;
    }

    public int getNumeroChamada() {
        return numeroChamada;
    }

    public void setNumeroChamada(int numeroChamada) {
        this.numeroChamada = numeroChamada;
    }

    public Float getFrequencia() {
        return frequencia;
    }

    public void setFrequencia(Float frequencia) {
        this.frequencia = frequencia;
    }

    /**
     * Bimester getters 1 to 4 each delegate to getNotaUnidade with their unit number, so each
     * returns null when that unit has no grade.
     */
    public Nota getNota1B() {
        return getNotaUnidade(1);
    }

    public Nota getNota2B() {
        return getNotaUnidade(2);
    }

    public Nota getNota3B() {
        return getNotaUnidade(3);
    }

    public Nota getNota4B() {
        return getNotaUnidade(4);
    }

    /**
     * Linear scan of getNotas that returns the first grade whose unit matches, or null. Example:
     * units [1, 2, 4] and unidadeBimestre 3 give null. getNotas is called twice, and the second
     * call returns the list cached by the first.
     */
    public Nota getNotaUnidade(final int unidadeBimestre) {
        Nota nota = null;
        if (ValidatorUtil.isNotEmpty(getNotas())) {
            for (Nota notaBimestre: getNotas()) {
                if (notaBimestre.getUnidadeBimestre() == unidadeBimestre) {
                    nota = notaBimestre;
                    break;
                }
            }
        }
        return nota;
    }

    /**
     * Replaces the cached grade list. While it is non-null, getNotas returns it without querying,
     * and passing null makes the next getNotas query again.
     */
    public void setNotas(List<Nota> notas) {
        this.notas = notas;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    @Override
    public String toString() {
        // Resolves the student through getEstudante, so a detached entity whose student is not
        // cached throws DaoException. The second call reuses the cache because the key is
        // unchanged.
        return id + " - " + getEstudante().getNome() + " - " + getEstudante().getId();
    }

    @Override
    public MatriculaComponenteDTO toDTO() {
        final MatriculaComponenteDTO dto = new MatriculaComponenteDTO();
        // intValue narrows the long to int, so the DTO id carries only the low 32 bits.
        dto.setId(getIdMatriculaComponente() == null ? 0 : getIdMatriculaComponente().intValue());
        // Sends the related entities' idTurma and idEstudante, not this entity's foreign keys,
        // which hold the related rows' getId() values (see setTurma and setEstudante).
        dto.setIdTurma(getTurma().getIdTurma().intValue());
        dto.setIdEstudante(getEstudante().getIdEstudante().intValue());
        dto.setMediaAnual(getMediaAnual());
        dto.setMediaFinal(getMediaFinal());
        dto.setExameFinal(getExameFinal());
        dto.setNumeroFaltas(getNumeroFaltas());
        dto.setFrequenciaFinal(getFrequencia());
        dto.setAtivo(isAtivo());
        // The enrollment status goes out under the DTO's class-status field.
        dto.setIdSituacaoTurma(getIdSituacaoMatricula());
        dto.setIdSituacaoSerie(getIdSituacaoSerie());
        // Converts every grade, loading the list through getNotas if it is not cached.
        final List<NotaDTO> list = new ArrayList<NotaDTO>();
        for (Nota nota : getNotas()) {
            list.add(nota.toDTO());
        }
        dto.setNotas(list);

        return dto;
    }

    @Override
    public void fromDTO(GenericDTO dto) {
        final MatriculaComponenteDTO matriculaDto = (MatriculaComponenteDTO) dto;
        // A DTO id of 0 becomes 0L, not null. toDTO maps both 0L and null back to 0.
        setIdMatriculaComponente(Long.valueOf(matriculaDto.getId()));
        setMediaAnual(matriculaDto.getMediaAnual());
        setMediaFinal(matriculaDto.getMediaFinal());
        setExameFinal(matriculaDto.getExameFinal());
        setFrequencia(matriculaDto.getFrequenciaFinal());
        setNumeroChamada(matriculaDto.getNumeroChamada());
        setIdSituacaoMatricula(matriculaDto.getIdSituacaoTurma());
        setIdSituacaoSerie(matriculaDto.getIdSituacaoSerie());
        setAtivo(matriculaDto.isAtivo());
        setNumeroFaltas(matriculaDto.getNumeroFaltas());
    }

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MatriculaComponenteDao myDao;

    /**
     * Cached student. estudante__resolvedKey records the key it was loaded or set for.
     */
    private Estudante estudante;

    private transient Long estudante__resolvedKey;

    private Turma turma;

    private transient Long turma__resolvedKey;


    public Long getIdEstudante() {
        return this.idEstudante;
    }

    public void setIdEstudante(Long idEstudante) {
        this.idEstudante = idEstudante;
    }

    public Long getIdTurma() {
        return this.idTurma;
    }

    public void setIdTurma(Long idTurma) {
        this.idTurma = idTurma;
    }

    /**
     * Same value as isAtivo, read from the same field.
     */
    public boolean getAtivo() {
        return this.ativo;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Estudante getEstudante() {
        Long __key = this.idEstudante;
        // Reloads when nothing was resolved yet or idEstudante changed since the last load.
        // Example: after loading for key 5, setIdEstudante(7) forces a new load. A null key is
        // never treated as resolved, so each call reaches the DAO.
        if (estudante__resolvedKey == null || !estudante__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EstudanteDao targetDao = daoSession.getEstudanteDao();
            Estudante estudanteNew = targetDao.load(__key);
            // Stores the value and its key together under the lock, so other synchronized readers
            // never see a mismatched pair. The load itself runs outside the lock.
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
            // Keeps the foreign key in step with the object, with null clearing both. Marking the
            // key as resolved stops the next getEstudante from querying.
            idEstudante = estudante == null ? null : estudante.getId();
            estudante__resolvedKey = idEstudante;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Turma getTurma() {
        Long __key = this.idTurma;
        // Same caching rule as getEstudante, keyed on idTurma.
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
            // Stores the class's getId() as the foreign key and marks it resolved, so getTurma
            // returns this object without loading.
            idTurma = turma == null ? null : turma.getId();
            turma__resolvedKey = idTurma;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Nota> getNotas() {
        if (notas == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NotaDao targetDao = daoSession.getNotaDao();
            // Grades are looked up by the local id, not by idMatriculaComponente.
            List<Nota> notasNew = targetDao._queryMatriculaComponente_Notas(id);
            synchronized (this) {
                // Checks again under the lock: if two threads both queried, the list stored first
                // wins and the later result is dropped.
                if (notas == null) {
                    notas = notasNew;
                }
            }
        }
        return notas;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetNotas() {
        notas = null;
    }

    private List<Frequencia> frequencias;

    /**
     * To-many relationship, resolved on first access (and after reset),
     * looked up by turma and estudante.
     */
    public List<Frequencia> getFrequencias() {
        if (frequencias == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FrequenciaDao targetDao = daoSession.getFrequenciaDao();
            // Looked up by class and student keys, not by id. Changing idTurma or idEstudante does
            // not clear this cache, so call resetFrequencias after changing them.
            List<Frequencia> frequenciasNew = targetDao._queryMatriculaComponente_Frequencias(idTurma, idEstudante);
            synchronized (this) {
                if (frequencias == null) {
                    frequencias = frequenciasNew;
                }
            }
        }
        return frequencias;
    }

    /**
     * Null means not loaded. getNotas fills it, and resetNotas or setNotas(null) clears it.
     */
    private List<Nota> notas;

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetFrequencias() {
        frequencias = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Needs myDao, which only __setDaoSession sets.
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

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: both session and DAO become null, and later loads and
        // persistence calls throw DaoException.
        myDao = daoSession != null ? daoSession.getMatriculaComponenteDao() : null;
    }
}
