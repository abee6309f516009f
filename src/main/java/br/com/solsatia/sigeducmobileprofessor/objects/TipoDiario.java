/*
 * Enumerates the kinds of class record book and answers which features each kind allows. A numeric
 * id is turned into a constant by comparing it with the constants' ordinals. Instance checks group
 * the kinds for grades, attendance, content, EJA, the 25-point kinds, and the POR_COMPETENCIAS and
 * polivalente groups. Because ids are ordinals, declaration order is part of the contract:
 * inserting, removing or reordering a constant changes which kind every stored id means.
 */
package br.com.solsatia.sigeducmobileprofessor.objects;

public enum TipoDiario {

	PADRAO, 
	POR_COMPETENCIAS, 
	POLIVALENTE, 
	EJA_MEDIO, 
	EJA_POLIVALENTE, 
	EJA_FUNDAMENTAL, 
	CEJA_FUNDAMENTAL, 
	MEDIO_INOVADOR_NOTURNO_DIFERENCIADO,
	CEJA_MEDIO, 
	PROJETO_CONQUISTA, 
	PADRAO_SEM_PROGESSAO_PARCIAL, 
	MULTISSERIADA, 
	CORRECAO_FLUXO, 
	CORRECAO_FLUXO_II, 
	EDUCACAO_ESPECIAL, 
	EJA_FUNDAMENTAL_SEM_PROGRESSAO_PARCIAL, 
	CEJA_APENAS_MEDIA_FINAL,
	EJA_MEDIO_SEM_PROGRESSAO_PARCIAL,
	POR_COMPETENCIAS_INTEGRAL,
	POLIVALENTE_INTEGRAL,
	VINTE_E_CINCO_PONTOS,
	POLIVALENTE_VINTE_E_CINCO_PONTOS;
	
	public static TipoDiario getTipoDiarioById(int id){
		
		// Default for any id not matched below: ids 10, 14 and 16 (PADRAO_SEM_PROGESSAO_PARCIAL,
		// EDUCACAO_ESPECIAL, CEJA_APENAS_MEDIA_FINAL) have no line, so they, like 22 or -1,
		// resolve to PADRAO.
		TipoDiario tipo = TipoDiario.PADRAO;
		
		// Each assignment keeps the previous value unless the id equals that constant's ordinal;
		// ordinals are unique, so at most one line matches, and 20 ends as VINTE_E_CINCO_PONTOS.
		tipo = id == TipoDiario.POR_COMPETENCIAS.ordinal() ? TipoDiario.POR_COMPETENCIAS : tipo;
		tipo = id == TipoDiario.POLIVALENTE.ordinal() ? TipoDiario.POLIVALENTE : tipo;
		tipo = id == TipoDiario.EJA_MEDIO.ordinal() ? TipoDiario.EJA_MEDIO : tipo;
		tipo = id == TipoDiario.EJA_POLIVALENTE.ordinal() ? TipoDiario.EJA_POLIVALENTE : tipo;
		tipo = id == TipoDiario.EJA_FUNDAMENTAL.ordinal() ? TipoDiario.EJA_FUNDAMENTAL : tipo;
		tipo = id == TipoDiario.MEDIO_INOVADOR_NOTURNO_DIFERENCIADO.ordinal() ? TipoDiario.MEDIO_INOVADOR_NOTURNO_DIFERENCIADO : tipo;
		tipo = id == TipoDiario.CEJA_FUNDAMENTAL.ordinal() ? TipoDiario.CEJA_FUNDAMENTAL : tipo;
		tipo = id == TipoDiario.CEJA_MEDIO.ordinal() ? TipoDiario.CEJA_MEDIO : tipo;
		tipo = id == TipoDiario.PROJETO_CONQUISTA.ordinal() ? TipoDiario.PROJETO_CONQUISTA : tipo;
		tipo = id == TipoDiario.MULTISSERIADA.ordinal() ? TipoDiario.MULTISSERIADA : tipo;
		tipo = id == TipoDiario.CORRECAO_FLUXO.ordinal() ? TipoDiario.CORRECAO_FLUXO : tipo;
		tipo = id == TipoDiario.CORRECAO_FLUXO_II.ordinal() ? TipoDiario.CORRECAO_FLUXO_II : tipo;
		tipo = id == TipoDiario.EJA_FUNDAMENTAL_SEM_PROGRESSAO_PARCIAL.ordinal() ? TipoDiario.EJA_FUNDAMENTAL_SEM_PROGRESSAO_PARCIAL : tipo;
		tipo = id == TipoDiario.EJA_MEDIO_SEM_PROGRESSAO_PARCIAL.ordinal() ? TipoDiario.EJA_MEDIO_SEM_PROGRESSAO_PARCIAL : tipo;
		tipo = id == TipoDiario.POR_COMPETENCIAS_INTEGRAL.ordinal() ? TipoDiario.POR_COMPETENCIAS_INTEGRAL : tipo;
		tipo = id == TipoDiario.POLIVALENTE_INTEGRAL.ordinal() ? TipoDiario.POLIVALENTE_INTEGRAL : tipo;
		tipo = id == TipoDiario.VINTE_E_CINCO_PONTOS.ordinal() ? TipoDiario.VINTE_E_CINCO_PONTOS : tipo;
		tipo = id == TipoDiario.POLIVALENTE_VINTE_E_CINCO_PONTOS.ordinal() ? TipoDiario.POLIVALENTE_VINTE_E_CINCO_PONTOS : tipo;
		
		return tipo;
	}
	
