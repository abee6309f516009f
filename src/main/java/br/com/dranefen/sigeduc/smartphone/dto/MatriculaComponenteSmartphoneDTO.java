/*
 * Carries one component enrollment's results for the smartphone side: a name, idTurma, annual and
 * final averages, final exam, situacao, absence count, final frequency and the per-unit grades in
 * notas. Values are stored as given. No average or frequency is computed from notas here, so
 * keeping mediaAnual, mediaFinal and frequenciaFinal consistent with the list is up to whoever
 * fills the object.
 */
package br.com.dranefen.sigeduc.smartphone.dto;

import java.util.List;

/**
 * Classe DTO para transferir dados de Matrícula em Componente entre camadas.
 */
public class MatriculaComponenteSmartphoneDTO extends GenericDTO {

    private String nomeMatriculaComponente;
    private int idTurma;
    /**
     * Float wrappers let a missing average or exam be null instead of 0.0. Unboxing a null one,
     * for example in arithmetic, throws NullPointerException.
     */
    private Float mediaAnual;
    private Float mediaFinal;
    private Float exameFinal;
    private String situacao;
    /**
     * A primitive int that defaults to 0, so an enrollment that was never filled in shows zero
     * absences rather than an unknown count.
     */
    private int numeroFaltas;
    private Float frequenciaFinal;
    /**
     * Kept by reference without copying, and null until setNotas is called.
     */
    private List<NotaSmartphoneDTO> notas;

    /**
     * Indica se a matrícula em componente está ativa.
     */
    private boolean ativo = true;

    public String getNomeMatriculaComponente() {
        return nomeMatriculaComponente;
    }

    public void setNomeMatriculaComponente(final String nomeMatriculaComponente) {
        this.nomeMatriculaComponente = nomeMatriculaComponente;
    }

    public int getIdTurma() {
        return idTurma;
    }

    public void setIdTurma(final int idTurma) {
        this.idTurma = idTurma;
    }

    public Float getMediaAnual() {
        return mediaAnual;
    }

    public void setMediaAnual(final Float mediaAnual) {
        this.mediaAnual = mediaAnual;
    }

    public Float getMediaFinal() {
        return mediaFinal;
    }

    public void setMediaFinal(final Float mediaFinal) {
        this.mediaFinal = mediaFinal;
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(final String situacao) {
        this.situacao = situacao;
    }

    public List<NotaSmartphoneDTO> getNotas() {
        return notas;
    }

    public void setNotas(final List<NotaSmartphoneDTO> notas) {
        this.notas = notas;
    }

    public Float getExameFinal() {
        return exameFinal;
    }

    public void setExameFinal(final Float exameFinal) {
        this.exameFinal = exameFinal;
    }

    public int getNumeroFaltas() {
        return numeroFaltas;
    }

    public void setNumeroFaltas(final int numeroFaltas) {
        this.numeroFaltas = numeroFaltas;
    }

    public Float getFrequenciaFinal() {
        return frequenciaFinal;
    }

    public void setFrequenciaFinal(final Float frequenciaFinal) {
        this.frequenciaFinal = frequenciaFinal;
    }

    /**
     * Unlike vigente and alocacaoAtiva in the other DTOs, ativo starts true through its
     * initializer, so a new instance counts as active until setAtivo(false) is called.
     */
    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

}
