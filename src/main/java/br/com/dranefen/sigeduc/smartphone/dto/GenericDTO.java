package br.com.dranefen.sigeduc.smartphone.dto;

import java.io.Serializable;

/**
 * Base dos DTOs trocados com o servidor; id carrega o id do servidor.
 */
public class GenericDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
