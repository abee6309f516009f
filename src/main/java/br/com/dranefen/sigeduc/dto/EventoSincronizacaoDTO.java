/*
 * Wraps one synchronization event. It has string fields for the event, key, environment and
 * situation, an int resource code and a last-update long. It also carries a list of payload
 * objects and a ResultadoDTO outcome. The type parameter T fixes which GenericDTO subclass the
 * list holds, so one class serves many payload types.
 */
package br.com.dranefen.sigeduc.dto;

import java.util.List;

/**
 * DTO para transferencia de dados de um evento de sincronizacao.
 */
public class EventoSincronizacaoDTO<T extends GenericDTO> extends GenericDTO {

	private static final long serialVersionUID = 1L;

	private String evento;
	/**
	 * Primitive int, so an event built without a resource code reports 0.
	 */
	private int recurso;
	private String chave;
	private String ambiente;
	/**
	 * Primitive long, so it reads 0 when never set, unlike the object fields, which read null.
	 */
	private long ultimaAtualizacao;
	private String situacao;
    /**
     * Null until set. The getter returns the same list reference the setter received, so changes
     * to that list show through here.
     */
    private List<T> objetos;
	/**
	 * Outcome attached to the event. ResultadoDTO defines the codes SUCESSO through
	 * FREQUENCIA_DATA_FUTURA for its id field.
	 */
	private ResultadoDTO resultado;

    public String getEvento() {
        return evento;
    }
    public void setEvento(String evento) {
        this.evento = evento;
    }
    public int getRecurso() {
        return recurso;
    }
    public void setRecurso(int recurso) {
        this.recurso = recurso;
    }
    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public String getAmbiente() {
        return ambiente;
    }

    public void setAmbiente(String ambiente) {
        this.ambiente = ambiente;
    }

    public long getUltimaAtualizacao() {
        return ultimaAtualizacao;
    }

    public void setUltimaAtualizacao(long ultimaAtualizacao) {
        this.ultimaAtualizacao = ultimaAtualizacao;
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }
    public List<T> getObjetos() {
        return objetos;
    }
    public void setObjetos(List<T> objetos) {
        this.objetos = objetos;
    }
    public ResultadoDTO getResultado() {
        return resultado;
    }
    public void setResultado(ResultadoDTO resultado) {
        this.resultado = resultado;
    }
}
