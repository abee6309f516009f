package br.com.solsatia.sigeducmobileprofessor.arquitetura.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Lista de mensagens.
 * 
 */
public class ListaMensagens {
	
	/**
	 * This may be null when set through the list constructor or setMensagens. Only the has*
	 * methods guard against that.
	 */
	List<Mensagem>	mensagens;
	
	/**
	 * Construtor vazio.
	 */
	public ListaMensagens () {
		
		super();
		this.mensagens = new ArrayList<Mensagem>();
		
	}
	
	/**
	 * Construtor padrão.
	 * 
	 * @param mensagens
	 */
	public ListaMensagens (final List<Mensagem> mensagens) {
		
		// The list is stored as given, not copied, so additions also appear in the caller's list.
		// A null list makes the adicionar methods throw.
		this.mensagens = mensagens;
		
	}
	
	public List<Mensagem> getMensagens () {
		
		return mensagens;
		
	}
	
	public void setMensagens (final List<Mensagem> mensagens) {
		
		this.mensagens = mensagens;
		
	}
	
	public void adicionarErro (final String mensagem) {
		
		adicionarMensagem(TipoMensagem.ERRO, mensagem);
		
	}
	
	public void adicionarWarning (final String mensagem) {
		
		adicionarMensagem(TipoMensagem.WARNING, mensagem);
		
	}
	
	public void adicionarInformacao (final String mensagem) {
		
		adicionarMensagem(TipoMensagem.INFORMATION, mensagem);
		
	}
	
	public void adicionarSucesso (final String mensagem) {
		
		adicionarMensagem(TipoMensagem.SUCCESS, mensagem);
		
	}
	
	public void adicionarMensagem (final TipoMensagem tipo, final String mensagem) {
		
		mensagens.add(new Mensagem(tipo, mensagem));
		
	}
	
	public void adicionarMensagem (final Mensagem mensagem) {
		
		mensagens.add(mensagem);
		
	}
	
	public void adicionarMensagens (final List<Mensagem> mensagens) {
		
		// Throws NullPointerException if the argument is null.
		this.mensagens.addAll(mensagens);
		
	}
	
	public List<Mensagem> getMensagens (final TipoMensagem tipo) {
		
		final List<Mensagem> msgRetorno = new ArrayList<Mensagem>();
		for (final Mensagem mensagem : mensagens) {
			// Every stored message must have a type, because a null type throws here. A null tipo
			// matches nothing and returns an empty list.
			if (mensagem.getTipoMensagem().equals(tipo)) {
				msgRetorno.add(mensagem);
			}
		}
		return msgRetorno;
		
	}
	
	/**
	 * @return verdadeiro se houver mensagens do tipo erro.
	 */
	public boolean isErrorPresent () {
		
		// This loop reads the list directly, so a null list or a null entry throws. It stops at
		// the first match.
		boolean isErrorPresent = false;
		for (final Mensagem msg : mensagens) {
			if (msg.isErro()) {
				isErrorPresent = true;
				break;
			}
		}
		return isErrorPresent;
		
	}
	
	/**
	 * @return verdadeiro se houver mensagens do tipo warning.
	 */
	public boolean isWarningPresent () {
		
		boolean isWarningPresent = false;
		for (final Mensagem msg : mensagens) {
			if (msg.isWarning()) {
				isWarningPresent = true;
				break;
			}
		}
		return isWarningPresent;
		
	}
	
	/**
	 * @return verdadeiro se houver mensagens do tipo information.
	 */
	public boolean isInformationPresent () {
		
		boolean isInfoPresent = false;
		for (final Mensagem msg : mensagens) {
			if (msg.isInformation()) {
				isInfoPresent = true;
				break;
			}
		}
		return isInfoPresent;
		
	}
	
	/**
	 * @return verdadeiro se houver mensagens do tipo success.
	 */
	public boolean isSuccessPresent () {
		
		boolean isSuccessPresent = false;
		for (final Mensagem msg : mensagens) {
			if (msg.isSuccess()) {
				isSuccessPresent = true;
				break;
			}
		}
		return isSuccessPresent;
		
	}
	
	/**
	 * @return verdadeiro se a lista não for nula nem vazia e houver mensagens do tipo erro.
	 */
	public boolean hasErros () {
		
		// The order matters: the null check short-circuits before isEmpty and before the scan.
		return mensagens != null && !mensagens.isEmpty() && isErrorPresent();
		
	}
	
	/**
	 * @return verdadeiro se a lista não for nula nem vazia e houver mensagens do tipo warning.
	 */
	public boolean hasWarnings () {
		
		return mensagens != null && !mensagens.isEmpty() && isWarningPresent();
		
	}
	
	/**
	 * @return verdadeiro se a lista não for nula nem vazia e houver mensagens do tipo information.
	 */
	public boolean hasInformacoes () {
		
		return mensagens != null && !mensagens.isEmpty() && isInformationPresent();
		
	}
	
	/**
	 * @return verdadeiro se a lista não for nula nem vazia e houver mensagens do tipo success.
	 */
	public boolean hasSucessos () {
		
		return mensagens != null && !mensagens.isEmpty() && isSuccessPresent();
		
	}
	
	/**
	 * Limpar as mensagens.
	 */
	public void clear () {
		
		mensagens.clear();
		
	}
	
}
