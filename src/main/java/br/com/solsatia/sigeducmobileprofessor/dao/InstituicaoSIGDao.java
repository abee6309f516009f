/*
 * Finds one institution by its IdInstituicao column.
 */
package br.com.solsatia.sigeducmobileprofessor.dao;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.dominio.Instituicao;
import br.com.solsatia.sigeducmobileprofessor.dominio.InstituicaoDao;

public class InstituicaoSIGDao {
    public static Instituicao findByIdInstituicao(Long idInstituicao) {
        // get(0) throws IndexOutOfBoundsException when nothing matches, and returns the first row
        // when several do.
        return DAOFactory.getSession().getInstituicaoDao().queryBuilder().where(InstituicaoDao.Properties.IdInstituicao.eq(idInstituicao)).list().get(0);
    }
}
