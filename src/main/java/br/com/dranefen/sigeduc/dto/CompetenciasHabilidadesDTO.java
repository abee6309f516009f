/*
 * Records, for one student in one class, a partial description and a concluding description, each
 * with its own date. It also carries the student's roll number and school year. All fields are
 * boxed, so any of them may be null, and the class holds data without validating it.
 */
package br.com.dranefen.sigeduc.dto;

public class CompetenciasHabilidadesDTO extends GenericDTO {

    /**
     * Integer rather than int, so an unset roll number reads null, not 0.
     */
    private Integer numeroChamada;
    private String descricaoParcial;
    private String descricaoConclusiva;
    private Integer idEstudante;
    private Integer idTurma;
    private Integer anoEscolar;
    /**
     * Two independent nullable dates. Nothing here requires a description to be set before or
     * after its date.
     */
    private Long dataParcial;
    private Long dataConclusao;
    /**
     * The student and class ids are also boxed, so comparing them with == tests references; use
     * equals for value comparison.
     */
    public Integer getIdEstudante() {
        return idEstudante;
    }
    public void setIdEstudante(Integer idEstudante) {
        this.idEstudante = idEstudante;
    }
    public Integer getNumeroChamada() {
        return numeroChamada;
    }
    public void setNumeroChamada(Integer numeroChamada) {
        this.numeroChamada = numeroChamada;
    }
    public String getDescricaoParcial() {
        return descricaoParcial;
    }
    public void setDescricaoParcial(String descricaoParcial) {
        this.descricaoParcial = descricaoParcial;
    }
    public String getDescricaoConclusiva() {
        return descricaoConclusiva;
    }
    public void setDescricaoConclusiva(String descricaoConclusiva) {
        this.descricaoConclusiva = descricaoConclusiva;
    }
    public Integer getIdTurma() {
        return idTurma;
    }
    public void setIdTurma(Integer idTurma) {
        this.idTurma = idTurma;
    }
    public Integer getAnoEscolar() {
        return anoEscolar;
    }
    public void setAnoEscolar(Integer anoEscolar) {
        this.anoEscolar = anoEscolar;
    }
    public Long getDataParcial() {
        return dataParcial;
    }
    public void setDataParcial(Long dataParcial) {
        this.dataParcial = dataParcial;
    }
    public Long getDataConclusao() {
        return dataConclusao;
    }
    public void setDataConclusao(Long dataConclusao) {
        this.dataConclusao = dataConclusao;
    }
}
