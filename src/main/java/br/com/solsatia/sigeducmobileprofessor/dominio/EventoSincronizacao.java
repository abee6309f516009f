package br.com.solsatia.sigeducmobileprofessor.dominio;

import br.com.dranefen.sigeduc.dto.EventoSincronizacaoDTO;
import br.com.dranefen.sigeduc.dto.GenericDTO;

import java.util.Date;
import java.util.List;

/**
 * Evento de sincronização pendente de envio ao servidor. recurso holds the server id of the turma
 * (Turma.idTurma); chave identifies the data inside it (day, bimestre, student id or "").
 */
public class EventoSincronizacao extends EntidadeSIGEduc {

    private Long id;
    private String evento;
    private Long recurso;
    private String chave;
    private String ambiente;
    private String situacao;
    private Date ultimaAtualizacao;

    public EventoSincronizacao() {
    }

    public EventoSincronizacao(Long id, String evento, Long recurso, String chave, String ambiente,
                               String situacao, Date ultimaAtualizacao) {
        this.id = id;
        this.evento = evento;
        this.recurso = recurso;
        this.chave = chave;
        this.ambiente = ambiente;
        this.situacao = situacao;
        this.ultimaAtualizacao = ultimaAtualizacao;
    }

    /**
     * New pending event made on the device: situacao AGUARDANDO, ambiente MOBILE, updated now.
     */
    public EventoSincronizacao(String evento, Long recurso, String chave) {
        this(null, evento, recurso, chave,
                br.com.dranefen.sigeduc.smartphone.dto.EventoSincronizacaoDTO.MOBILE,
                br.com.dranefen.sigeduc.smartphone.dto.EventoSincronizacaoDTO.AGUARDANDO, new Date());
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getEvento() {
        return evento;
    }

    public void setEvento(String evento) {
        this.evento = evento;
    }

    public Long getRecurso() {
        return recurso;
    }

    public void setRecurso(Long recurso) {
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

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public Date getUltimaAtualizacao() {
        return ultimaAtualizacao;
    }

    public void setUltimaAtualizacao(Date ultimaAtualizacao) {
        this.ultimaAtualizacao = ultimaAtualizacao;
    }

    /** DTO without objects. The local id is not sent. */
    @Override
    public EventoSincronizacaoDTO toDTO() {
        return toDTO(null);
    }

    /** DTO carrying the given objects of the event. */
    public <T extends GenericDTO> EventoSincronizacaoDTO<T> toDTO(List<T> objetos) {
        EventoSincronizacaoDTO<T> dto = new EventoSincronizacaoDTO<T>();
        dto.setEvento(getEvento());
        // A null recurso is sent as 0.
        dto.setRecurso(getRecurso() == null ? 0 : getRecurso().intValue());
        dto.setChave(getChave());
        dto.setAmbiente(getAmbiente());
        dto.setSituacao(getSituacao());
        dto.setUltimaAtualizacao(getUltimaAtualizacao() == null ? 0 : getUltimaAtualizacao().getTime());
        dto.setObjetos(objetos);
        return dto;
    }

    @Override
    public void fromDTO(GenericDTO dto) {
        // The local id is left unchanged.
        EventoSincronizacaoDTO<?> eventoDTO = (EventoSincronizacaoDTO<?>) dto;
        setEvento(eventoDTO.getEvento());
        setRecurso(Long.valueOf(eventoDTO.getRecurso()));
        setChave(eventoDTO.getChave());
        setAmbiente(eventoDTO.getAmbiente());
        setSituacao(eventoDTO.getSituacao());
        setUltimaAtualizacao(new Date(eventoDTO.getUltimaAtualizacao()));
    }

    /**
     * An event equals another event, or the EventoSincronizacaoDTO the server echoes for it, when
     * evento, recurso and chave match (the triple Migracao also uses to mark an event synced).
     * A null chave and "" count as the same key, since registrar stores a null chave as "".
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        String outroEvento;
        long outroRecurso;
        String outraChave;
        if (o instanceof EventoSincronizacaoDTO) {
            EventoSincronizacaoDTO<?> dto = (EventoSincronizacaoDTO<?>) o;
            outroEvento = dto.getEvento();
            outroRecurso = dto.getRecurso();
            outraChave = dto.getChave();
        } else if (o instanceof EventoSincronizacao) {
            EventoSincronizacao outro = (EventoSincronizacao) o;
            outroEvento = outro.getEvento();
            outroRecurso = outro.getRecurso() == null ? 0 : outro.getRecurso();
            outraChave = outro.getChave();
        } else {
            return false;
        }
        long recursoLocal = getRecurso() == null ? 0 : getRecurso();
        return (evento == null ? outroEvento == null : evento.equals(outroEvento))
                && recursoLocal == outroRecurso
                && chaveNormalizada(chave).equals(chaveNormalizada(outraChave));
    }

    @Override
    public int hashCode() {
        int result = evento == null ? 0 : evento.hashCode();
        long recursoLocal = getRecurso() == null ? 0 : getRecurso();
        result = 31 * result + (int) (recursoLocal ^ (recursoLocal >>> 32));
        result = 31 * result + chaveNormalizada(chave).hashCode();
        return result;
    }

    private static String chaveNormalizada(String chave) {
        return chave == null ? "" : chave;
    }
}
