/*
 * The two calendar modes: attendance or content.
 */
package br.com.solsatia.sigeducmobileprofessor.objects;

public enum TipoCalendario {
	
	FREQUENCIA,
	CONTEUDO

}
