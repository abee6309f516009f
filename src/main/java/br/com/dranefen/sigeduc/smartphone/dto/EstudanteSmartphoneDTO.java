package br.com.dranefen.sigeduc.smartphone.dto;

/**
 * Classe DTO para transferir dados de Estudante para smartphones entre camadas. Only the inherited id is
 * carried: no code reads or writes other fields.
 */
public class EstudanteSmartphoneDTO extends GenericDTO {

    private static final long serialVersionUID = 1L;
}
