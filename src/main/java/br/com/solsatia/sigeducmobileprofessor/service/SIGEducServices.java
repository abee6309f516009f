/*
 * Names of the server operations that tasks assign to their method field, as LoginTask does with
 * LOGIN and SincronizaEventosTask with SINCRONIZA_EVENTOS; interface fields are implicitly public,
 * static and final.
 */
package br.com.solsatia.sigeducmobileprofessor.service;

public interface SIGEducServices {

	static final String EXPORTAR_DADOS = "exportarDados";
	static final String LOGIN = "login";
	static final String SINCRONIZA_EVENTOS = "sincronizaEventos";
	
	static final String GET_CALENDARIO_ESCOLAR = "getCalendarioEscolar";
	static final String GET_COMPETENCIAS_HABILIDADES = "getCompetenciasHabilidades";
	static final String GET_CONTEUDOS = "getConteudos";
	static final String GET_ESCOLA_CALENDARIO_LIMITES = "getEscolaCalendarioLimites";
	/**
	 * The string value differs from the constant name; the value is what a task carries as its
	 * method.
	 */
	static final String GET_ESTUDANTES = "getEstudanteTurmas";
	static final String GET_EVENTOS = "getEventosProfessor";
	static final String GET_FOTO = "getFoto";
	static final String GET_INSTITUICOES = "getInstituicoes";
	static final String GET_TURMAS = "getTurmas";
	static final String GET_AULAS_EXTRAS = "getAulasExtras";
	
	static final String GET_FREQUENCIAS = "getFrequencias";
	
	static final String SEND_CONTEUDO = "sendConteudos";
	static final String SEND_FREQUENCIAS = "sendFrequencias";
	static final String SEND_NOTAS = "sendNotas";
	
}
