package br.com.solsatia.sigeducmobileprofessor.dominio;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;

/**
 * As classes que sincronizam com o App Server devem estender essa classe.
 *
 */
public abstract class EntidadeSIGEduc  implements EntidadeSIGEducInterface{
    /**
     * Salva (insere ou substitui) o objeto atual no banco e limpa o cache da sessão
     */
    public void save() {
        DAOFactory.getSession().insertOrReplace(this);
        // Clearing every identity scope means later loads re-read rows, including this one, from
        // the database.
        DAOFactory.getSession().clear();
    }
}
