/*
 * Feeds a list of EJA enrollments to a ListView, one row per MatriculaComponente, with two
 * bimester grade fields and the annual average. The constructor turns the school's active
 * grade-entry deadlines into a per-unit date array. getView builds each row once and stores the
 * view and its HolderNotasEJA in NotasFragment.cachedViews by position. On the first load it fills
 * the grades, locks fields whose deadline has passed, and attaches NotaWatcher and
 * CorrigeFormatacaoOnFocusChangeListener. Clicks on locked fields come back to onClick, which
 * shows the deadline message kept in the field's tag.
 */
package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.Formatador;
import br.com.solsatia.sigeducmobileprofessor.dominio.LimiteLancamentoNotas;
import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponente;
import br.com.solsatia.sigeducmobileprofessor.fragment.NotasFragment;
import br.com.solsatia.sigeducmobileprofessor.objects.SituacaoEstudante;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adapter das notas de turmas EJA (dois bimestres), com views e holders em cache no NotasFragment.
 */

public class NotasListAdapterEJA extends BaseAdapter implements View.OnClickListener {

    private Activity context;
    private List<MatriculaComponente> estudantes;
    /**
     * Holds one deadline per unit at index unit minus one. Only indexes 0 and 1 are read here, and
     * a null entry means that unit is never locked.
     */
    private Date[] limites;

    public NotasListAdapterEJA(Activity activity, List<MatriculaComponente> matriculas) {
        this.context = activity;
        this.estudantes = matriculas;

        // Deadlines are read from the first enrollment's school, so the list must not be empty,
        // and every row is treated as sharing the same deadlines.
        List<LimiteLancamentoNotas> limiteLancamentoNotas = estudantes.get(0).getTurma().getEscola().getLimiteLancamentoNotas();
        this.limites = new Date[4];

        for (LimiteLancamentoNotas lancamentoNotas : limiteLancamentoNotas) {
            if (lancamentoNotas.isAtivo()) {
                // For example, unit 2 lands in limites[1]. A unit outside 1 to 4 throws
                // ArrayIndexOutOfBoundsException, and when two active entries share a unit the
                // later one wins.
                limites[lancamentoNotas.getUnidade() - 1] = lancamentoNotas.getDataLimite();
            }
        }
    }

