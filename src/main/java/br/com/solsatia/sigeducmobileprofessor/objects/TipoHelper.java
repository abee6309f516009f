package br.com.solsatia.sigeducmobileprofessor.objects;

/**
 * Telas que tem ajuda; o nome de cada tipo tambem marca nas preferencias que a ajuda ja foi vista.
 */
public enum TipoHelper {

	TURMAS(1, "Minhas turmas"),
	MENU(2, "Menu principal"),
	FREQUENCIAS(3, "Frequências"),
	CONTEUDO(4, "Conteúdos ministrados"),
	NOTAS(5, "Notas");

	private int id;
	private String titulo;

	TipoHelper(int id, String titulo) {
		this.id = id;
		this.titulo = titulo;
	}

	public int getId() {
		return id;
	}

	public String getTitulo() {
		return titulo;
	}

	public static TipoHelper getTipoById(int id) {
		for (TipoHelper tipo : values()) {
			if (tipo.getId() == id) {
				return tipo;
			}
		}
		return null;
	}
}
