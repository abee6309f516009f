/*
 * Shared constants: two database selection flags, a description length limit, an activity name,
 * grading thresholds and the earliest class year.
 */
package br.com.solsatia.sigeducmobileprofessor.helper;

public class SIGConstantes {

	public static final boolean BANCO_INTERNO = true;
	public static final boolean BANCO_SIGEDUC = false;
	public static final int LIMITE_CARACTERES_DESCRICAO_COMPETENCIAS_HABILIDADES = 800;
	public static final String SIGEDUC_ACTIVITY = "br.com.dranefen.sigeduc.activity";

	public static double NOTA_MIN = 2.5;
	public static double MEDIA_NATURAL = 6.0;
	public static double MEDIA_RECUPERACAO = 5.0;
	public static double FREQUENCIA_MIN = 75.0;
	/**
	 * CalendarioEscolarHelper stops its year list at this value; unlike the flags above it is not
	 * final, so any code may reassign it.
	 */
	public static int ANO_LIMITE_TURMAS = 2013;

}
