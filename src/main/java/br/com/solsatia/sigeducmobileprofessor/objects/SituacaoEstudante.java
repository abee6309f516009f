/*
 * Defines fixed student situations in two separate numbering schemes, one for enrollment
 * (MATRICULA_) and one for grade level (SERIE_), each pairing an id with a long and a short string
 * resource. Each lookup maps a numeric id to the matching constant of its own scheme and falls
 * back to the enrolled situation for unknown ids. Display text is picked from the two resources by
 * screen orientation, and the activity checks treat only the transferred situation as inactive.
 */
package br.com.solsatia.sigeducmobileprofessor.objects;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.GenericApplicationSIGEduc;

public class SituacaoEstudante {

    /**
     * Ids overlap between the two schemes: 2 is MATRICULA_MATRICULADO but SERIE_APROVADO, and 8 is
     * MATRICULA_RECUPERACAO but SERIE_REPROVADO_FREQUENCIA, so an id must be resolved with its own
     * scheme's lookup.
     */
    public static final SituacaoEstudante MATRICULA_MATRICULADO = new SituacaoEstudante(2, R.string.res_matriculado, R.string.res_matriculado_short);
    public static final SituacaoEstudante MATRICULA_APROVADO = new SituacaoEstudante(5, R.string.res_aprovado, R.string.res_aprovado_short);
    public static final SituacaoEstudante MATRICULA_REPROVADO = new SituacaoEstudante(6, R.string.res_retido, R.string.res_retido_short);
    public static final SituacaoEstudante MATRICULA_RECUPERACAO = new SituacaoEstudante(8, R.string.res_recuperacao, R.string.res_recuperacao_short);
    public static final SituacaoEstudante MATRICULA_TRANSFERIDO = new SituacaoEstudante(9, R.string.res_transferido, R.string.res_transferido_short);
    public static final SituacaoEstudante SERIE_MATRICULADO = new SituacaoEstudante(1, R.string.res_matriculado, R.string.res_matriculado_short);
    public static final SituacaoEstudante SERIE_APROVADO = new SituacaoEstudante(2, R.string.res_aprovado, R.string.res_aprovado_short);
    public static final SituacaoEstudante SERIE_REPROVADO = new SituacaoEstudante(3, R.string.res_retido, R.string.res_retido_short);
    public static final SituacaoEstudante SERIE_TRANSFERIDO = new SituacaoEstudante(6, R.string.res_transferido, R.string.res_transferido_short);
    public static final SituacaoEstudante SERIE_PROGRESSAO_PARCIAL = new SituacaoEstudante(7, R.string.res_progressao_parcial, R.string.res_progressao_parcial_short);
    public static final SituacaoEstudante SERIE_REPROVADO_FREQUENCIA = new SituacaoEstudante(8, R.string.res_retido_frequencia, R.string.res_retido_frequencia_short);
    private int id;
    private int descricao;
    private int descricaoShort;

    /**
     * Private, so the listed constants are the only instances.
     */
    private SituacaoEstudante(int id, int descricao, int descricaoShort) {
        super();
        this.id = id;
        this.descricao = descricao;
        this.descricaoShort = descricaoShort;
    }

    public int getId() {
        return id;
    }

    /**
     * Checks ids 5, 8, 6 and 9 in turn; any other value, such as 2, 0 or a negative number, gives
     * MATRICULA_MATRICULADO.
     */
    public static SituacaoEstudante getSituacaoMatriculaById(int id) {
        if (id == SituacaoEstudante.MATRICULA_APROVADO.getId()) {
            return MATRICULA_APROVADO;
        } else if (id == SituacaoEstudante.MATRICULA_RECUPERACAO.getId()) {
            return MATRICULA_RECUPERACAO;
        } else if (id == SituacaoEstudante.MATRICULA_REPROVADO.getId()) {
            return MATRICULA_REPROVADO;
        } else if (id == SituacaoEstudante.MATRICULA_TRANSFERIDO.getId()) {
            return MATRICULA_TRANSFERIDO;
        } else {
            return MATRICULA_MATRICULADO;
        }
    }

    /**
     * An id of 7 gives SERIE_PROGRESSAO_PARCIAL; ids such as 0 or 5 match no constant and fall
     * back to SERIE_MATRICULADO.
     */
    public static SituacaoEstudante getSituacaoSerieById(int id) {
        if (id == SituacaoEstudante.SERIE_APROVADO.getId()) {
            return SERIE_APROVADO;
        } else if (id == SituacaoEstudante.SERIE_REPROVADO.getId()) {
            return SERIE_REPROVADO;
        } else if (id == SituacaoEstudante.SERIE_TRANSFERIDO.getId()) {
            return SERIE_TRANSFERIDO;
        } else if (id == SituacaoEstudante.SERIE_PROGRESSAO_PARCIAL.getId()) {
            return SERIE_PROGRESSAO_PARCIAL;
        } else if (id == SituacaoEstudante.SERIE_REPROVADO_FREQUENCIA.getId()) {
            return SERIE_REPROVADO_FREQUENCIA;
        } else {
            return SERIE_MATRICULADO;
        }
    }

    /**
     * Returns a string resource id, not text: the short form in portrait and the long form
     * otherwise.
     */
    public static int getDescricao(GenericApplicationSIGEduc applicationSigEduc, SituacaoEstudante situacao) {
        return applicationSigEduc.isPortrait() ? situacao.descricaoShort : situacao.descricao;
    }

    /**
     * Always the long form, whatever the orientation.
     */
    public int getDescricao() {
        return descricao;
    }

    /**
     * Compares only ids, so passing MATRICULA_REPROVADO (id 6) here also gives false; pass a
     * SERIE_ situation.
     */
    public static boolean isSituacaoSerieAtiva(SituacaoEstudante situacao) {
        return situacao.getId() != SERIE_TRANSFERIDO.getId();
    }

    /**
     * Only id 9 counts as inactive.
     */
    public static boolean isSituacaoMatriculaAtiva(SituacaoEstudante situacao) {
        return situacao.getId() != MATRICULA_TRANSFERIDO.getId();
    }
}
