package br.com.dranefen.sigeduc.dto;

/**
 * Usuário devolvido pelo login; id carrega o id do usuário no servidor.
 */
public class UsuarioDTO extends GenericDTO {

    private static final long serialVersionUID = 1L;

    private Integer idPessoa;
    private String login;
    /**
     * Session hash handed out by the server at login.
     */
    private String hash;
    /**
     * The server's current entry record for this login.
     */
    private RegistroEntradaDTO registroEntrada;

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

    public RegistroEntradaDTO getRegistroEntrada() {
        return registroEntrada;
    }

    public void setRegistroEntrada(RegistroEntradaDTO registroEntrada) {
        this.registroEntrada = registroEntrada;
    }
}
