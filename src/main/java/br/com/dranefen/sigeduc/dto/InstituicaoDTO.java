package br.com.dranefen.sigeduc.dto;

/**
 * Instituição do portal; id carrega o id da instituição no servidor.
 */
public class InstituicaoDTO extends GenericDTO {

    private static final long serialVersionUID = 1L;

    private String nome;
    /**
     * Prefix of the institution's host in the portal URL.
     */
    private String sigla;
    /**
     * Path of the coat of arms, relative to the portal URL.
     */
    private String brasaoMunicipio;

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getSigla() {
        return sigla;
    }

    public void setSigla(String sigla) {
        this.sigla = sigla;
    }

    public String getBrasaoMunicipio() {
        return brasaoMunicipio;
    }

    public void setBrasaoMunicipio(String brasaoMunicipio) {
        this.brasaoMunicipio = brasaoMunicipio;
    }
}
