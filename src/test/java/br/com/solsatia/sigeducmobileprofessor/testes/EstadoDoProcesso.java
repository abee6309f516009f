package br.com.solsatia.sigeducmobileprofessor.testes;

import java.lang.reflect.Field;

import org.junit.rules.ExternalResource;

/**
 * Robolectric keeps static fields from one test to the next, but gives each test a new application
 * and database: this rule drops the singletons that hold the old ones, as a new process would.
 */
public class EstadoDoProcesso extends ExternalResource {

	private static final String[][] CAMPOS = {
			{"br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory", "instance"},
			{"br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory", "daoMaster"},
			{"br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory", "daoSession"},
			{"br.com.solsatia.sigeducmobileprofessor.arquitetura.connectivity.ImportTask", "progress"},
			{"br.com.solsatia.sigeducmobileprofessor.service.SyncService", "handler"},
			{"br.com.solsatia.sigeducmobileprofessor.service.SyncService", "sendUpdatesToUI"},
			{"br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.Migracao", "instance"},
	};

	@Override
	protected void after() {
		try {
			for (String[] campo : CAMPOS) {
				Field f = Class.forName(campo[0]).getDeclaredField(campo[1]);
				f.setAccessible(true);
				f.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
