/*
 * Describes one synchronization event: its kind (evento), last update time, a recurso code, a
 * chave, the ambiente and the situacao. The public String constants hold the named values. The
 * setters store any String as given and never check it against those constants, so comparing a
 * field with, for example, SINCRONIZADO is left to callers.
 */
package br.com.dranefen.sigeduc.smartphone.dto;

/**
 * Classe DTO para transferir dados de evento de sincronização entre camadas.
 */
public class EventoSincronizacaoDTO extends GenericDTO {

    /**
     * Each constant's value is spelled the same as its name. Compare with equals rather than ==,
     * because a string built or read elsewhere is not the same instance.
     */
    public final static String CONTEUDO_MINISTRADO = "CONTEUDO_MINISTRADO";
    public final static String DESALOCACAO_CANCELAMENTO_DISCENTE_TURMA = "DESALOCACAO_CANCELAMENTO_DISCENTE_TURMA";
    public final static String ESTORNO_CANCELAMENTO_DISCENTE_TURMA = "ESTORNO_CANCELAMENTO_DISCENTE_TURMA";
    public final static String ALOCACAO_DISCENTE_TURMA = "ALOCACAO_DISCENTE_TURMA";
    public final static String ATUALIZACAO_PERFIL = "ATUALIZACAO_PERFIL";
    public final static String FREQUENCIA = "FREQUENCIA";
    public final static String NOTAS = "NOTAS";
    public final static String WEB = "WEB";
    public final static String MOBILE = "MOBILE";
    // Estados:
    public final static String AGUARDANDO = "AGUARDANDO";
    public final static String SINCRONIZADO = "SINCRONIZADO";
    /**
     * Tipos de evento.
     */
    private String evento;
    /**
     * Data da última atualização.
     */
    private long ultimaAtualizacao;
    /**
     * recurso is a primitive int and ultimaAtualizacao a primitive long, so both read 0 rather
     * than null when never set. chave and ambiente stay null.
     */
    private int recurso;
    private String chave;
    private String ambiente;
    /**
     * Situação de sincronização (ex: AGUARDANDO, SINCRONIZADO)
     */
    private String situacao;

    /**
     * Only calls the GenericDTO no-argument constructor; every field keeps its default until a
     * setter runs.
     */
    public EventoSincronizacaoDTO() {
        super();
    }

    public String getEvento() {
        return evento;
    }

    public void setEvento(final String evento) {
        this.evento = evento;
    }

    public int getRecurso() {
        return recurso;
    }

    public void setRecurso(final int recurso) {
        this.recurso = recurso;
    }

    public String getChave() {
        return chave;
    }

    public void setChave(final String chave) {
        this.chave = chave;
    }

    public String getAmbiente() {
        return ambiente;
    }

    public void setAmbiente(final String ambiente) {
        this.ambiente = ambiente;
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(final String situacao) {
        this.situacao = situacao;
    }

    public long getUltimaAtualizacao() {
        return this.ultimaAtualizacao;
    }

    public void setUltimaAtualizacao(final long ultimaAtualizacao) {
        this.ultimaAtualizacao = ultimaAtualizacao;
    }
}
