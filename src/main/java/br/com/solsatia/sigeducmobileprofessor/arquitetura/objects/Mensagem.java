package br.com.solsatia.sigeducmobileprofessor.arquitetura.objects;

/**
 * Representa uma mensagem.
 * 
 */
public class Mensagem {
	
	private TipoMensagem	tipoMensagem;
	
	private String			mensagem;
	
	/**
	 * Construtor vazio.
	 */
	public Mensagem () {
		
	}
	
	/**
	 * Construtor padrão.
	 * 
	 * @param tipo
	 * @param mensagem
	 */
	public Mensagem (	final TipoMensagem tipo,
						final String mensagem) {
		
		this.tipoMensagem = tipo;
		this.mensagem = mensagem;
		
	}
	
	public TipoMensagem getTipoMensagem () {
		
		return tipoMensagem;
		
	}
	
	public void setTipoMensagem (final TipoMensagem tipo) {
		
		this.tipoMensagem = tipo;
		
	}
	
	public String getMensagem () {
		
		return mensagem;
		
	}
	
	public void setMensagem (final String mensagem) {
		
		this.mensagem = mensagem;
		
	}
	
	/**
	 * @return verdadeiro se o tipo de mensagem é erro.
	 */
	public boolean isErro () {
		
		// This check is null-safe. A message from the empty constructor has no type, so all four
		// is* checks return false for it.
		return tipoMensagem != null && tipoMensagem.equals(TipoMensagem.ERRO);
		
	}
	
	/**
	 * @return verdadeiro se o tipo de mensagem é warning.
	 */
	public boolean isWarning () {
		
		return tipoMensagem != null && tipoMensagem.equals(TipoMensagem.WARNING);
		
	}
	
	/**
	 * @return verdadeiro se o tipo de mensagem é information.
	 */
	public boolean isInformation () {
		
		return tipoMensagem != null && tipoMensagem.equals(TipoMensagem.INFORMATION);
		
	}
	
	/**
	 * @return verdadeiro se o tipo de mensagem é sucesso.
	 */
	public boolean isSuccess () {
		
		return tipoMensagem != null && tipoMensagem.equals(TipoMensagem.SUCCESS);
		
	}
	
	@Override
	public String toString () {
		// Returns the raw text, which is null when it was never set.
		return this.mensagem;
	}
	
}
