/*
 * Looks up one Usuario by login, by server user id or by person id, optionally narrowed to a
 * single institution. When filtering, each method first resolves the institution's server id to
 * its stored Instituicao through InstituicaoSIGDao. It then compares each user's IdInstituicao
 * with that row's local key, not with the server id.
 */
package br.com.solsatia.sigeducmobileprofessor.dao;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.dominio.Instituicao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Usuario;
import br.com.solsatia.sigeducmobileprofessor.dominio.UsuarioDao;

public class UsuarioSIGDao {
    /**
     * With the filter on, the institution must be stored locally, because getId is called on the
     * lookup's result. greenDAO's unique() returns null when no user matches and throws
     * DaoException when more than one does. The unfiltered form can hit that case if the same
     * login is stored for several institutions.
     */
    public static Usuario findUsuarioByLoginInstituicao(String login, Long idInstituicao,
                                                        boolean filtrarPorInstituicao){
        if(filtrarPorInstituicao){
            Instituicao instituicao = InstituicaoSIGDao.findByIdInstituicao(idInstituicao);
            return DAOFactory.getSession().getUsuarioDao().queryBuilder().where(
                    UsuarioDao.Properties.Login.eq(login),
                    UsuarioDao.Properties.IdInstituicao.eq(instituicao.getId())).unique();
        } else {
            return DAOFactory.getSession().getUsuarioDao().queryBuilder().where(
                    UsuarioDao.Properties.Login.eq(login)).unique();
        }
    }

    /**
     * Same two branches as the login lookup, keyed on the server user id IdUsuario.
     */
    public static Usuario findUsuarioByIdUsuarioIdInstituicao(Long idUsuario, Long idInstituicao,
                                                              boolean filtrarPorInstituicao){
        if(filtrarPorInstituicao){
            Instituicao instituicao = InstituicaoSIGDao.findByIdInstituicao(idInstituicao);
            return DAOFactory.getSession().getUsuarioDao().queryBuilder().where(
                    UsuarioDao.Properties.IdUsuario.eq(idUsuario),
                    UsuarioDao.Properties.IdInstituicao.eq(instituicao.getId())).unique();
        } else {
            return DAOFactory.getSession().getUsuarioDao().queryBuilder().where(
                    UsuarioDao.Properties.IdUsuario.eq(idUsuario)).unique();
        }
    }

    /**
     * Same two branches again, keyed on IdPessoa, which is passed as an Integer.
     */
    public static Usuario findUsuarioByIdInstituicao(Integer idPessoa, Long idInstituicao,
                                                        boolean filtrarPorInstituicao){
        if(filtrarPorInstituicao){
            Instituicao instituicao = InstituicaoSIGDao.findByIdInstituicao(idInstituicao);
            return DAOFactory.getSession().getUsuarioDao().queryBuilder().where(
                    UsuarioDao.Properties.IdPessoa.eq(idPessoa),
                    UsuarioDao.Properties.IdInstituicao.eq(instituicao.getId())).unique();
        } else {
            return DAOFactory.getSession().getUsuarioDao().queryBuilder().where(
                    UsuarioDao.Properties.IdPessoa.eq(idPessoa)).unique();
        }
    }
}
