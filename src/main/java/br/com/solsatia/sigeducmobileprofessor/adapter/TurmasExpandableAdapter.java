/*
 * Presents a single Turma as an expandable list with one group row and one child row. The group
 * row shows the class code, the shift abbreviation and the enrolment count, followed by extra
 * details wrapped into rows by character count. The child row holds four buttons. Each button asks
 * TurmaHelper whether its destination is enabled, then creates the matching fragment, passes it
 * the turma through setObj, and switches the host activity's content to it. Buttons for
 * destinations that are not enabled are drawn in grey. The context must be a
 * FragmentChangeActivity, because every click handler casts it to that type.
 */
package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.AbstractFragment;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.solsatia.sigeducmobileprofessor.fragment.CalendarFragment;
import br.com.solsatia.sigeducmobileprofessor.fragment.ConteudoFragment;
import br.com.solsatia.sigeducmobileprofessor.fragment.EstudantesTurmaFragment;
import br.com.solsatia.sigeducmobileprofessor.fragment.NotasFragment;
import br.com.solsatia.sigeducmobileprofessor.objects.TipoDiario;
import br.com.solsatia.sigeducmobileprofessor.objects.TurmaHelper;

public class TurmasExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Host activity; it is cast to FragmentChangeActivity on every click, so any other Activity
     * type fails only when a button is tapped.
     */
    private Activity context;
    private Turma turma;
    /**
     * Holds the fragment most recently created by a button click, which is the one handed to
     * switchContent.
     */
    private AbstractFragment fragmentRedirect;
    /**
     * Running character total of the details in the current detail row; montarLinhaTurma resets it
     * and adicionarInformacao uses it to decide when to wrap.
     */
    private int width;
    /**
     * Detail row currently receiving text views; adicionarInformacao replaces it with a new
     * container whenever the width limit is exceeded.
     */
    private LinearLayout linha;
    /**
     * Holds the group and child views built most recently.
     */
    private ViewCache cache;

    public TurmasExpandableAdapter(Activity context, Turma turma) {
        super();
        this.context = context;
        this.turma = turma;
        this.cache = new ViewCache();
    }


    /**
     * Every group and child position maps to the same turma, since both counts below are fixed at
     * 1.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return turma;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        // A new layout is inflated on each call, and it must be stored in cache.child before
        // desabilitarBotoes runs, because that method finds the button views through cache.child.
        cache.child = inflater.inflate(R.layout.minhas_turmas_turma_opcoes, parent, false);
        View btAlunos = cache.child.findViewById(R.id.btAlunos);
        View btFrequencias = cache.child.findViewById(R.id.btFrequencias);
        View btNotas = cache.child.findViewById(R.id.btNotas);
        View btConteudos = cache.child.findViewById(R.id.btConteudos);

        // Greying only changes how the buttons look; their listeners are still attached, and each
        // one checks TurmaHelper again when clicked.
        desabilitarBotoes();

        // For competence and skill diaries the grades button is relabelled, and below it is wired
        // to the student list instead of NotasFragment.
        if (TipoDiario.getTipoDiarioById(turma.getTipoDiario()).isCompetenciasHabilidades()) {
            TextView rotulo = (TextView) cache.child.findViewById(R.id.btNotas_texto);
            rotulo.setText(R.string.lancarCompetenciasHabilidades);
        }

        btAlunos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TurmaHelper.isHabilitada(turma, context, EstudantesTurmaFragment.class, true)) {
                    fragmentRedirect = new EstudantesTurmaFragment();
                    fragmentRedirect.setObj(turma);
                    ((FragmentChangeActivity) context).switchContent(fragmentRedirect);
                }
            }
        });

        // In competence and skill diaries the grades button opens EstudantesTurmaFragment, behind
        // the same check the students button uses; otherwise it opens NotasFragment.
        if (TipoDiario.getTipoDiarioById(turma.getTipoDiario()).isCompetenciasHabilidades()) {
            btNotas.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (TipoDiario.getTipoDiarioById(turma.getTipoDiario()).isCompetenciasHabilidades()) {
                        if (TurmaHelper.isHabilitada(turma, context, EstudantesTurmaFragment.class, true)) {
                            fragmentRedirect = new EstudantesTurmaFragment();
                            fragmentRedirect.setObj(turma);
                            ((FragmentChangeActivity) context).switchContent(fragmentRedirect);
                        }
                    } else {
                        if (TurmaHelper.isHabilitada(turma, context, NotasFragment.class, true)) {
                            fragmentRedirect = new NotasFragment();
                            fragmentRedirect.setObj(turma);
                            ((FragmentChangeActivity) context).switchContent(fragmentRedirect);
                        }
                    }
                }
            });
        } else {
            btNotas.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (TurmaHelper.isHabilitada(turma, context, NotasFragment.class, true)) {
                        fragmentRedirect = new NotasFragment();
                        fragmentRedirect.setObj(turma);
                        ((FragmentChangeActivity) context).switchContent(fragmentRedirect);
                    }
                }
            });
        }

        btFrequencias.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TurmaHelper.isHabilitada(turma, context, CalendarFragment.class, true)) {
                    fragmentRedirect = new CalendarFragment();
                    fragmentRedirect.setObj(turma);
                    ((FragmentChangeActivity) context).switchContent(fragmentRedirect);
                }
            }
        });

        btConteudos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TurmaHelper.isHabilitada(turma, context, ConteudoFragment.class, true)) {
                    fragmentRedirect = new ConteudoFragment();
                    fragmentRedirect.setObj(turma);
                    ((FragmentChangeActivity) context).switchContent(fragmentRedirect);
                }
            }
        });
        return cache.child;

    }

    /**
     * A saturation of 0 produces a greyscale filter for the icons of disabled buttons. The grades
     * test mirrors getChildView by checking EstudantesTurmaFragment for competence diaries and
     * NotasFragment for all others.
     */
    private void desabilitarBotoes() {
        //Deixa em tons de cinza o texto e a imagem dos botões não habilitados
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);

        if (!TurmaHelper.isHabilitada(turma, context, EstudantesTurmaFragment.class, false)) {
            ((TextView) cache.child.findViewById(R.id.btAlunos_texto)).setTextColor(context.getResources().getColor(R.color.grey_4));
            ((ImageView) cache.child.findViewById(R.id.btAlunos_imagem)).setColorFilter(cf);
        }

        // Greys the grades button when the destination it would actually open, chosen by diary
        // type, is not enabled.
        if ((!TipoDiario.getTipoDiarioById(turma.getTipoDiario()).isCompetenciasHabilidades()
                && !TurmaHelper.isHabilitada(turma, context, NotasFragment.class, false)) ||
                (TipoDiario.getTipoDiarioById(turma.getTipoDiario()).isCompetenciasHabilidades() && !TurmaHelper.isHabilitada(turma, context, EstudantesTurmaFragment.class, false))) {
            ((TextView) cache.child.findViewById(R.id.btNotas_texto)).setTextColor(context.getResources().getColor(R.color.grey_4));
            ((ImageView) cache.child.findViewById(R.id.btNotas_imagem)).setColorFilter(cf);
        }

        if ( !TurmaHelper.isHabilitada(turma, context, CalendarFragment.class, false )){
            ((TextView) cache.child.findViewById(R.id.btFrequencias_texto)).setTextColor(context.getResources().getColor(R.color.grey_4));
            ((ImageView) cache.child.findViewById(R.id.btFrequencias_imagem)).setColorFilter(cf);
        }

        if (!TurmaHelper.isHabilitada(turma, context, ConteudoFragment.class, false)) {
            ((TextView) cache.child.findViewById(R.id.btConteudos_texto)).setTextColor(context.getResources().getColor(R.color.grey_4));
            ((ImageView) cache.child.findViewById(R.id.btConteudos_imagem)).setColorFilter(cf);
        }

    }

    @Override
    public Object getGroup(int groupPosition) {

        return turma;
    }

    @Override
    public int getGroupCount() {

        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        // Rebuilds the group row from scratch on every call and ignores convertView; the result is
        // read back from cache.group.
        montarLinhaTurma(parent);

        return cache.group;

    }

    private void montarLinhaTurma(ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View grupo = inflater.inflate(R.layout.minhas_turmas_turma, parent, false);
        // Resetting the counter here means the wrapping in adicionarInformacao starts from an
        // empty first row for each group view built.
        width = 0;
        TextView turmaNome = (TextView) grupo.findViewById(R.id.mt_nome);
        turmaNome.setText(turma.getCodigo());

        TextView turmaTurno = (TextView) grupo.findViewById(R.id.mt_icone_turno);
        turmaTurno.setText(turma.getTurno().getSigla());
        // The row shows only the abbreviation; tapping it shows the full shift description through
        // the host activity.
        turmaTurno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FragmentChangeActivity) context).adicionarEMostrarInformacao(turma.getTurno().getDescricao());
            }
        });

        TextView turmaMatriculados = (TextView) grupo.findViewById(R.id.mt_icone_matriculados);
        turmaMatriculados.setText(String.valueOf(turma.getTotalMatriculados()));
        // Tapping the count shows the number followed by the minhas_turmas_matriculados string.
        turmaMatriculados.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FragmentChangeActivity) context).adicionarEMostrarInformacao(turma.getTotalMatriculados() + context.getString(R.string.minhas_turmas_matriculados));
            }
        });

        adicionarInformacoes(inflater, grupo);

        cache.group = grupo;
    }

    private void adicionarInformacoes(LayoutInflater inflater, View grupo) {
        LinearLayout layout = (LinearLayout) grupo.findViewById(R.id.mt_agrupamento);
        // The first row container is added before any details, so adicionarInformacao always has a
        // current row to fill.
        linha = (LinearLayout) inflater.inflate(R.layout.minhas_turmas_turma_info_container, layout, false);
        layout.addView(linha);

        adicionarInformacao(inflater, layout, turma.getComponente());
        adicionarInformacao(inflater, layout, turma.getSerie());
        adicionarInformacao(inflater, layout, turma.getEtapaEnsinoSigla());
        adicionarInformacao(inflater, layout, turma.getPeriodoDescricao());
        adicionarInformacao(inflater, layout, turma.getModulo());
        // Adds the consolidated label only for consolidated classes; otherwise it passes null.
        adicionarInformacao(inflater, layout, turma.isConsolidada() ? context.getString(R.string.minhas_turmas_consolidada): null);
    }

    /**
     * Empty texts are skipped. For each text, its length is added to width, and if the total
     * passes the minhas_turmas_info_width integer resource, a new row is started with width reset
     * to that text's length. For example, with a limit of 20, width at 15 and an 8-character text,
     * the total becomes 23, so a new row opens and width becomes 8.
     */
    private void adicionarInformacao(LayoutInflater inflater, LinearLayout layout, String text) {
        if (ValidatorUtil.isNotEmpty(text)) {
            // Inflated against linha only for layout parameters; it is attached at the end, after
            // any row change, so it lands in the correct row.
            TextView informacao = (TextView) inflater.inflate(R.layout.minhas_turmas_turma_info, linha, false);
            informacao.setText(text);
            width += text.length();
            Integer minhasTurmasWidth = context.getResources().getInteger(R.integer.minhas_turmas_info_width);

            if (width > minhasTurmasWidth) {
                linha = (LinearLayout) inflater.inflate(R.layout.minhas_turmas_turma_info_container, layout, false);
                layout.addView(linha);
                width = text.length();
            }

            linha.addView(informacao);
        }
    }

    @Override
    public boolean hasStableIds() {

        return false;
    }

    /**
     * Children are not selectable as list items; clicks are handled by the buttons' own listeners
     * instead.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return false;
    }

    /**
     * Plain holder for the last group and child views built, shared between the build methods and
     * the getters that return them.
     */
    private class ViewCache {

        public View group;
        public View child;
    }
}
