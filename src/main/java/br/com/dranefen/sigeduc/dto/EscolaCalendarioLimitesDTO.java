/*
 * Bundles a school, its calendar and its list of grade-entry limits into one object, so the three
 * move together. Each getter returns exactly the reference its setter stored.
 */
package br.com.dranefen.sigeduc.dto;

import java.util.List;

public class EscolaCalendarioLimitesDTO extends GenericDTO {
    private EscolaDTO escola;
    private CalendarioEscolarDTO calendario;
    /**
     * Null until set. Nothing here checks that each entry's idEscola matches the id of escola.
     */
    private List<LimiteLancamentoNotasDTO> limiteLancamentoNotas;

    public EscolaDTO getEscola() {
        return escola;
    }

    public void setEscola(EscolaDTO escola) {
        this.escola = escola;
    }

    public CalendarioEscolarDTO getCalendario() {
        return calendario;
    }

    public void setCalendario(CalendarioEscolarDTO calendario) {
        this.calendario = calendario;
    }

    public List<LimiteLancamentoNotasDTO> getLimiteLancamentoNotas() {
        return limiteLancamentoNotas;
    }

    public void setLimiteLancamentoNotas(List<LimiteLancamentoNotasDTO> limiteLancamentoNotas) {
        this.limiteLancamentoNotas = limiteLancamentoNotas;
    }
}
