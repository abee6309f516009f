package br.com.dranefen.sigeduc.smartphone.dto;

import java.util.List;

/**
 * Classe DTO para transferir dados de disciplinas, horários e frequências de turmas para smartphones entre camadas.
 */
public class DisciplinaHorariosFrequenciasSmartphoneDTO extends GenericDTO {

    /**
     * Java serialization checks this value. Changing it makes previously serialized instances fail
     * to deserialize.
     */
    private static final long serialVersionUID = 6008671466141674533L;

    /**
     * Both lists stay null until set, since no empty default is created.
     */
    private List<HorarioSmartphoneDTO> horarios;

    private List<FrequenciaSmartphoneDTO> frequencias;

    public List<HorarioSmartphoneDTO> getHorarios() {
        return horarios;
    }

    public void setHorarios(final List<HorarioSmartphoneDTO> horarios) {
        this.horarios = horarios;
    }

    public List<FrequenciaSmartphoneDTO> getFrequencias() {
        return frequencias;
    }

    public void setFrequencias(final List<FrequenciaSmartphoneDTO> frequencias) {
        this.frequencias = frequencias;
    }

}
