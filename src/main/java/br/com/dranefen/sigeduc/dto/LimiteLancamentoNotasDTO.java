/*
 * States, for one school and one unit, the last date on which grades may be entered, together with
 * an active flag. It only holds values and performs no date comparison.
 */
package br.com.dranefen.sigeduc.dto;

public class LimiteLancamentoNotasDTO extends GenericDTO {
    private int idEscola;
    private int unidade;
    private Long dataLimite;
    /**
     * A primitive boolean that starts false, unlike the ativo fields in AvaliacaoUnidadeDTO and
     * MatriculaComponenteDTO. A new limit is inactive until setAtivo(true) is called.
     */
    private boolean ativo;

    public int getIdEscola() {
        return idEscola;
    }

    public void setIdEscola(int idEscola) {
        this.idEscola = idEscola;
    }

    public int getUnidade() {
        return unidade;
    }

    public void setUnidade(int unidade) {
        this.unidade = unidade;
    }

    public Long getDataLimite() {
        return dataLimite;
    }

    public void setDataLimite(Long dataLimite) {
        this.dataLimite = dataLimite;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }
}
