/*
 * Records the faltas (absence count) of one student, identified by idEstudante, in one class,
 * identified by idTurma, together with a nullable Long data. All values pass through the getters
 * and setters unchanged.
 */
package br.com.dranefen.sigeduc.smartphone.dto;

/**
 * Classe DTO para transferir dados de Frequência de Estudante entre camadas.
 */
public class FrequenciaSmartphoneDTO extends GenericDTO {

    /**
     * The ids and faltas are primitive ints that default to 0, so an id that was never set looks
     * the same as id 0. Only data can be null.
     */
    private int idTurma;
    private int idEstudante;
    private int faltas;
    private Long data;

    public int getIdTurma() {
        return idTurma;
    }

    public void setIdTurma(final int idTurma) {
        this.idTurma = idTurma;
    }

    public int getIdEstudante() {
        return idEstudante;
    }

    public void setIdEstudante(final int idEstudante) {
        this.idEstudante = idEstudante;
    }

    public int getFaltas() {
        return faltas;
    }

    public void setFaltas(final int faltas) {
        this.faltas = faltas;
    }

    public Long getData() {
        return data;
    }

    public void setData(final Long data) {
        this.data = data;
    }

}
