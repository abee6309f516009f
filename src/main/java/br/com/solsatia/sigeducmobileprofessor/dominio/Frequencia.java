package br.com.solsatia.sigeducmobileprofessor.dominio;

import br.com.dranefen.sigeduc.dto.FrequenciaDTO;
import br.com.dranefen.sigeduc.dto.GenericDTO;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "frequencia": a student's absences in a class on one day. id is the local
 * key; idFrequencia is the server id carried by the DTO id; idTurma and idEstudante hold local
 * keys.
 */
public class Frequencia extends EntidadeSIGEduc {

    private Long id;
    private Long idFrequencia;
    private Long idTurma;
    private Long idEstudante;
    private int faltas;
    /**
     * Day of the lesson, in milliseconds.
     */
    private long dataAula;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private Turma turma;

    /**
     * Key that the cached turma was loaded for. getTurma reloads whenever it differs from idTurma.
     */
    private transient Long turma__resolvedKey;

    private Estudante estudante;

    private transient Long estudante__resolvedKey;

    public Frequencia() {
    }

    public Frequencia(Long id, Long idFrequencia, Long idTurma, Long idEstudante, int faltas,
                      long dataAula) {
        this.id = id;
        this.idFrequencia = idFrequencia;
        this.idTurma = idTurma;
        this.idEstudante = idEstudante;
        this.faltas = faltas;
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

    public Long getIdFrequencia() {
        return idFrequencia;
    }

    public void setIdFrequencia(Long idFrequencia) {
        this.idFrequencia = idFrequencia;
    }

    public Long getIdTurma() {
        return idTurma;
    }

    public void setIdTurma(Long idTurma) {
        this.idTurma = idTurma;
    }

    public Long getIdEstudante() {
        return idEstudante;
    }

    public void setIdEstudante(Long idEstudante) {
        this.idEstudante = idEstudante;
    }

    public int getFaltas() {
        return faltas;
    }

    public void setFaltas(int faltas) {
        this.faltas = faltas;
    }

    public long getDataAula() {
        return dataAula;
    }

    public void setDataAula(long dataAula) {
        this.dataAula = dataAula;
    }

    @Override
    public FrequenciaDTO toDTO() {
        final FrequenciaDTO dto = new FrequenciaDTO();
        // A null server id is sent as 0. The local keys are mapped back to server ids through the
        // relations, so a missing Turma or Estudante row throws NullPointerException.
        dto.setId(getIdFrequencia() == null ? 0 : getIdFrequencia().intValue());
        dto.setIdTurma(getTurma().getIdTurma().intValue());
        dto.setIdEstudante(getEstudante().getIdEstudante().intValue());
        dto.setFaltas(getFaltas());
        dto.setData(getDataAula());
        return dto;
    }

    @Override
    public void fromDTO(GenericDTO dto) {
        // Any other GenericDTO subtype fails here with ClassCastException. The local id and the
        // turma and estudante keys are left as they were; callers set the relations.
        final FrequenciaDTO frequenciaDto = (FrequenciaDTO) dto;
        setIdFrequencia(Long.valueOf(frequenciaDto.getId()));
        setFaltas(frequenciaDto.getFaltas());
        // A missing date is stored as 0.
        setDataAula(frequenciaDto.getData() == null ? 0 : frequenciaDto.getData());
    }

    /**
     * To-one relationship, resolved on first access.
     */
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
            // Keeps idTurma and the resolved key in step with the given object.
            idTurma = turma == null ? null : turma.getId();
            turma__resolvedKey = idTurma;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Estudante getEstudante() {
        Long __key = this.idEstudante;
        if (estudante__resolvedKey == null || !estudante__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EstudanteDao targetDao = daoSession.getEstudanteDao();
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
            // Keeps idEstudante and the resolved key in step with the given object.
            idEstudante = estudante == null ? null : estudante.getId();
            estudante__resolvedKey = idEstudante;
        }
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