	/**
	 * True only for ordinals 20 and 21.
	 */
	public boolean is25Pontos() {
		return this.equals(VINTE_E_CINCO_PONTOS) || this.equals(POLIVALENTE_VINTE_E_CINCO_PONTOS);
	}
	
	/**
	 * Neither 25-point kind is in this set; TurmaHelper still admits them to grades by also
	 * testing is25Pontos.
	 */
	public boolean isHabilitadaNotas(){
		return this.equals(TipoDiario.PADRAO) 				|| this.equals(TipoDiario.PADRAO_SEM_PROGESSAO_PARCIAL) || 
				this.equals(TipoDiario.EJA_MEDIO) 			|| this.equals(TipoDiario.EJA_FUNDAMENTAL) 				|| 
				this.equals(TipoDiario.EJA_FUNDAMENTAL_SEM_PROGRESSAO_PARCIAL) || this.equals(TipoDiario.EJA_MEDIO_SEM_PROGRESSAO_PARCIAL) || 
				this.equals(TipoDiario.EJA_POLIVALENTE) 	|| this.equals(TipoDiario.POLIVALENTE);
	}
	
	/**
	 * Unlike the grade set, adds CORRECAO_FLUXO, CORRECAO_FLUXO_II,
	 * MEDIO_INOVADOR_NOTURNO_DIFERENCIADO, POR_COMPETENCIAS and both 25-point kinds, and leaves
	 * out EJA_POLIVALENTE.
	 */
	public boolean isHabilitadaFrequencias(){
		return this.equals(TipoDiario.PADRAO) 				|| this.equals(TipoDiario.PADRAO_SEM_PROGESSAO_PARCIAL) || 
				this.equals(TipoDiario.EJA_MEDIO) 			|| this.equals(TipoDiario.EJA_FUNDAMENTAL) 				|| 
				this.equals(TipoDiario.EJA_FUNDAMENTAL_SEM_PROGRESSAO_PARCIAL) || this.equals(TipoDiario.EJA_MEDIO_SEM_PROGRESSAO_PARCIAL) || 
				this.equals(TipoDiario.CORRECAO_FLUXO) 		|| this.equals(TipoDiario.CORRECAO_FLUXO_II) 			|| 		
				this.equals(TipoDiario.MEDIO_INOVADOR_NOTURNO_DIFERENCIADO) || 
				this.equals(TipoDiario.POLIVALENTE)			|| this.equals(TipoDiario.POR_COMPETENCIAS)				||
				this.equals(VINTE_E_CINCO_PONTOS)				|| this.equals(POLIVALENTE_VINTE_E_CINCO_PONTOS);
	}
	
	/**
	 * Same set as attendance except POLIVALENTE_VINTE_E_CINCO_PONTOS, the only attendance kind
	 * left out.
	 */
	public boolean isHabilitadaConteudos(){
		return this.equals(TipoDiario.PADRAO)						|| this.equals(VINTE_E_CINCO_PONTOS) 					|| this.equals(TipoDiario.PADRAO_SEM_PROGESSAO_PARCIAL) || 
				this.equals(TipoDiario.EJA_MEDIO) 				|| this.equals(TipoDiario.EJA_FUNDAMENTAL) 				|| this.equals(TipoDiario.EJA_FUNDAMENTAL_SEM_PROGRESSAO_PARCIAL) || 
				this.equals(TipoDiario.EJA_MEDIO_SEM_PROGRESSAO_PARCIAL) 	|| this.equals(TipoDiario.CORRECAO_FLUXO) || this.equals(TipoDiario.CORRECAO_FLUXO_II) || 
				this.equals(TipoDiario.MEDIO_INOVADOR_NOTURNO_DIFERENCIADO) || this.equals(TipoDiario.POLIVALENTE) || this.equals(TipoDiario.POR_COMPETENCIAS);
	}
	
	/**
	 * Matches the five EJA_ kinds; the CEJA_ kinds are not counted.
	 */
	public boolean isEja(){
		return this.equals(EJA_FUNDAMENTAL) || this.equals(EJA_FUNDAMENTAL_SEM_PROGRESSAO_PARCIAL) || 
				this.equals(EJA_MEDIO) || this.equals(EJA_MEDIO_SEM_PROGRESSAO_PARCIAL) || this.equals(EJA_POLIVALENTE);
	}
	
	/**
	 * Only the plain kind matches; POR_COMPETENCIAS_INTEGRAL does not.
	 */
	public boolean isCompetenciasHabilidades(){
		return this.equals(POR_COMPETENCIAS);
	}
	
	/**
	 * POLIVALENTE_INTEGRAL and POLIVALENTE_VINTE_E_CINCO_PONTOS are not counted.
	 */
	public boolean isPolivalente(){
		return this.equals(POLIVALENTE) || this.equals(EJA_POLIVALENTE);
	}
	
	/**
	 * Combines the two checks above, so it is true for exactly three kinds: POR_COMPETENCIAS,
	 * POLIVALENTE and EJA_POLIVALENTE.
	 */
	public boolean isAnosIniciais(){
		return isCompetenciasHabilidades() || isPolivalente();
	}

}
