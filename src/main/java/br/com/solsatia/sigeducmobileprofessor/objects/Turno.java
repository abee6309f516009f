/*
 * Defines school shifts as id, description and sigla triples and resolves a nullable id to one of
 * them.
 */
package br.com.solsatia.sigeducmobileprofessor.objects;

public class Turno {

	/**
	 * INTEGRAL and INTERMEDIARIO share the sigla "I", so a sigla does not identify a shift on its
	 * own.
	 */
	public static final Turno INTEGRAL = new Turno(1, "INTEGRAL", "I");

	public static final Turno MATUTINO = new Turno(2, "MATUTINO", "M");

	public static final Turno INTERMEDIARIO = new Turno(3, "INTERMEDIARIO", "I");

	public static final Turno VESPERTINO = new Turno(4, "VESPERTINO", "V");

	public static final Turno NOTURNO = new Turno(5, "NOTURNO", "N");

	private int id;

	private String descricao;
	
	private String sigla;

	public Turno(int id, String descricao, String sigla) {
		super();
		this.id = id;
		this.descricao = descricao;
		this.sigla = sigla;
	}

	public int getId() {
		return id;
	}

	public String getDescricao() {
		return descricao;
	}
	
	public String getSigla() {
		return sigla;
	}
	
	/**
	 * Checks null first, then unboxes the id and compares it with each constant; any id outside 1
	 * to 5 also returns null, so callers must check the result.
	 */
	public static Turno getTurnoById(Integer id){
		
		if(null == id){
			return null;
		}
		
		if(id == Turno.INTEGRAL.id){
			return Turno.INTEGRAL;
		}		
		else if(id == Turno.MATUTINO.id){
			return Turno.MATUTINO;
		}
		else if(id == Turno.INTERMEDIARIO.id){
			return Turno.INTERMEDIARIO;
		}
		else if(id == Turno.VESPERTINO.id){
			return Turno.VESPERTINO;
		}
		else if(id == Turno.NOTURNO.id){
			return Turno.NOTURNO;
		}		
		else{
			return null;
		}
	}
}
