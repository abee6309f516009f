package br.com.solsatia.sigeducmobileprofessor.dominio;

/**
 * Bimestre oferecido na escolha de bimestre: o texto (que tambem o identifica) e o numero.
 */
public class Bimestre {

    private int id;
    private int numero;

    public Bimestre(int id, int numero) {
        this.id = id;
        this.numero = numero;
    }

    public int getId() {
        return id;
    }
}
