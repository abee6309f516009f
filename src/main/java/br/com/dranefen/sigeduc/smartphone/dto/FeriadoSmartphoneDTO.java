package br.com.dranefen.sigeduc.smartphone.dto;

/**
 * Classe DTO para transferir um feriado do calendário escolar para smartphones.
 */
public class FeriadoSmartphoneDTO extends GenericDTO {

    private int idEscola;
    /**
     * Nullable, in milliseconds.
     */
    private Long data;
    private String descricao;

    public int getIdEscola() {
        return idEscola;
    }

    public void setIdEscola(final int idEscola) {
        this.idEscola = idEscola;
    }

    public Long getData() {
        return data;
    }

    public void setData(final Long data) {
        this.data = data;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(final String descricao) {
        this.descricao = descricao;
    }
}
