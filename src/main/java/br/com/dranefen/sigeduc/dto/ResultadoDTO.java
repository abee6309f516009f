/*
 * Outcome of an operation, made of an integer code and a message. The constants are the defined
 * codes, and the two-argument constructor sets both fields at once.
 */
package br.com.dranefen.sigeduc.dto;

public class ResultadoDTO extends GenericDTO {

    /**
     * Codes for idResultado. A default-constructed instance has id 0, which matches none of them,
     * and a null message.
     */
    public static final int SUCESSO = 1;
    public static final int FALHA = 2;
    public static final int JA_CADASTRADO = 3;
    public static final int FREQUENCIA_DATA_FUTURA = 4;

    private int idResultado;
    private String mensagem;

    /**
     * A no-argument constructor, kept alongside the two-argument one so that an instance can be
     * created empty and filled through the setters.
     */
    public ResultadoDTO() {}

    public ResultadoDTO(int idResultado, String mensagem) {
        this.idResultado = idResultado;
        this.mensagem = mensagem;
    }


    public int getIdResultado() {
        return idResultado;
    }
    public void setIdResultado(int idResultado) {
        this.idResultado = idResultado;
    }
    public String getMensagem() {
        return mensagem;
    }
    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }
}
