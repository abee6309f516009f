package br.com.solsatia.sigeducmobileprofessor.dominio;

/**
 * Item do menu principal: o texto (que tambem o identifica) e a imagem.
 */
public class MenuPrincipal {

    private int id;
    private int imagem;

    public MenuPrincipal(int id, int imagem) {
        this.id = id;
        this.imagem = imagem;
    }

    public int getId() {
        return id;
    }

    public int getImagem() {
        return imagem;
    }
}
