/*
 * Checks ListaMensagens, which sorts added messages by type: the has-checks for each type,
 * filtering by TipoMensagem, and a list built from null that behaves as empty.
 */
package br.com.solsatia.sigeducmobileprofessor.arquitetura.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListaMensagensTest {

	@Test
	public void separaMensagensPorTipo() {
		ListaMensagens lista = new ListaMensagens();
		assertFalse(lista.hasErros());
		lista.adicionarWarning("atencao");
		lista.adicionarErro("falhou");
		lista.adicionarErro("falhou de novo");
		assertTrue(lista.hasErros());
		assertTrue(lista.hasWarnings());
		assertFalse(lista.hasSucessos());
		assertEquals(2, lista.getMensagens(TipoMensagem.ERRO).size());
		// Filtering by a null type is expected to give an empty list, not an exception, even
		// though three messages are stored.
		assertEquals(0, lista.getMensagens(null).size());
	}

	@Test
	public void listaNulaNaoTemMensagens() {
		ListaMensagens lista = new ListaMensagens(null);
		assertFalse(lista.hasErros());
		assertFalse(lista.hasInformacoes());
	}
}