    @Override
    public int getCount() {
        return estudantes.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public MatriculaComponente getItem(int position) {
        return estudantes.get(position);
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        // The convertView passed in is replaced by the view cached for this position, so each row
        // keeps its own view and its typed-in text across scrolling.
        itemView = (View) NotasFragment.cachedViews[position][NotasFragment.NOTAS];
        HolderNotasEJA holder;
        if (itemView == null) {
            // Transferred enrollments get a layout without grade fields. Inflating with a null
            // parent leaves the view without layout params, which is why they are set explicitly
            // below.
            itemView = context
                    .getLayoutInflater()
                    .inflate(
                            getItem(position).getIdSituacaoMatricula() ==
                                    SituacaoEstudante.MATRICULA_TRANSFERIDO.getId() ? R.layout.notas_listview_transferido : R.layout.notas_listview_notas_eja, null
                    );
            itemView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.notas_itens_height))
            );
            itemView.setId(position);
            NotasFragment.cachedViews[position][NotasFragment.NOTAS] = itemView;
        }

        holder = (HolderNotasEJA) NotasFragment.cachedViews[position][NotasFragment.HOLDER];
        if (holder == null) {
            holder = new HolderNotasEJA(context);
            NotasFragment.cachedViews[position][NotasFragment.HOLDER] = holder;
        }

        // The flag makes the setup run once per holder; without it, each getView would stack
        // another pair of text watchers on the same fields. Transferred rows are never set up, so
        // their holder keeps no field references.
        if (!holder.full_loaded_notas && getItem(position).getIdSituacaoMatricula() != SituacaoEstudante.MATRICULA_TRANSFERIDO.getId()) {
            iniciarHolder(holder, itemView, position);

            MatriculaComponente matricula = getItem(position);

            if (matricula != null) {
                // Runs after iniciarHolder, so a locked field's position tag is overwritten with
                // the deadline message that onClick reads.
                iniciarLimitesDeNotas(holder);
                iniciarNotas(holder, matricula);
                configurarNotas(holder, matricula);
            } else {
                Log.e("NotasListAdapter", "Matricula Componente Nula!");
            }
            holder.full_loaded_notas = true;
        }

        return itemView;
    }

    private void iniciarHolder(HolderNotasEJA holderNotasEJA, View itemView, int position) {
        holderNotasEJA.edtNota1B = (EditText) itemView.findViewById(R.id.edtNota1b);
        holderNotasEJA.edtNota1B.setTag(position);
        holderNotasEJA.edtNota2B = (EditText) itemView.findViewById(R.id.edtNota2b);
        holderNotasEJA.edtNota2B.setTag(position);

        holderNotasEJA.txtViewMediaAnual = (TextView) itemView.findViewById(R.id.txMediaAnual);

        holderNotasEJA.position = position;
    }

    private void iniciarNotas(HolderNotasEJA holder, MatriculaComponente matricula) {

        if (matricula.getNota1B() != null && matricula.getNota1B().getNota() != null) {
            holder.edtNota1B.setText(Formatador.getInstance().formatarDecimal1(matricula.getNota1B().getNota()));
        }

        if (matricula.getNota2B() != null && matricula.getNota2B().getNota() != null) {
            holder.edtNota2B.setText(Formatador.getInstance().formatarDecimal1(matricula.getNota2B().getNota()));
        }

        if (matricula.getMediaAnual() != null) {
            holder.txtViewMediaAnual.setText(Formatador.getInstance().formatarDecimal1(matricula.getMediaAnual()));
        }
    }

    private void configurarNotas(HolderNotasEJA holder, MatriculaComponente matricula) {

        holder.edtNota1B.addTextChangedListener(new NotaWatcher(holder, holder.edtNota1B, matricula));
        holder.edtNota1B.setOnFocusChangeListener(new CorrigeFormatacaoOnFocusChangeListener());
        holder.edtNota2B.addTextChangedListener(new NotaWatcher(holder, holder.edtNota2B, matricula));
        holder.edtNota2B.setOnFocusChangeListener(new CorrigeFormatacaoOnFocusChangeListener());

    }

    private void iniciarLimitesDeNotas(HolderNotasEJA holder) {
        // A field is locked only when the current moment is strictly after its deadline. For
        // example, a deadline at midnight locks the field from any instant past that midnight.
        Calendar calendarioAtual = Calendar.getInstance(Locale.getDefault());
        Calendar calendarioLimite = Calendar.getInstance(Locale.getDefault());

        if (limites[0] != null) {
            calendarioLimite.setTime(limites[0]);
            if (calendarioAtual.after(calendarioLimite)) {
                // The field stays clickable but can no longer take focus from touch, so a tap
                // reaches onClick instead of starting text entry.
                holder.edtNota1B.setFocusableInTouchMode(false);
                holder.edtNota1B.setBackgroundColor(context.getResources().getColor(R.color.grey_notas));
                holder.edtNota1B.setTag(context.getString(R.string.erro_data_limite_nota) + Formatador.getInstance().formatarData(calendarioLimite.getTime()));
                holder.edtNota1B.setOnClickListener(this);
            }
        }

        if (limites[1] != null) {
            calendarioLimite.setTime(limites[1]);

            if (calendarioAtual.after(calendarioLimite)) {
                holder.edtNota2B.setFocusableInTouchMode(false);
                holder.edtNota2B.setBackgroundColor(context.getResources().getColor(R.color.grey_notas));
                holder.edtNota2B.setTag(context.getString(R.string.erro_data_limite_nota) + Formatador.getInstance().formatarData(calendarioLimite.getTime()));
                holder.edtNota2B.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Acts only when SIGRelativeLayout.TOUCH_CODE equals R.id.layoutNotas; otherwise a tap on
        // a locked field does nothing.
        if (SIGRelativeLayout.TOUCH_CODE == R.id.layoutNotas) {
            final String mensagem = (String) v.getTag();

            // A null or empty tag shows the "field not loaded" warning instead of the deadline
            // message.
            if (mensagem != null && !mensagem.isEmpty()) {
                ((FragmentChangeActivity) context).adicionarEMostrarInformacao(mensagem);
            } else {
                ((FragmentChangeActivity) context).adicionarEMostrarWarning(context.getString(R.string.erro_campo_nao_carregado));
            }
        }
    }
}
