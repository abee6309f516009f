/*
 * A single school holiday: a primitive school id, a nullable Long date and a description.
 * CalendarioEscolarDTO keeps a list of these objects.
 */
package br.com.dranefen.sigeduc.dto;

public class FeriadoDTO extends GenericDTO {

    private static final long serialVersionUID = -1027571907082375542L;

    private int idEscola;
    /**
     * Boxed Long, so a holiday without a date reads null.
     */
    private Long data;
    private String descricao;

    public int getIdEscola() {
        return idEscola;
    }

    public void setIdEscola(int idEscola) {
        this.idEscola = idEscola;
    }

    public Long getData() {
        return data;
    }

    public void setData(Long data) {
        this.data = data;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
