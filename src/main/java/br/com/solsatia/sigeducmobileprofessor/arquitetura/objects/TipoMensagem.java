package br.com.solsatia.sigeducmobileprofessor.arquitetura.objects;

/**
 * Os tipos de mensagens.
 * 
 * 
 */
public enum TipoMensagem {
	
	/**
	 * Each constant has a matching adicionar method in ListaMensagens and an is* check in
	 * Mensagem.
	 */
	ERRO,
	WARNING,
	INFORMATION,
	SUCCESS;
	
}
