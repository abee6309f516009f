/*
 * Carries one class group's data between layers as a mutable bean: each field is written by its
 * setter and read back unchanged by its getter, with no validation and no derived values.
 * Primitive fields such as ano, periodo, tipoTurma, agrupadora and alocacaoAtiva default to 0 or
 * false when never set, while the wrapper fields stay null. Some getters unbox their wrapper
 * fields, so those values must be set before they are read.
 */
package br.com.dranefen.sigeduc.dto;

import java.util.List;

/**
 * Classe DTO para transferir dados de Turma entre camadas.
 */
public class TurmaDTO extends GenericDTO {

    /**
     * Public int codes 3, 2 and 1. No setter in the class compares a field against them, so
     * setTipoTurma and the other int setters accept any value, including ones outside this set.
     */
    public static final int FUNDAMENTAL = 3;
    public static final int MEDIO_INOVADOR = 2;
    public static final int MEDIO_NORMAL = 1;

    private int ano;
    private boolean agrupadora;
    private Integer idEscola;
    private Integer tipoDiario;
    private int periodo;
    private String modulo;
    private String descricao;
    private String codigo;
    private String componente;
    private String serie;
    private String etapaEnsino;
    private String etapaEnsinoSigla;
    private Integer idSituacao;
    private Short idTurno;
    private Integer totalMatriculados;
    /**
     * Stored by reference: setHorarios does not copy the list, so later changes the caller makes
     * to it show through getHorarios. The field is null until it is set.
     */
    private List<HorarioDTO> horarios;
    private int tipoTurma;
    private Integer bloco;
    private Integer totalAulas;
    private boolean alocacaoAtiva;
    /**
     * A nullable Long. Null means no end was set, which is distinct from 0, and the class applies
     * no conversion to the value.
     */
    private Long fimAlocacao;

    public int getAno() {
        return ano;
    }

    public void setAno(final int ano) {
        this.ano = ano;
    }

    public Integer getTipoDiario() {
        return tipoDiario;
    }

    public void setTipoDiario(final Integer tipoDiario) {
        this.tipoDiario = tipoDiario;
    }

    public int getPeriodo() {
        return periodo;
    }

    public void setPeriodo(final int periodo) {
        this.periodo = periodo;
    }

    public String getModulo() {
        return modulo;
    }

    public void setModulo(final String modulo) {
        this.modulo = modulo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(final String descricao) {
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(final String codigo) {
        this.codigo = codigo;
    }

    public String getComponente() {
        return componente;
    }

    public void setComponente(final String componente) {
        this.componente = componente;
    }

    public boolean isAgrupadora() {
        return agrupadora;
    }

    public void setAgrupadora(final boolean agrupadora) {
        this.agrupadora = agrupadora;
    }

    public Integer getIdEscola() {
        return idEscola;
    }

    public void setIdEscola(final Integer idEscola) {
        this.idEscola = idEscola;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(final String serie) {
        this.serie = serie;
    }

    public String getEtapaEnsino() {
        return etapaEnsino;
    }

    public void setEtapaEnsino(final String etapaEnsino) {
        this.etapaEnsino = etapaEnsino;
    }

    public String getEtapaEnsinoSigla() {
        return etapaEnsinoSigla;
    }

    public void setEtapaEnsinoSigla(final String etapaEnsinoSigla) {
        this.etapaEnsinoSigla = etapaEnsinoSigla;
    }

    public Integer getIdSituacao() {
        return idSituacao;
    }

    public void setIdSituacao(final Integer idSituacao) {
        this.idSituacao = idSituacao;
    }

    /**
     * The field is a Short wrapper but this returns a primitive short, so auto-unboxing throws
     * NullPointerException if setIdTurno has not been called first.
     */
    public short getIdTurno() {
        return idTurno;
    }

    public void setIdTurno(final short idTurno) {
        this.idTurno = idTurno;
    }

    /**
     * Unboxes the Integer field, so it throws NullPointerException when read before
     * setTotalMatriculados.
     */
    public int getTotalMatriculados() {
        return totalMatriculados;
    }

    public void setTotalMatriculados(final int totalMatriculados) {
        this.totalMatriculados = totalMatriculados;
    }

    public List<HorarioDTO> getHorarios() {
        return horarios;
    }

    public void setHorarios(final List<HorarioDTO> horarios) {
        this.horarios = horarios;
    }

    public int getTipoTurma() {
        return tipoTurma;
    }

    public void setTipoTurma(final int tipoTurma) {
        this.tipoTurma = tipoTurma;
    }

    public Integer getBloco() {
        return bloco;
    }

    public void setBloco(final Integer bloco) {
        this.bloco = bloco;
    }

    /**
     * Like getTotalMatriculados, this unboxes a nullable Integer, so setTotalAulas must come first
     * or the call throws NullPointerException.
     */
    public int getTotalAulas() {
        return totalAulas;
    }

    public void setTotalAulas(final int totalAulas) {
        this.totalAulas = totalAulas;
    }

    /**
     * Returns the wrapper unchanged. A caller that assigns it to a primitive long must check for
     * null first.
     */
    public Long getFimAlocacao() {
        return fimAlocacao;
    }

    public void setFimAlocacao(final Long fimAlocacao) {
        this.fimAlocacao = fimAlocacao;
    }

    public boolean isAlocacaoAtiva() {
        return alocacaoAtiva;
    }

    public void setAlocacaoAtiva(final boolean alocacaoAtiva) {
        this.alocacaoAtiva = alocacaoAtiva;
    }

}
