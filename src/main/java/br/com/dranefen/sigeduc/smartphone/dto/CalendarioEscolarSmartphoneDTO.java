/*
 * Holds a school calendar for the smartphone side: four inicioBim/fimBim pairs, two
 * inicioSemInovador/fimSemInovador pairs, a holiday list, the year and two flags. Every field is a
 * plain property copied in and out through its setter and getter. Nothing here checks that a start
 * precedes its end, that the pairs are complete, or that periods do not overlap, so callers must
 * not assume any of this.
 */
package br.com.dranefen.sigeduc.smartphone.dto;

import java.util.List;

/**
 * Classe DTO para transferir dados de CalendarioEscolar para smartphones entre camadas.
 */
public class CalendarioEscolarSmartphoneDTO extends GenericDTO {

    /**
     * Each boundary is a nullable Long, so null marks a boundary that was not set. An inicio value
     * can be present while its matching fim is null.
     */
    private Long inicioBim1;

    private Long fimBim1;

    private Long inicioBim2;

    private Long fimBim2;

    private Long inicioBim3;

    private Long fimBim3;

    private Long inicioBim4;

    private Long fimBim4;

    private Long inicioSemInovador1;

    private Long fimSemInovador1;

    private Long inicioSemInovador2;

    private Long fimSemInovador2;

    /**
     * Kept by reference without copying, and null until setFeriados is called, so code that
     * iterates getFeriados must handle null.
     */
    private List<FeriadoSmartphoneDTO> feriados;

    /**
     * Unlike TurmaDTO.ano, this is an Integer wrapper, so an unset year reads as null instead of
     * 0.
     */
    private Integer ano;

    /**
     * ativo is a nullable Boolean with three states (true, false, unset), while vigente is a
     * primitive that defaults to false. The two flags are independent: neither is derived from the
     * other or from ano.
     */
    private Boolean ativo;

    private boolean vigente;

    public Integer getAno() {
        return ano;
    }

    public void setAno(final Integer ano) {
        this.ano = ano;
    }

    public boolean isVigente() {
        return vigente;
    }

    public void setVigente(final boolean vigente) {
        this.vigente = vigente;
    }

    /**
     * Returns the wrapper as is. Using the result directly as an if condition throws
     * NullPointerException when ativo was never set.
     */
    public Boolean getAtivo() {
        return ativo;
    }

    public void setAtivo(final Boolean ativo) {
        this.ativo = ativo;
    }

    public Long getInicioBim1() {
        return inicioBim1;
    }

    public void setInicioBim1(final Long inicioBim1) {
        this.inicioBim1 = inicioBim1;
    }

    public Long getFimBim1() {
        return fimBim1;
    }

    public void setFimBim1(final Long fimBim1) {
        this.fimBim1 = fimBim1;
    }

    public Long getInicioBim2() {
        return inicioBim2;
    }

    public void setInicioBim2(final Long inicioBim2) {
        this.inicioBim2 = inicioBim2;
    }

    public Long getFimBim2() {
        return fimBim2;
    }

    public void setFimBim2(final Long fimBim2) {
        this.fimBim2 = fimBim2;
    }

    public Long getInicioBim3() {
        return inicioBim3;
    }

    public void setInicioBim3(final Long inicioBim3) {
        this.inicioBim3 = inicioBim3;
    }

    public Long getFimBim3() {
        return fimBim3;
    }

    public void setFimBim3(final Long fimBim3) {
        this.fimBim3 = fimBim3;
    }

    public Long getInicioBim4() {
        return inicioBim4;
    }

    public void setInicioBim4(final Long inicioBim4) {
        this.inicioBim4 = inicioBim4;
    }

    public Long getFimBim4() {
        return fimBim4;
    }

    public void setFimBim4(final Long fimBim4) {
        this.fimBim4 = fimBim4;
    }

    public Long getInicioSemInovador1() {
        return inicioSemInovador1;
    }

    public void setInicioSemInovador1(final Long inicioSemInovador1) {
        this.inicioSemInovador1 = inicioSemInovador1;
    }

    public Long getFimSemInovador1() {
        return fimSemInovador1;
    }

    public void setFimSemInovador1(final Long fimSemInovador1) {
        this.fimSemInovador1 = fimSemInovador1;
    }

    public Long getInicioSemInovador2() {
        return inicioSemInovador2;
    }

    public void setInicioSemInovador2(final Long inicioSemInovador2) {
        this.inicioSemInovador2 = inicioSemInovador2;
    }

    public Long getFimSemInovador2() {
        return fimSemInovador2;
    }

    public void setFimSemInovador2(final Long fimSemInovador2) {
        this.fimSemInovador2 = fimSemInovador2;
    }

    public List<FeriadoSmartphoneDTO> getFeriados() {
        return feriados;
    }

    public void setFeriados(final List<FeriadoSmartphoneDTO> feriados) {
        this.feriados = feriados;
    }
}
