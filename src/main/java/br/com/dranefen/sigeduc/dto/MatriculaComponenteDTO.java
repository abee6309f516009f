/*
 * Holds one student's enrollment in a class. It carries the annual, final and exam scores, final
 * attendance, an absence count, a roll number, two situation codes with a description, the
 * per-unit NotaDTO list and an active flag. Only equals has logic; it decides when two enrollments
 * match. NotaDTO.equals calls it when comparing the enrollments of two grades.
 */
package br.com.dranefen.sigeduc.dto;

import java.util.List;

public class MatriculaComponenteDTO extends GenericDTO {
    private int idEstudante;
    private int idTurma;
    /**
     * Scores and frequenciaFinal are nullable Floats, while numeroFaltas and numeroChamada are
     * primitives that default to 0.
     */
    private Float mediaAnual;
    private Float mediaFinal;
    private int idSituacaoSerie;
    private int idSituacaoTurma;
    private String situacaoTurmaDescricao;
    private Float frequenciaFinal;
    /**
     * Each NotaDTO can point back to a MatriculaComponenteDTO, so the two can reference each
     * other. Nothing here keeps both sides consistent.
     */
    private List<NotaDTO> notas;
    private Float exameFinal;
    private int numeroFaltas;
    private int numeroChamada;
    /**
     * Starts true. Because equals compares this flag, an inactive copy of an otherwise identical
     * enrollment does not equal the active one.
     */
    private boolean ativo = true;

    public int getIdEstudante() {
        return idEstudante;
    }
    public void setIdEstudante(int idEstudante) {
        this.idEstudante = idEstudante;
    }
    public int getIdTurma() {
        return idTurma;
    }
    public void setIdTurma(int idTurma) {
        this.idTurma = idTurma;
    }
    public Float getMediaAnual() {
        return mediaAnual;
    }
    public void setMediaAnual(Float mediaAnual) {
        this.mediaAnual = mediaAnual;
    }
    public Float getMediaFinal() {
        return mediaFinal;
    }
    public void setMediaFinal(Float mediaFinal) {
        this.mediaFinal = mediaFinal;
    }
    public int getIdSituacaoSerie() {
        return idSituacaoSerie;
    }
    public void setIdSituacaoSerie(int idSituacaoSerie) {
        this.idSituacaoSerie = idSituacaoSerie;
    }
    public int getIdSituacaoTurma() {
        return idSituacaoTurma;
    }
    public void setIdSituacaoTurma(int idSituacaoTurma) {
        this.idSituacaoTurma = idSituacaoTurma;
    }
    public String getSituacaoTurmaDescricao() {
        return situacaoTurmaDescricao;
    }
    public void setSituacaoTurmaDescricao(String situacaoTurmaDescricao) {
        this.situacaoTurmaDescricao = situacaoTurmaDescricao;
    }
    public List<NotaDTO> getNotas() {
        return notas;
    }
    public void setNotas(List<NotaDTO> notas) {
        this.notas = notas;
    }
    public Float getExameFinal() {
        return exameFinal;
    }
    public void setExameFinal(Float exameFinal) {
        this.exameFinal = exameFinal;
    }
    public int getNumeroFaltas() {
        return numeroFaltas;
    }
    public void setNumeroFaltas(int numeroFaltas) {
        this.numeroFaltas = numeroFaltas;
    }
    public int getNumeroChamada() {
        return numeroChamada;
    }
    public void setNumeroChamada(int numeroChamada) {
        this.numeroChamada = numeroChamada;
    }
    public Float getFrequenciaFinal() {
        return frequenciaFinal;
    }
    public void setFrequenciaFinal(Float frequenciaFinal) {
        this.frequenciaFinal = frequenciaFinal;
    }
    public boolean isAtivo() {
        return ativo;
    }
    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    /**
     * Returns true when both ids are nonzero and equal. Otherwise it returns true when class,
     * student, both situation codes and the active flag all agree. The second test also runs when
     * both ids are nonzero but different, so differing ids alone do not make the result false.
     * Scores, absences and notas are ignored: with ids 0, class 5, student 9, situations 1 and 2,
     * both active, two objects are equal even if their grades differ. The argument must be a
     * non-null MatriculaComponenteDTO, or the cast or getId call throws.
     */
    @Override
    public boolean equals(Object o) {
        MatriculaComponenteDTO mc = (MatriculaComponenteDTO) o;
        return
            // se possuir ids (nao for objeto local)
            (getId() != 0 && getId() == mc.getId())
            // senao, caso todos os dados abaixo sejam iguais, tambem esta OK
            ||
            (
                getIdTurma() == mc.getIdTurma()
                && getIdEstudante() == mc.getIdEstudante()
                && getIdSituacaoSerie() == mc.getIdSituacaoSerie()
                && getIdSituacaoTurma() == mc.getIdSituacaoTurma()
                && isAtivo() == mc.isAtivo()
            );
    }
}
