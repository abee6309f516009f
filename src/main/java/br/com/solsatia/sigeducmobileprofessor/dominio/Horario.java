package br.com.solsatia.sigeducmobileprofessor.dominio;

import br.com.dranefen.sigeduc.dto.GenericDTO;
import br.com.dranefen.sigeduc.dto.HorarioDTO;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "horario": one weekly lesson slot of a class. id is the local key;
 * idHorario is the server id carried by the DTO id; idTurma holds the class's local key.
 */
public class Horario extends EntidadeSIGEduc {

    private Long id;
    private Long idHorario;
    private Long idTurma;
    /**
     * Weekday as in java.util.Calendar.DAY_OF_WEEK (1 = Sunday ... 7 = Saturday).
     */
    private int dia;
    private Long inicio;
    /**
     * Date (milliseconds) from which this schedule applies; null for the default schedule.
     */
    private Long dataAlteracao;
    private boolean ativo;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private Turma turma;

    /**
     * Key that the cached turma was loaded for. getTurma reloads whenever it differs from idTurma.
     */
    private transient Long turma__resolvedKey;

    public Horario() {
    }

    public Horario(Long id, Long idHorario, Long idTurma, int dia, Long inicio, Long dataAlteracao,
                   boolean ativo) {
        this.id = id;
        this.idHorario = idHorario;
        this.idTurma = idTurma;
        this.dia = dia;
        this.inicio = inicio;
        this.dataAlteracao = dataAlteracao;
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

    public Long getIdHorario() {
        return idHorario;
    }

    public void setIdHorario(Long idHorario) {
        this.idHorario = idHorario;
    }

    public Long getIdTurma() {
        return idTurma;
    }

    public void setIdTurma(Long idTurma) {
        this.idTurma = idTurma;
    }

    public int getDia() {
        return dia;
    }

    public void setDia(int dia) {
        this.dia = dia;
    }

    public Long getInicio() {
        return inicio;
    }

    public void setInicio(Long inicio) {
        this.inicio = inicio;
    }

    public Long getDataAlteracao() {
        return dataAlteracao;
    }

    public void setDataAlteracao(Long dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    @Override
    public HorarioDTO toDTO() {
        final HorarioDTO dto = new HorarioDTO();
        // A null server id is sent as 0. The local id is never sent.
        dto.setId(getIdHorario() == null ? 0 : getIdHorario().intValue());
        dto.setDia(getDia());
        dto.setInicio(getInicio());
        dto.setDataAlteracao(getDataAlteracao());
        dto.setAtivo(isAtivo());
        return dto;
    }

    @Override
    public void fromDTO(GenericDTO dto) {
        // Any other GenericDTO subtype fails here with ClassCastException. The local id and idTurma
        // are left as they were; callers set the turma.
        final HorarioDTO horarioDto = (HorarioDTO) dto;
        setIdHorario(Long.valueOf(horarioDto.getId()));
        setDia(horarioDto.getDia());
        setInicio(horarioDto.getInicio());
        setDataAlteracao(horarioDto.getDataAlteracao());
        setAtivo(horarioDto.isAtivo());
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
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
