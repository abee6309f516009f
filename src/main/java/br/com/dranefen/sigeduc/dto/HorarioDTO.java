package br.com.dranefen.sigeduc.dto;

/**
 * Classe DTO para transferir dados de Horário de uma turma entre camadas. O id herdado é o id do
 * horário no servidor.
 */
public class HorarioDTO extends GenericDTO {

    /**
     * Weekday as in java.util.Calendar.DAY_OF_WEEK (1 = Sunday ... 7 = Saturday).
     */
    private int dia;
    /**
     * Start of the lesson, in milliseconds; nullable.
     */
    private Long inicio;
    /**
     * Date (milliseconds) from which this schedule applies; null for the default schedule.
     */
    private Long dataAlteracao;
    private boolean ativo;

    public int getDia() {
        return dia;
    }

    public void setDia(final int dia) {
        this.dia = dia;
    }

    public Long getInicio() {
        return inicio;
    }

    public void setInicio(final Long inicio) {
        this.inicio = inicio;
    }

    public Long getDataAlteracao() {
        return dataAlteracao;
    }

    public void setDataAlteracao(final Long dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(final boolean ativo) {
        this.ativo = ativo;
    }
}
