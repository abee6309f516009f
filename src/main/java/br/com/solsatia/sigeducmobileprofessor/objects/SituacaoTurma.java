/*
 * Defines class situations as id and description pairs and maps an id to its description text.
 */
package br.com.solsatia.sigeducmobileprofessor.objects;

public class SituacaoTurma {
	
	public static SituacaoTurma ABERTA = new SituacaoTurma(1, "ABERTA");
	
	public static SituacaoTurma CONSOLIDADA = new SituacaoTurma(3, "CONSOLIDADA");
	
	public static SituacaoTurma EXCLUIDA = new SituacaoTurma(4, "EXCLUÍDA");
	
	private int id;
	
	private String descricao;

	public SituacaoTurma(int id, String descricao) {
		super();
		this.id = id;
		this.descricao = descricao;
	}

	public int getId() {
		return id;
	}

	public String getDescricao() {
		return descricao;
	}
	
	/**
	 * Ids 1, 3 and 4 map to their descriptions; 2 or any other id returns null, so callers must
	 * handle a null result.
	 */
	public static String getDescricaoById(int id){
		if(id == SituacaoTurma.ABERTA.getId()){
			return SituacaoTurma.ABERTA.getDescricao();
		}
		else if(id == SituacaoTurma.CONSOLIDADA.getId()){
			return SituacaoTurma.CONSOLIDADA.getDescricao();
		}
		else if(id == SituacaoTurma.EXCLUIDA.getId()){
			return SituacaoTurma.EXCLUIDA.getDescricao();
		}		
		else{
			return null;
		}
	}

}
