package br.com.solsatia.sigeducmobileprofessor.arquitetura.excecoes;

/**
 * Exceção de comunicação.
 * 
 */
public class CommunicationException
		extends Exception {
	
	/**
	 * Construtor.
	 * 
	 * @param mensagem
	 *            Mensagem da exceção.
	 */
	public CommunicationException (final String mensagem) {
		
		// Checked, unlike SIGException, so callers must catch or declare it.
		super(mensagem);
		
	}
	
}
