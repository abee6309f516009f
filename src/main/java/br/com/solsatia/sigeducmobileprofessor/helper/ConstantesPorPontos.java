/*
 * Grading thresholds ten times those in SIGConstantes, with the same minimum attendance of 75.
 */
package br.com.solsatia.sigeducmobileprofessor.helper;

public class ConstantesPorPontos {
	
	public static double NOTA_MIN = 25;
	public static double MEDIA_NATURAL = 60;
	public static double MEDIA_RECUPERACAO = 50;
	public static double FREQUENCIA_MIN = 75;

}
