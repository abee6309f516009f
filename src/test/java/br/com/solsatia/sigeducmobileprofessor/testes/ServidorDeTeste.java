package br.com.solsatia.sigeducmobileprofessor.testes;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

import org.junit.rules.ExternalResource;

import servidor.ServidorEscola;

/**
 * Runs the server stand-in on the app's port around a test class:
 * {@code @ClassRule public static ServidorDeTeste servidor = new ServidorDeTeste();}
 */
public class ServidorDeTeste extends ExternalResource {

	private HttpServer servidor;

	@Override
	protected void before() throws IOException {
		servidor = ServidorEscola.iniciar(ServidorEscola.PORTA_PADRAO);
	}

	@Override
	protected void after() {
		servidor.stop(0);
	}

	/** Stops and starts it again: it forgets its sessions and what the app sent it. */
	public void reiniciar() throws IOException {
		after();
		before();
	}
}
