package br.com.solsatia.sigeducmobileprofessor.dominio;

import br.com.dranefen.sigeduc.dto.GenericDTO;
import br.com.dranefen.sigeduc.dto.RegistroEntradaDTO;

import org.greenrobot.greendao.DaoException;

/**
 * Registro de entrada (sessão) do usuário, gravado na tabela "registro_entrada"
 * (RegistroEntradaDao). id é a chave local; idRegistroEntrada guarda o id do servidor. O registro
 * termina na dataSaida. Datas em milissegundos desde 1970.
 */
public class RegistroEntrada extends EntidadeSIGEduc {

    private Long id;
    private Long idRegistroEntrada;
    /** Chave local do usuário. */
    private Long idUsuario;
    private Long dataUltimaOperacao;
    /** Null while the record is open. */
    private Long dataSaida;

    /** Usado em update. */
    private transient RegistroEntradaDao myDao;

    public RegistroEntrada() {
    }

    public RegistroEntrada(Long id, Long idRegistroEntrada, Long idUsuario, Long dataUltimaOperacao,
                           Long dataSaida) {
        this.id = id;
        this.idRegistroEntrada = idRegistroEntrada;
        this.idUsuario = idUsuario;
        this.dataUltimaOperacao = dataUltimaOperacao;
        this.dataSaida = dataSaida;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdRegistroEntrada() {
        return idRegistroEntrada;
    }

    public void setIdRegistroEntrada(Long idRegistroEntrada) {
        this.idRegistroEntrada = idRegistroEntrada;
    }

    public Long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Long idUsuario) {
        this.idUsuario = idUsuario;
    }

    public Long getDataUltimaOperacao() {
        return dataUltimaOperacao;
    }

    public void setDataUltimaOperacao(Long dataUltimaOperacao) {
        this.dataUltimaOperacao = dataUltimaOperacao;
    }

    public Long getDataSaida() {
        return dataSaida;
    }

    public void setDataSaida(Long dataSaida) {
        this.dataSaida = dataSaida;
    }

    /**
     * Links the record to the user's local key; the user must have been saved first.
     */
    public void setUsuario(Usuario usuario) {
        synchronized (this) {
            idUsuario = usuario == null ? null : usuario.getId();
        }
    }

    /**
     * Copies the server's data; the local id and idUsuario are left untouched.
     */
    @Override
    public void fromDTO(GenericDTO dto) {
        RegistroEntradaDTO registroDTO = (RegistroEntradaDTO) dto;
        setIdRegistroEntrada((long) registroDTO.getId());
        setDataUltimaOperacao(registroDTO.getDataUltimaOperacao());
        setDataSaida(registroDTO.getDataSaida());
    }

    /**
     * The DTO's id is the server's id (0 when unknown).
     */
    @Override
    public RegistroEntradaDTO toDTO() {
        RegistroEntradaDTO dto = new RegistroEntradaDTO();
        dto.setId(idRegistroEntrada == null ? 0 : idRegistroEntrada.intValue());
        dto.setDataUltimaOperacao(dataUltimaOperacao);
        dto.setDataSaida(dataSaida);
        return dto;
    }

    /**
     Convenience method to update this object in DB.
     <p>
     A entidade deve estar ligada a uma DaoSession.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Define a DaoSession atual da entidade. */
    public void __setDaoSession(DaoSession daoSession) {
        myDao = daoSession != null ? daoSession.getRegistroEntradaDao() : null;
    }

}
