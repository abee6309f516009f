/*
 * Abstract greenDAO base for Turma entities with Integer keys; the constructor only hands the
 * DaoConfig to AbstractDao.
 */
package br.com.solsatia.sigeducmobileprofessor.arquitetura.dao;

import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;

public abstract class GenericDAO extends AbstractDao<Turma, Integer> {

    public GenericDAO(DaoConfig config) {
        super(config);
    }
}
