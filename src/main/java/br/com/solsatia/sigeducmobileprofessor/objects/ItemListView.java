package br.com.solsatia.sigeducmobileprofessor.objects;

/**
 * Item de uma lista com texto e icone.
 */
public class ItemListView {

    private String texto;
    private int iconeRid;

    public ItemListView(String texto, int iconeRid) {
        this.texto = texto;
        this.iconeRid = iconeRid;
    }

    public String getTexto() {
        return texto;
    }

    public int getIconeRid() {
        return iconeRid;
    }
}
