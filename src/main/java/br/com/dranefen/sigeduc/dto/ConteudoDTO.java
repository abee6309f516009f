package br.com.dranefen.sigeduc.dto;

/**
 * Conteúdo ministrado numa aula; id carries the server id of the topic, idTurma the server id of
 * the turma and data the lesson day in milliseconds.
 */
public class ConteudoDTO extends GenericDTO {

    private static final long serialVersionUID = 1L;

    private int idTurma;
    private int unidadeBimestre;
    private String conteudo;
    private long data;

    public int getIdTurma() {
        return idTurma;
    }

    public void setIdTurma(int idTurma) {
        this.idTurma = idTurma;
    }

    public int getUnidadeBimestre() {
        return unidadeBimestre;
    }

    public void setUnidadeBimestre(int unidadeBimestre) {
        this.unidadeBimestre = unidadeBimestre;
    }

    public String getConteudo() {
        return conteudo;
    }

    public void setConteudo(String conteudo) {
        this.conteudo = conteudo;
    }

    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }
}
