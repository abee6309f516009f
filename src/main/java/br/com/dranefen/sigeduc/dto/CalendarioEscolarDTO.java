/*
 * Describes one school's calendar for one year. It holds start and end values for four bimesters
 * and for two further periods, active and current flags, and lists of holidays and interruptions.
 * All fields are objects or lists, so each reads null until set, and nothing checks ranges or
 * ordering. EscolaCalendarioLimitesDTO carries one of these next to the school and its grade-entry
 * limits.
 */
package br.com.dranefen.sigeduc.dto;

import java.util.List;

public class CalendarioEscolarDTO extends GenericDTO {
    /**
     * Boxed Integers, so a calendar built without them reports null rather than 0.
     */
    private Integer idEscola;
    private Integer ano;

    /**
     * Each bimester is a pair of Long boundaries, inicio and fim. The class does not check that
     * inicio precedes fim, or that bimester 1 ends before bimester 2 starts.
     */
    private Long inicioBim1;
    private Long fimBim1;

    private Long inicioBim2;
    private Long fimBim2;

    private Long inicioBim3;
    private Long fimBim3;

    private Long inicioBim4;
    private Long fimBim4;

    /**
     * Boolean objects rather than primitives: if they are never set, using them directly in a
     * condition unboxes null and throws a NullPointerException.
     */
    private Boolean ativo;
    private Boolean vigente;

    /**
     * Two more start and end pairs, following the same unchecked rules as the bimester boundaries.
     */
    private Long inicioSemInovador1;
    private Long fimSemInovador1;
    private Long inicioSemInovador2;
    private Long fimSemInovador2;

    /**
     * The setters store the list references as given, and the getters return those same
     * references. A change made through either list is therefore visible through this object.
     */
    private List<FeriadoDTO> feriados;
    private List<InterrupcaoEscolaDTO> interrupcoes;

    public Integer getIdEscola() {
        return idEscola;
    }

    public void setIdEscola(Integer idEscola) {
        this.idEscola = idEscola;
    }

    public Integer getAno() {
        return ano;
    }

    public void setAno(Integer ano) {
        this.ano = ano;
    }

    /**
     * Returns the stored Boolean, which may be null; check for null before treating it as true or
     * false.
     */
    public Boolean getVigente() {
        return vigente;
    }

    public void setVigente(Boolean vigente) {
        this.vigente = vigente;
    }

    public Boolean getAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    public Long getInicioBim1() {
        return inicioBim1;
    }

    public void setInicioBim1(Long inicioBim1) {
        this.inicioBim1 = inicioBim1;
    }

    public Long getFimBim1() {
        return fimBim1;
    }

    public void setFimBim1(Long fimBim1) {
        this.fimBim1 = fimBim1;
    }

    public Long getInicioBim2() {
        return inicioBim2;
    }

    public void setInicioBim2(Long inicioBim2) {
        this.inicioBim2 = inicioBim2;
    }

    public Long getFimBim2() {
        return fimBim2;
    }

    public void setFimBim2(Long fimBim2) {
        this.fimBim2 = fimBim2;
    }

    public Long getInicioBim3() {
        return inicioBim3;
    }

    public void setInicioBim3(Long inicioBim3) {
        this.inicioBim3 = inicioBim3;
    }

    public Long getFimBim3() {
        return fimBim3;
    }

    public void setFimBim3(Long fimBim3) {
        this.fimBim3 = fimBim3;
    }

    public Long getInicioBim4() {
        return inicioBim4;
    }

    public void setInicioBim4(Long inicioBim4) {
        this.inicioBim4 = inicioBim4;
    }

    public Long getFimBim4() {
        return fimBim4;
    }

    public void setFimBim4(Long fimBim4) {
        this.fimBim4 = fimBim4;
    }

    public Long getInicioSemInovador1() {
        return inicioSemInovador1;
    }

    public void setInicioSemInovador1(Long inicioSemInovador1) {
        this.inicioSemInovador1 = inicioSemInovador1;
    }

    public Long getFimSemInovador1() {
        return fimSemInovador1;
    }

    public void setFimSemInovador1(Long fimSemInovador1) {
        this.fimSemInovador1 = fimSemInovador1;
    }

    public Long getInicioSemInovador2() {
        return inicioSemInovador2;
    }

    public void setInicioSemInovador2(Long inicioSemInovador2) {
        this.inicioSemInovador2 = inicioSemInovador2;
    }

    public Long getFimSemInovador2() {
        return fimSemInovador2;
    }

    public void setFimSemInovador2(Long fimSemInovador2) {
        this.fimSemInovador2 = fimSemInovador2;
    }

    /**
     * Returns null until setFeriados has been called, so callers that iterate must test for null
     * first.
     */
    public List<FeriadoDTO> getFeriados() {
        return feriados;
    }

    public void setFeriados(List<FeriadoDTO> feriados) {
        this.feriados = feriados;
    }

    /**
     * Same reference behaviour as getFeriados: null until set, otherwise the very list that was
     * passed in.
     */
    public List<InterrupcaoEscolaDTO> getInterrupcoes() {
        return interrupcoes;
    }

    public void setInterrupcoes(List<InterrupcaoEscolaDTO> interrupcoes) {
        this.interrupcoes = interrupcoes;
    }
}
