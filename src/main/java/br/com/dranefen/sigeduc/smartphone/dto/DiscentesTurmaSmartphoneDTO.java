/*
 * Pairs one TurmaSmartphoneDTO with the list of EstudanteSmartphoneDTO entries that belong with
 * it, so both travel as one object.
 */
package br.com.dranefen.sigeduc.smartphone.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe DTO para transferir dados de Discentes e Turma entre camadas.
 */
public class DiscentesTurmaSmartphoneDTO extends GenericDTO {

    private TurmaSmartphoneDTO turma;
    private List<EstudanteSmartphoneDTO> discentes;

    /**
     * Starts both fields non-null, with an empty turma and an empty ArrayList, so
     * getDiscentes().add works right after construction. The setters accept null and would undo
     * this.
     */
    public DiscentesTurmaSmartphoneDTO() {
        this.turma = new TurmaSmartphoneDTO();
        this.discentes = new ArrayList<EstudanteSmartphoneDTO>();
    }

    public TurmaSmartphoneDTO getTurma() {
        return turma;
    }

    public void setTurma(final TurmaSmartphoneDTO turma) {
        this.turma = turma;
    }

    public List<EstudanteSmartphoneDTO> getDiscentes() {
        return discentes;
    }

    public void setDiscentes(final List<EstudanteSmartphoneDTO> discentes) {
        this.discentes = discentes;
    }

}
