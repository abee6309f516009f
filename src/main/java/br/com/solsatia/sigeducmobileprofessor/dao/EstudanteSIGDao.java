/*
 * Looks up students through the greenDAO session, either one by IdEstudante or all linked to a
 * user id.
 */
package br.com.solsatia.sigeducmobileprofessor.dao;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.dominio.Estudante;
import br.com.solsatia.sigeducmobileprofessor.dominio.EstudanteDao;

import java.util.List;

public class EstudanteSIGDao {

    /**
     * Applying limit(1) before unique means duplicate IdEstudante rows return the first one
     * instead of throwing, and no match returns null.
     */
    public static Estudante getByIdEstudante(Long idEstudante) {
        EstudanteDao dao = DAOFactory.getSession().getEstudanteDao();
        return dao.queryBuilder()
            .where(EstudanteDao.Properties.IdEstudante.eq(idEstudante))
            .limit(1)
            .unique();
    }

    public static List<Estudante> getEstudantesByIdUsuario(Long idUsuario) {
        EstudanteDao dao = DAOFactory.getSession().getEstudanteDao();
        return dao.queryBuilder()
            .where(EstudanteDao.Properties.IdUsuario.eq(idUsuario))
            .list();
    }

}
