package br.com.solsatia.sigeducmobileprofessor.dominio;

import br.com.dranefen.sigeduc.dto.EstudanteDTO;
import br.com.dranefen.sigeduc.dto.GenericDTO;
import br.com.dranefen.sigeduc.dto.MatriculaComponenteDTO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "estudante". id is the local key; idEstudante is the server id carried by
 * the DTO id; idUsuario is the local key of the teacher who imported the student.
 */
public class Estudante extends EntidadeSIGEduc {

    private Long id;
    private Long idEstudante;
    private Long idUsuario;
    private String nome;
    private String matricula;
    private String login;
    private Integer idFoto;

    /**
     * The day's attendance, attached by MatriculaSIGDao.getMatriculasEstudantesFrequencias. Not a
     * column.
     */
    private transient Frequencia frequencia;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private Usuario usuario;

    /**
     * Key that the cached usuario was loaded for. getUsuario reloads whenever it differs from
     * idUsuario.
     */
    private transient Long usuario__resolvedKey;

    private List<MatriculaComponente> matriculasComponentes;

    public Estudante() {
    }

    public Estudante(Long id, Long idEstudante, Long idUsuario, String nome, String matricula,
                     String login, Integer idFoto) {
        this.id = id;
        this.idEstudante = idEstudante;
        this.idUsuario = idUsuario;
        this.nome = nome;
        this.matricula = matricula;
        this.login = login;
        this.idFoto = idFoto;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdEstudante() {
        return idEstudante;
    }

    public void setIdEstudante(Long idEstudante) {
        this.idEstudante = idEstudante;
    }

    public Long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Long idUsuario) {
        this.idUsuario = idUsuario;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getMatricula() {
        return matricula;
    }

    public void setMatricula(String matricula) {
        this.matricula = matricula;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public Integer getIdFoto() {
        return idFoto;
    }

    public void setIdFoto(Integer idFoto) {
        this.idFoto = idFoto;
    }

    public Frequencia getFrequencia() {
        return frequencia;
    }

    public void setFrequencia(Frequencia frequencia) {
        this.frequencia = frequencia;
    }

    @Override
    public EstudanteDTO toDTO() {
        final EstudanteDTO dto = new EstudanteDTO();
        // A null server id is sent as 0. The local id is never sent.
        dto.setId(getIdEstudante() == null ? 0 : getIdEstudante().intValue());
        dto.setNome(getNome());
        dto.setMatricula(getMatricula());
        dto.setLogin(getLogin());
        dto.setIdFoto(getIdFoto());
        // Loads the enrolments if they are not cached, so the entity must be attached.
        final List<MatriculaComponenteDTO> componentes = new ArrayList<MatriculaComponenteDTO>();
        for (MatriculaComponente matricula : getMatriculasComponentes()) {
            componentes.add(matricula.toDTO());
        }
        dto.setComponentes(componentes);
        return dto;
    }

    @Override
    public void fromDTO(GenericDTO dto) {
        // Any other GenericDTO subtype fails here with ClassCastException. The local id, idUsuario
        // and the enrolments are left as they were.
        final EstudanteDTO estudanteDto = (EstudanteDTO) dto;
        setIdEstudante(Long.valueOf(estudanteDto.getId()));
        setNome(estudanteDto.getNome());
        setMatricula(estudanteDto.getMatricula());
        setLogin(estudanteDto.getLogin());
        setIdFoto(estudanteDto.getIdFoto());
    }

    public void setUsuario(Usuario usuario) {
        synchronized (this) {
            this.usuario = usuario;
            // Keeps idUsuario and the resolved key in step with the given object.
            idUsuario = usuario == null ? null : usuario.getId();
            usuario__resolvedKey = idUsuario;
        }
    }

    /**
     * To-many relationship, resolved on first access.
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<MatriculaComponente> getMatriculasComponentes() {
        if (matriculasComponentes == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MatriculaComponenteDao targetDao = daoSession.getMatriculaComponenteDao();
            // Queried by the local id.
            List<MatriculaComponente> matriculasComponentesNew = targetDao._queryEstudante_MatriculasComponentes(id);
            synchronized (this) {
                if (matriculasComponentes == null) {
                    matriculasComponentes = matriculasComponentesNew;
                }
            }
        }
        return matriculasComponentes;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
