package br.com.dranefen.sigeduc.smartphone.dto;

/**
 * Classe DTO para transferir dados de Turma para smartphones entre camadas. Only the inherited id is
 * carried: no code reads or writes other fields.
 */
public class TurmaSmartphoneDTO extends GenericDTO {

    private static final long serialVersionUID = 1L;
}
