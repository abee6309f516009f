/*
 * Plain serializable bean for a school as exchanged with the server. Each field is a private value
 * with a getter and setter, and the id inherited from GenericDTO holds the server id. No method
 * validates or converts its input, so nulls and empty strings pass through unchanged.
 */
package br.com.dranefen.sigeduc.dto;

/**
 * Escola; id carrega o id da escola no servidor.
 */
public class EscolaDTO extends GenericDTO {

    /**
     * Fixes the serialization version, since GenericDTO implements Serializable; changing it makes
     * previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String nome;
    private String telefone;
    /**
     * Boxed Integer, unlike the inherited int id, so it can stay null when no value is set.
     */
    private Integer regionalEnsino;
    private String geolocalizacao;
    private String endereco;
    private String bairro;
    private String municipio;
    private String uf;
    private String ufSigla;

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public Integer getRegionalEnsino() {
        return regionalEnsino;
    }

    public void setRegionalEnsino(Integer regionalEnsino) {
        this.regionalEnsino = regionalEnsino;
    }

    public String getGeolocalizacao() {
        return geolocalizacao;
    }

    public void setGeolocalizacao(String geolocalizacao) {
        this.geolocalizacao = geolocalizacao;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getMunicipio() {
        return municipio;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getUfSigla() {
        return ufSigla;
    }

    public void setUfSigla(String ufSigla) {
        this.ufSigla = ufSigla;
    }
}
