/*
 * Holds one grade: the idMatriculaComponente it belongs to, the nota value and its
 * unidadeBimestre.
 */
package br.com.dranefen.sigeduc.smartphone.dto;

/**
 * Classe DTO para transferir dados de Nota entre camadas.
 */
public class NotaSmartphoneDTO extends GenericDTO {

    private int idMatriculaComponente;
    /**
     * nota is a nullable Float, so a unit without a grade can hold null. unidadeBimestre is a
     * plain int with no range check and is 0 when never set.
     */
    private Float nota;
    private int unidadeBimestre;

    public int getIdMatriculaComponente() {
        return idMatriculaComponente;
    }

    public void setIdMatriculaComponente(final int idMatriculaComponente) {
        this.idMatriculaComponente = idMatriculaComponente;
    }

    public Float getNota() {
        return nota;
    }

    public void setNota(final Float nota) {
        this.nota = nota;
    }

    public int getUnidadeBimestre() {
        return unidadeBimestre;
    }

    public void setUnidadeBimestre(final int unidadeBimestre) {
        this.unidadeBimestre = unidadeBimestre;
    }

}
