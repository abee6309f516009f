/*
 * Stores three assessment scores, three reassessment scores and three final scores, plus an active
 * flag. Every score is a boxed Float, so any of them may be null, and a caller must check before
 * unboxing. The class only holds values: no final score is computed from the assessments here.
 */
package br.com.dranefen.sigeduc.dto;

public class AvaliacaoUnidadeDTO extends GenericDTO {

    /**
     * Fixed serialization identifier; changing it makes previously serialized instances fail to
     * deserialize into this class.
     */
    private static final long serialVersionUID = -7836371511937647703L;

    private Float avaliacao1;
    private Float avaliacao2;
    private Float avaliacao3;

    /**
     * Set independently of the matching avaliacao fields; nothing here requires an assessment to
     * exist before its reassessment.
     */
    private Float reavaliacao1;
    private Float reavaliacao2;
    private Float reavaliacao3;

    /**
     * Plain stored values, not derived from avaliacao or reavaliacao; setting one does not change
     * the others.
     */
    private Float notaFinal1;
    private Float notaFinal2;
    private Float notaFinal3;

    /**
     * Starts true, so a newly built instance counts as active until setAtivo(false) is called.
     */
    private boolean ativo = true;

    public Float getAvaliacao1() {
        return avaliacao1;
    }

    public void setAvaliacao1(Float avaliacao1) {
        this.avaliacao1 = avaliacao1;
    }

    public Float getAvaliacao2() {
        return avaliacao2;
    }

    public void setAvaliacao2(Float avaliacao2) {
        this.avaliacao2 = avaliacao2;
    }

    public Float getAvaliacao3() {
        return avaliacao3;
    }

    public void setAvaliacao3(Float avaliacao3) {
        this.avaliacao3 = avaliacao3;
    }

    public Float getReavaliacao1() {
        return reavaliacao1;
    }

    public void setReavaliacao1(Float reavaliacao1) {
        this.reavaliacao1 = reavaliacao1;
    }

    public Float getReavaliacao2() {
        return reavaliacao2;
    }

    public void setReavaliacao2(Float reavaliacao2) {
        this.reavaliacao2 = reavaliacao2;
    }

    public Float getReavaliacao3() {
        return reavaliacao3;
    }

    public void setReavaliacao3(Float reavaliacao3) {
        this.reavaliacao3 = reavaliacao3;
    }

    public Float getNotaFinal1() {
        return notaFinal1;
    }

    public void setNotaFinal1(Float notaFinal1) {
        this.notaFinal1 = notaFinal1;
    }

    public Float getNotaFinal2() {
        return notaFinal2;
    }

    public void setNotaFinal2(Float notaFinal2) {
        this.notaFinal2 = notaFinal2;
    }

    public Float getNotaFinal3() {
        return notaFinal3;
    }

    public void setNotaFinal3(Float notaFinal3) {
        this.notaFinal3 = notaFinal3;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }
}
