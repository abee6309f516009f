package br.com.dranefen.sigeduc.dto;

/**
 * Interruption of classes at a school (or for one teacher) from inicio to fim, both in
 * milliseconds. idProfessor and idTurno are null when the interruption covers the whole school or
 * every shift.
 */
public class InterrupcaoEscolaDTO extends GenericDTO {

    private int idEscola;
    private Integer idProfessor;
    private Integer idTurno;
    private Long inicio;
    private Long fim;
    private String descricao;

    public int getIdEscola() {
        return idEscola;
    }

    public void setIdEscola(int idEscola) {
        this.idEscola = idEscola;
    }

    public Integer getIdProfessor() {
        return idProfessor;
    }

    public void setIdProfessor(Integer idProfessor) {
        this.idProfessor = idProfessor;
    }

    public Integer getIdTurno() {
        return idTurno;
    }

    public void setIdTurno(Integer idTurno) {
        this.idTurno = idTurno;
    }

    public Long getInicio() {
        return inicio;
    }

    public void setInicio(Long inicio) {
        this.inicio = inicio;
    }

    public Long getFim() {
        return fim;
    }

    public void setFim(Long fim) {
        this.fim = fim;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
