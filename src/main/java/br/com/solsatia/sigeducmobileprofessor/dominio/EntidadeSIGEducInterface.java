package br.com.solsatia.sigeducmobileprofessor.dominio;

import br.com.dranefen.sigeduc.dto.GenericDTO;

/**
 * As classes que sincronizam com o App Server devem implementar essa interface.
 *
 */
public interface EntidadeSIGEducInterface {

    /**
     * Recebe um DTO com todos os dados para preencher o modelo
     *
     * @param dto
     */
    void fromDTO(GenericDTO dto);

    /**
     *
     * @return id do objeto
     */
    public Long getId();

    /**
     * Define o id do objeto
     * @param id
     */
    public void setId(Long id);

    /**
     *
     * @return DTO para ser enviado para o servidor
     */
    public GenericDTO toDTO();

}
