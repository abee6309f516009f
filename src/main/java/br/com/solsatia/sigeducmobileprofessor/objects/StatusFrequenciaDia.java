/*
 * Status values a day's attendance entry can take.
 */
package br.com.solsatia.sigeducmobileprofessor.objects;

public enum StatusFrequenciaDia {
	
	LANCADA,
	NAO_LANCADA,
	FERIADO,
	INTERRUPCAO,
	AULA_EXTRA

}
