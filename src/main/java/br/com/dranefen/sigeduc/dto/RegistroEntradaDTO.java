package br.com.dranefen.sigeduc.dto;

/**
 * Registro de entrada (sessão) do usuário no servidor; id carrega o id do registro no servidor.
 * Datas em milissegundos desde 1970.
 */
public class RegistroEntradaDTO extends GenericDTO {

    private static final long serialVersionUID = 1L;

    private String userAgent;
    private String versao;
    private String ip;
    private String versaoApp;
    private Long dataUltimaOperacao;
    /**
     * Null while the entry record is open.
     */
    private Long dataSaida;

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getVersaoApp() {
        return versaoApp;
    }

    public void setVersaoApp(String versaoApp) {
        this.versaoApp = versaoApp;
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
}
