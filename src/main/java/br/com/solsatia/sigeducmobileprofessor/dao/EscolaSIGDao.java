/*
 * Looks up one school by its IdEscola column through the greenDAO session.
 */
package br.com.solsatia.sigeducmobileprofessor.dao;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.dominio.Escola;
import br.com.solsatia.sigeducmobileprofessor.dominio.EscolaDao;

public class EscolaSIGDao {

    /**
     * unique returns null when no school matches and throws when more than one does.
     */
    public static Escola getByIdEscola(int idEscola) {
        EscolaDao dao = DAOFactory.getSession().getEscolaDao();
        return dao.queryBuilder()
            .where(EscolaDao.Properties.IdEscola.eq(idEscola))
            .unique();
    }

}
