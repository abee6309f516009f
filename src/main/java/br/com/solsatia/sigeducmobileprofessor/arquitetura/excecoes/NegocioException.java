/*
 * Business-rule exception that carries a ListaMensagens of messages for the user, plus an optional
 * object or collection payload. The constructors either fill the message list or wrap a cause.
 * getMessage prefers the joined text of the list over the plain Throwable message. Most
 * constructors clear the notificavel flag inherited from SIGException.
 */
package br.com.solsatia.sigeducmobileprofessor.arquitetura.excecoes;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.objects.ListaMensagens;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.objects.Mensagem;

import java.util.Collection;

/**
 * 
 *         Exceção de regra de negócio.
 * 
 */
public class NegocioException
		extends SIGException {
	
	public NegocioException () {
		
		// The message starts empty, but getMessage still returns the list text if errors are added
		// later through addErro.
		super("");
		setNotificavel(false);
		
	}
	
	/**
	 * @param codErro
	 * @param e
	 */
	public NegocioException (final int codErro, final Exception e) {
		
		// Throwable's cause constructor uses the cause's toString as the message, and getMessage
		// returns that while the list is empty.
		super(e);
		setCodErro(codErro);
		setNotificavel(false);
		
	}
	
	/**
	 * @param codErro
	 * @param mensagem
	 */
	public NegocioException (final int codErro, final String mensagem) {
		
		super(codErro, mensagem);
		setNotificavel(false);
		
	}
	
	/**
	 * @param pListaMensagens
	 */
	public NegocioException (final ListaMensagens pListaMensagens) {
		
		// This constructor leaves notificavel at SIGException's default of true, unlike the other
		// constructors.
		super("");
		// This replaces the list created by the field initializer; a null argument makes
		// getMessage fall back to the empty super message.
		this.setListaMensagens(pListaMensagens);
		
	}
	
	/**
	 * @param e
	 */
	public NegocioException (final Exception e) {
		
		super(e);
		setNotificavel(false);
		
	}
	
	/**
	 * @param mensagem
	 */
	public NegocioException (final String mensagem) {
		
		super(mensagem);
		// The field initializer has already run once super returns, so the list exists here; new
		// NegocioException("X") then reports "X\n" from getMessage.
		this.addErro(mensagem);
		setNotificavel(false);
		
	}
	
	private Object objeto;
	
	public Collection<?> getObjetos () {
		
		return objetos;
		
	}
	
	public void setObjetos (final Collection<?> objetos) {
		
		this.objetos = objetos;
		
	}
	
	public Object getObjeto () {
		
		return objeto;
		
	}
	
	public void setObjeto (final Object objeto) {
		
		this.objeto = objeto;
		
	}
	
	private Collection<?> objetos;
	
	/**
	 * @param msg
	 */
	public void addErro (final String msg) {
		
		listaMensagens.adicionarErro(msg);
		
	}
	
	/**
	 * @param mensagens
	 */
	public void addMensagens (final Collection<Mensagem> mensagens) {
		
		listaMensagens.getMensagens().addAll(mensagens);
		
	}
	
	private ListaMensagens listaMensagens = new ListaMensagens();
	
	public ListaMensagens getListaMensagens () {
		
		return this.listaMensagens;
		
	}
	
	public void setListaMensagens (final ListaMensagens pListaMensagens) {
		
		this.listaMensagens = pListaMensagens;
		
	}
	
	@Override
	public String getMessage () {
		
		// Messages of every type are joined, each with a trailing newline, so A and B give
		// "A\nB\n"; a null or empty list falls back to the Throwable message.
		if ((listaMensagens != null) && (listaMensagens.getMensagens().size() > 0)) {
			String msg = "";
			for (final Mensagem mensagem : listaMensagens.getMensagens()) {
				msg += mensagem.getMensagem() + "\n";
			}
			return msg;
		}
		else {
			return super.getMessage();
		}
	}
	
}
