package br.com.solsatia.sigeducmobileprofessor.dominio;

import br.com.dranefen.sigeduc.dto.GenericDTO;
import br.com.dranefen.sigeduc.dto.UsuarioDTO;

import java.util.Date;

import org.greenrobot.greendao.DaoException;

/**
 * Professor que fez login, gravado na tabela "usuario" (UsuarioDao). id é a chave local;
 * idUsuario guarda o id do servidor. registroAtual é o registro de entrada (sessão) em uso.
 */
public class Usuario extends EntidadeSIGEduc {

    private Long id;
    private Long idUsuario;
    private Integer idPessoa;
    private String login;
    /** Session hash handed out by the server at login; null once the session is refused. */
    private String hash;
    private Date dataUltimoLogin;
    /** Chave local do registro de entrada atual. */
    private Long idRegistroAtual;
    /** Chave local da instituição (portal). */
    private Long idInstituicao;

    private transient Long registroAtual__resolvedKey;
    private RegistroEntrada registroAtual;

    private transient Long instituicao__resolvedKey;
    private Instituicao instituicao;

    /** Usado para resolver relacionamentos */
    private transient DaoSession daoSession;

    public Usuario() {
    }

    public Usuario(Long id, Long idUsuario, Integer idPessoa, String login, String hash, Date dataUltimoLogin,
                   Long idRegistroAtual, Long idInstituicao) {
        this.id = id;
        this.idUsuario = idUsuario;
        this.idPessoa = idPessoa;
        this.login = login;
        this.hash = hash;
        this.dataUltimoLogin = dataUltimoLogin;
        this.idRegistroAtual = idRegistroAtual;
        this.idInstituicao = idInstituicao;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Long idUsuario) {
        this.idUsuario = idUsuario;
    }

    public Integer getIdPessoa() {
        return idPessoa;
    }

    public void setIdPessoa(Integer idPessoa) {
        this.idPessoa = idPessoa;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public Date getDataUltimoLogin() {
        return dataUltimoLogin;
    }

    public void setDataUltimoLogin(Date dataUltimoLogin) {
        this.dataUltimoLogin = dataUltimoLogin;
    }

    public Long getIdRegistroAtual() {
        return idRegistroAtual;
    }

    public void setIdRegistroAtual(Long idRegistroAtual) {
        this.idRegistroAtual = idRegistroAtual;
    }

    public Long getIdInstituicao() {
        return idInstituicao;
    }

    public void setIdInstituicao(Long idInstituicao) {
        this.idInstituicao = idInstituicao;
    }

    /**
     * O registro de entrada termina na sua dataSaida (gravada no logout, ou quando o servidor abre
     * outro registro no login). Sem registro, conta como expirado.
     */
    public boolean isRegistroEntradaExpirado() {
        RegistroEntrada registro = getRegistroAtual();
        if (registro == null) {
            return true;
        }
        Long dataSaida = registro.getDataSaida();
        return dataSaida != null && dataSaida.longValue() <= new Date().getTime();
    }

    /**
     * Copies the server's data; the local id, the hash, the entry record and the institution are
     * left untouched.
     */
    @Override
    public void fromDTO(GenericDTO dto) {
        UsuarioDTO usuarioDTO = (UsuarioDTO) dto;
        setIdUsuario((long) usuarioDTO.getId());
        setIdPessoa(usuarioDTO.getIdPessoa());
        setLogin(usuarioDTO.getLogin());
    }

    /**
     * The DTO's id is the server's id (0 when unknown).
     */
    @Override
    public UsuarioDTO toDTO() {
        UsuarioDTO dto = new UsuarioDTO();
        dto.setId(idUsuario == null ? 0 : idUsuario.intValue());
        dto.setIdPessoa(idPessoa);
        dto.setLogin(login);
        dto.setHash(hash);
        return dto;
    }

    /** Para @ToOne relacionamento:
     * carrega o registro de entrada atual sob demanda, uma vez por chave.
     */
    public RegistroEntrada getRegistroAtual() {
        Long __key = this.idRegistroAtual;
        // Without a key (e.g. a new, unsaved user) there is nothing to load: the object given to
        // setRegistroAtual, if any, else null.
        if (__key == null) {
            return registroAtual;
        }
        if (registroAtual__resolvedKey == null || !registroAtual__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RegistroEntradaDao targetDao = daoSession.getRegistroEntradaDao();
            RegistroEntrada registroAtualNew = targetDao.load(__key);
            synchronized (this) {
                registroAtual = registroAtualNew;
                registroAtual__resolvedKey = __key;
            }
        }
        return registroAtual;
    }

    /**
     * Copies the record's local key into idRegistroAtual; the record should be saved first.
     */
    public void setRegistroAtual(RegistroEntrada registroAtual) {
        synchronized (this) {
            this.registroAtual = registroAtual;
            idRegistroAtual = registroAtual == null ? null : registroAtual.getId();
            registroAtual__resolvedKey = idRegistroAtual;
        }
    }

    /** Para @ToOne relacionamento:
     * carrega a instituição sob demanda, uma vez por chave.
     */
    public Instituicao getInstituicao() {
        Long __key = this.idInstituicao;
        // Without a key, the object given to setInstituicao (e.g. the unsaved "select"
        // placeholder), if any, else null.
        if (__key == null) {
            return instituicao;
        }
        if (instituicao__resolvedKey == null || !instituicao__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            InstituicaoDao targetDao = daoSession.getInstituicaoDao();
            Instituicao instituicaoNew = targetDao.load(__key);
            synchronized (this) {
                instituicao = instituicaoNew;
                instituicao__resolvedKey = __key;
            }
        }
        return instituicao;
    }

    public void setInstituicao(Instituicao instituicao) {
        synchronized (this) {
            this.instituicao = instituicao;
            idInstituicao = instituicao == null ? null : instituicao.getId();
            instituicao__resolvedKey = idInstituicao;
        }
    }

    /** Define a DaoSession atual da entidade. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

}
