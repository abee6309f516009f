/*
 * Carries one extra-lesson record for a teacher and a class: the number of lessons, a kind code,
 * two nullable dates and a day string. The static nomeTipo turns a kind code into its display
 * label and does not read any instance state.
 */
package br.com.dranefen.sigeduc.dto;

public class AulaExtraDTO extends GenericDTO {
    private int idProfessor;
    private int idTurma;

    /**
     * Kind codes meant for the tipo field. nomeTipo gives codes 1, 3 and 4 their own labels.
     */
    public static final int REPOSICAO = 1;
    public static final int ADICIONAL = 2;
    public static final int ADICIONAL_SABADO_LETIVO = 3;
    public static final int ADICIONAL_RECUPERACAO = 4;

    private int numeroAulas;
    private int tipo;
    /**
     * Both dates are boxed Longs, so they read null until set, while the primitive ids and counts
     * read 0.
     */
    private Long dataAula;
    private Long dataAulaReposta;
    private String dia;

    public int getIdTurma() {
        return idTurma;
    }
    public void setIdTurma(int idTurma) {
        this.idTurma = idTurma;
    }
    public int getNumeroAulas() {
        return numeroAulas;
    }
    public void setNumeroAulas(int numeroAulas) {
        this.numeroAulas = numeroAulas;
    }
    public int getTipo() {
        return tipo;
    }
    public void setTipo(int tipo) {
        this.tipo = tipo;
    }
    public Long getDataAula() {
        return dataAula;
    }
    public void setDataAula(Long dataAula) {
        this.dataAula = dataAula;
    }
    public Long getDataAulaReposta() {
        return dataAulaReposta;
    }
    public void setDataAulaReposta(Long dataAulaReposta) {
        this.dataAulaReposta = dataAulaReposta;
    }

    public int getIdProfessor() {
        return idProfessor;
    }

    public void setIdProfessor(int idProfessor) {
        this.idProfessor = idProfessor;
    }

    public String getDia() {
        return dia;
    }

    public void setDia(String dia) {
        this.dia = dia;
    }

    /**
     * Codes 1, 3 and 4 are matched explicitly, and every other value falls through to "Adicional".
     * That includes ADICIONAL (2), 0 and unknown codes, so nomeTipo(2) and nomeTipo(7) both return
     * "Adicional".
     */
    public static String nomeTipo(int tipo) {
        if (tipo == REPOSICAO) {
            return "Reposição";
        } else if (tipo == ADICIONAL_SABADO_LETIVO) {
            return "Sábado Letivo";
        } else if (tipo == ADICIONAL_RECUPERACAO) {
            return "Recuperação";
        } else {
            return "Adicional";
        }
    }
}
