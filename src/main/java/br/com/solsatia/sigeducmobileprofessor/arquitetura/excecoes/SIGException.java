/*
 * Base unchecked exception of the system, which adds an integer error code and a notificavel flag
 * to RuntimeException. The code appears in toString only when it is negative, and the flag stays
 * true until a subclass or caller clears it.
 */
package br.com.solsatia.sigeducmobileprofessor.arquitetura.excecoes;

/**
 * 
 * Exceção básica do sistema.
 * 
 */
public class SIGException
		extends RuntimeException {
	
	public SIGException (final int codErro, final String msg) {
		
		super(msg);
		this.codErro = codErro;
		
	}
	
	/**
	 * @param e
	 */
	public SIGException (final Exception e) {
		
		super(e);
		
	}
	
	/**
	 * @param msg
	 */
	public SIGException (final String msg) {
		
		super(msg);
		
	}
	
	/**
	 * @param msg
	 * @param e
	 */
	public SIGException (final String msg, final Exception e) {
		
		super(msg, e);
		
	}
	
	private boolean notificavel = true;
	
	private int codErro;
	
	public int getCodErro () {
		
		return codErro;
		
	}
	
	public void setCodErro (final int codErro) {
		
		this.codErro = codErro;
		
	}
	
	@Override
	public String toString () {
		
		final StringBuilder str = new StringBuilder();
		str.append(super.toString());
		// codErro defaults to 0, so only negative codes are printed; for example, -5 appends
		// "\nCod. Erro: -5".
		if (codErro < 0) {
			str.append("\nCod. Erro: ").append(codErro);
		}
		return str.toString();
		
	}
	
	public boolean isNotificavel () {
		
		return notificavel;
		
	}
	
	public void setNotificavel (final boolean notificavel) {
		
		this.notificavel = notificavel;
		
	}
	
}
