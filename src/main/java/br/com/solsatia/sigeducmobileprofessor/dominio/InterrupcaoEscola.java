package br.com.solsatia.sigeducmobileprofessor.dominio;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.dranefen.sigeduc.dto.GenericDTO;
import br.com.dranefen.sigeduc.dto.InterrupcaoEscolaDTO;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Interruption of classes from inicio to fim (milliseconds), for a whole school (idEscola, local
 * key) or for one teacher (idProfessor, local key of Usuario). A null idTurno means every shift.
 */
public class InterrupcaoEscola extends EntidadeSIGEduc {

    private Long id;
    private Long idInterrupcaoEscola;
    private Long idProfessor;
    private Integer idTurno;
    private Long inicio;
    private Long fim;
    private String descricao;

    /** To-one relationship, resolved on first access. */
    private Long idEscola;
    private Escola escola;
    private transient Long escola__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public InterrupcaoEscola() {
    }

    public InterrupcaoEscola(Long id, Long idInterrupcaoEscola, Long idEscola, Long idProfessor, Integer idTurno,
                             Long inicio, Long fim, String descricao) {
        this.id = id;
        this.idInterrupcaoEscola = idInterrupcaoEscola;
        this.idEscola = idEscola;
        this.idProfessor = idProfessor;
        this.idTurno = idTurno;
        this.inicio = inicio;
        this.fim = fim;
        this.descricao = descricao;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdInterrupcaoEscola() {
        return idInterrupcaoEscola;
    }

    public void setIdInterrupcaoEscola(Long idInterrupcaoEscola) {
        this.idInterrupcaoEscola = idInterrupcaoEscola;
    }

    public Long getIdEscola() {
        return idEscola;
    }

    public void setIdEscola(Long idEscola) {
        this.idEscola = idEscola;
    }

    public Long getIdProfessor() {
        return idProfessor;
    }

    public void setIdProfessor(Long idProfessor) {
        this.idProfessor = idProfessor;
    }

    public Integer getIdTurno() {
        return idTurno;
    }

    public void setIdTurno(Integer idTurno) {
        this.idTurno = idTurno;
    }

    public Long getInicio() {
        return inicio;
    }

    public void setInicio(Long inicio) {
        this.inicio = inicio;
    }

    public Long getFim() {
        return fim;
    }

    public void setFim(Long fim) {
        this.fim = fim;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public InterrupcaoEscolaDTO toDTO() {
        InterrupcaoEscolaDTO dto = new InterrupcaoEscolaDTO();
        dto.setId(this.getIdInterrupcaoEscola() == null ? 0 : this.getIdInterrupcaoEscola().intValue());
        // Server ids come from the related Escola and Usuario, not from the local keys.
        if (ValidatorUtil.isNotEmpty(getEscola()) && getEscola().getIdEscola() != null) {
            dto.setIdEscola(getEscola().getIdEscola().intValue());
        }
        if (this.getIdProfessor() != null) {
            Usuario professor = DAOFactory.getSession().getUsuarioDao().load(this.getIdProfessor());
            dto.setIdProfessor(professor == null ? null : professor.getIdPessoa());
        }
        dto.setIdTurno(this.getIdTurno());
        dto.setInicio(this.getInicio());
        dto.setFim(this.getFim());
        dto.setDescricao(this.getDescricao());
        return dto;
    }

    @Override
    public void fromDTO(GenericDTO genericDTO) {
        // The local id and the Escola link are not touched; the caller sets the school.
        InterrupcaoEscolaDTO dto = (InterrupcaoEscolaDTO) genericDTO;
        this.setIdInterrupcaoEscola(Long.valueOf(dto.getId()));
        // The server sends the teacher's idPessoa; it is stored as the local key of the matching
        // Usuario, or null when no such user is stored.
        Long professor = null;
        if (dto.getIdProfessor() != null) {
            List<Usuario> usuarios = DAOFactory.getSession().getUsuarioDao().queryBuilder()
                    .where(UsuarioDao.Properties.IdPessoa.eq(dto.getIdProfessor())).limit(1).list();
            if (!usuarios.isEmpty()) {
                professor = usuarios.get(0).getId();
            }
        }
        this.setIdProfessor(professor);
        this.setIdTurno(dto.getIdTurno());
        this.setInicio(dto.getInicio());
        this.setFim(dto.getFim());
        this.setDescricao(dto.getDescricao());
    }

    /** To-one relationship, resolved on first access. */
    public Escola getEscola() {
        Long __key = this.idEscola;
        if (escola__resolvedKey == null || !escola__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EscolaDao targetDao = daoSession.getEscolaDao();
            Escola escolaNew = targetDao.load(__key);
            synchronized (this) {
                escola = escolaNew;
                escola__resolvedKey = __key;
            }
        }
        return escola;
    }

    public void setEscola(Escola escola) {
        synchronized (this) {
            this.escola = escola;
            // idEscola takes the Escola's local id (getId), not getIdEscola.
            idEscola = escola == null ? null : escola.getId();
            escola__resolvedKey = idEscola;
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
