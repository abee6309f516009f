/*
 * Feeds every enrollment of a class to a ListView, showing bimester grades, final exam, annual and
 * final averages, result and attendance. It chooses an EJA or standard holder and layout from the
 * class's diary type. Each row's view is built once and kept in holderViews by position, with its
 * HolderNotas as the view tag. On first load the row gets its grades, deadline locks and
 * listeners; after that, each getView only refreshes the name, the position and
 * holder.calcularNotas. Tapping the attendance text opens FrequenciaDialogFragment with the
 * enrollment, the holder and this adapter.
 */
package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.Formatador;
import br.com.solsatia.sigeducmobileprofessor.dominio.LimiteLancamentoNotas;
import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponente;
import br.com.solsatia.sigeducmobileprofessor.fragment.FrequenciaDialogFragment;
import br.com.solsatia.sigeducmobileprofessor.objects.SituacaoEstudante;
import br.com.solsatia.sigeducmobileprofessor.objects.TipoDiario;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adapter das notas, médias, resultado e frequência de cada matrícula, com uma view guardada por posição.
 */

public class NotasListAdapterLAND extends BaseAdapter {

    private Activity context;
    private List<MatriculaComponente> estudantes;
    /**
     * Has one slot per enrollment, sized in the constructor from the list's size at that time.
     */
    private View[] holderViews;
    /**
     * Holds one deadline per unit at index unit minus one; a null entry means the unit is never
     * locked.
     */
    private Date[] limites;

    public NotasListAdapterLAND(Activity activity, List<MatriculaComponente> matriculas) {
        this.context = activity;
        this.estudantes = matriculas;
        this.holderViews = new View[estudantes.size()];

        // Requires a non-empty list, because the deadlines are read from the first enrollment's
        // school.
        List<LimiteLancamentoNotas> limiteLancamentoNotas = estudantes.get(0).getTurma().getEscola().getLimiteLancamentoNotas();
        this.limites = new Date[4];

        for (LimiteLancamentoNotas lancamentoNotas : limiteLancamentoNotas) {
            if (lancamentoNotas.isAtivo()) {
                // For example, an active unit-3 entry sets limites[2]. Units outside 1 to 4 throw,
                // and a later active entry for the same unit replaces an earlier one.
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
    public View getView(int position, View itemView, ViewGroup group) {
        // The convertView is ignored in favour of the per-position cache, so typed text and
        // attached watchers stay with their own enrollment.
        itemView = holderViews[position];
        HolderNotas holder;
        MatriculaComponente matricula = getItem(position);

        if (itemView == null) {

            // The holder type follows this row's class, while iniciarHolder, iniciarNotas,
            // configurarNotas and iniciarLimitesDeNotas decide by the first enrollment's class.
            // The two agree when all rows share one class.
            if (TipoDiario.getTipoDiarioById(matricula.getTurma().getTipoDiario()).isEja()) {
                holder = new HolderNotasEJA(context);
            } else {
                holder = new HolderNotasPadrao(context);
            }

            // Transferred rows get only the name view bound and no grade fields.
            if (matricula.getIdSituacaoMatricula() == SituacaoEstudante.MATRICULA_TRANSFERIDO.getId()) {
                itemView = context
                        .getLayoutInflater()
                        .inflate(R.layout.notas_listview_transferido, group, false);
            } else {
                if (TipoDiario.getTipoDiarioById(matricula.getTurma().getTipoDiario()).isEja()) {
                    itemView = context
                            .getLayoutInflater()
                            .inflate(R.layout.notas_listview_notas_eja, group, false);
                } else {
                    itemView = context
                            .getLayoutInflater()
                            .inflate(R.layout.notas_listview_notas, group, false);
                }

                iniciarHolder(holder, itemView);
            }

            // Looked up for every row, transferred or not, because the name is set on each getView
            // call.
            holder.txtViewNome = (TextView) itemView.findViewById(R.id.textNome);
            itemView.setTag(holder);
            holderViews[position] = itemView;
        } else {
            holder = (HolderNotas) itemView.getTag();
        }
        holder.position = position;
        holder.txtViewNome.setText(matricula.getEstudante().getNome());

        // Setup runs once per holder, since repeating it would add duplicate text watchers. Both
        // flags are set together here, so either one being false reruns the whole setup.
        if ((!holder.full_loaded_notas || !holder.full_loaded_medias) && matricula.getIdSituacaoMatricula() != SituacaoEstudante.MATRICULA_TRANSFERIDO.getId()) {
            iniciarLimitesDeNotas(holder);
            iniciarNotas(holder, matricula);
            configurarNotas(holder, matricula);

            holder.full_loaded_notas = true;
            holder.full_loaded_medias = true;
        }

        // Runs on every getView, including the first, after the fields have been filled.
        holder.calcularNotas(matricula);

        return itemView;
    }

    private void iniciarHolder(HolderNotas holder, View itemView) {
        holder.edtNota1B = (EditText) itemView.findViewById(R.id.edtNota1b);
        holder.edtNota2B = (EditText) itemView.findViewById(R.id.edtNota2b);
        // EJA classes have only two bimesters, so fields 3 and 4 stay null, and every later use of
        // them is guarded by the same check.
        if (!TipoDiario.getTipoDiarioById(estudantes.get(0).getTurma().getTipoDiario()).isEja()) {
            holder.edtNota3B = (EditText) itemView.findViewById(R.id.edtNota3b);
            holder.edtNota4B = (EditText) itemView.findViewById(R.id.edtNota4b);
        }
        holder.edtExameFinal = (EditText) itemView.findViewById(R.id.edtExameFinal);

        holder.txtViewMediaAnual = (TextView) itemView.findViewById(R.id.txMediaAnual);
        holder.txtViewMediaFinal = (TextView) itemView.findViewById(R.id.txMediaFinal);
        holder.txtViewResultado = (TextView) itemView.findViewById(R.id.txResultado);
        holder.txtViewFrequencia = (TextView) itemView.findViewById(R.id.txFrequencia);
    }

    private void iniciarNotas(HolderNotas holder, MatriculaComponente matricula) {

        if (matricula.getNota1B() != null && matricula.getNota1B().getNota() != null) {
            holder.edtNota1B.setText(Formatador.getInstance().formatarDecimal1(matricula.getNota1B().getNota()));
        }

        if (matricula.getNota2B() != null && matricula.getNota2B().getNota() != null) {
            holder.edtNota2B.setText(Formatador.getInstance().formatarDecimal1(matricula.getNota2B().getNota()));
        }

        if (!TipoDiario.getTipoDiarioById(estudantes.get(0).getTurma().getTipoDiario()).isEja()) {
            if (matricula.getNota3B() != null && matricula.getNota3B().getNota() != null) {
                holder.edtNota3B.setText(Formatador.getInstance().formatarDecimal1(matricula.getNota3B().getNota()));
            }

            if (matricula.getNota4B() != null && matricula.getNota4B().getNota() != null) {
                holder.edtNota4B.setText(Formatador.getInstance().formatarDecimal1(matricula.getNota4B().getNota()));
            }
        }

        if (matricula.getExameFinal() != null) {
            holder.edtExameFinal.setText(Formatador.getInstance().formatarDecimal1(matricula.getExameFinal()));
        }

        if (matricula.getMediaAnual() != null) {
            holder.txtViewMediaAnual.setText(Formatador.getInstance().formatarDecimal1(matricula.getMediaAnual()));
        }

        if (matricula.getMediaFinal() != null) {
            holder.txtViewMediaFinal.setText(Formatador.getInstance().formatarDecimal1(matricula.getMediaFinal()));
        }

        // The result starts as a dash on first load.
        holder.txtViewResultado.setText("-");
    }

    private void configurarNotas(final HolderNotas holder, final MatriculaComponente matricula) {

        holder.edtNota1B.addTextChangedListener(new NotaWatcher(holder, holder.edtNota1B, matricula));
        holder.edtNota1B.setOnFocusChangeListener(new CorrigeFormatacaoOnFocusChangeListener());
        holder.edtNota2B.addTextChangedListener(new NotaWatcher(holder, holder.edtNota2B, matricula));
        holder.edtNota2B.setOnFocusChangeListener(new CorrigeFormatacaoOnFocusChangeListener());
        if (!TipoDiario.getTipoDiarioById(estudantes.get(0).getTurma().getTipoDiario()).isEja()) {
            holder.edtNota3B.addTextChangedListener(new NotaWatcher(holder, holder.edtNota3B, matricula));
            holder.edtNota3B.setOnFocusChangeListener(new CorrigeFormatacaoOnFocusChangeListener());
            holder.edtNota4B.addTextChangedListener(new NotaWatcher(holder, holder.edtNota4B, matricula));
            holder.edtNota4B.setOnFocusChangeListener(new CorrigeFormatacaoOnFocusChangeListener());
        }
        holder.edtExameFinal.addTextChangedListener(new NotaWatcher(holder, holder.edtExameFinal, matricula));
        holder.edtExameFinal.setOnFocusChangeListener(new CorrigeFormatacaoOnFocusChangeListener());
        // The exam field keeps its watcher but is hidden; INVISIBLE still reserves its space in
        // the row.
        holder.edtExameFinal.setVisibility(View.INVISIBLE);

        // Attendance is shown as a percentage with one decimal. For example, 40 classes and 6
        // absences give 34 * 100 / 40 = 85.0.
        holder.txtViewFrequencia
                .setText(Formatador.getInstance().
                        formatarDecimal1(
                                frequenciaEmPorcentagem(
                                        matricula.getTurma().getTotalAulas().intValue(),
                                        matricula.getNumeroFaltas().intValue()
                                )));

        holder.txtViewFrequencia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FrequenciaDialogFragment frequencia = new FrequenciaDialogFragment();
                frequencia.setMatricula(matricula);
                frequencia.setHolder(holder);
                frequencia.setAdapter(NotasListAdapterLAND.this);
                // The fragment's class name serves as the transaction tag.
                frequencia.show(context.getFragmentManager(), frequencia.getClass().getName());
            }
        });
    }

    private void iniciarLimitesDeNotas(HolderNotas holder) {
        // The comparison is strictly after, so at the exact deadline moment the field is still
        // editable.
        Calendar calendarioAtual = Calendar.getInstance(Locale.getDefault());
        Calendar calendarioLimite = Calendar.getInstance(Locale.getDefault());

        if (limites[0] != null) {
            calendarioLimite.setTime(limites[0]);
            if (calendarioAtual.after(calendarioLimite)) {
                // Here a past deadline disables the field outright, so it takes no input and shows
                // no deadline message on tap.
                holder.edtNota1B.setEnabled(false);
                holder.edtNota1B.setBackgroundColor(context.getResources().getColor(R.color.grey_notas));
            }
        }

        if (limites[1] != null) {
            calendarioLimite.setTime(limites[1]);

            if (calendarioAtual.after(calendarioLimite)) {
                holder.edtNota2B.setEnabled(false);
                holder.edtNota2B.setBackgroundColor(context.getResources().getColor(R.color.grey_notas));
            }
        }

        if (!TipoDiario.getTipoDiarioById(estudantes.get(0).getTurma().getTipoDiario()).isEja()) {
            if (limites[2] != null) {
                calendarioLimite.setTime(limites[2]);

                if (calendarioAtual.after(calendarioLimite)) {
                    holder.edtNota3B.setEnabled(false);
                    holder.edtNota3B.setBackgroundColor(context.getResources().getColor(R.color.grey_notas));
                }
            }

            if (limites[3] != null) {
                calendarioLimite.setTime(limites[3]);

                if (calendarioAtual.after(calendarioLimite)) {
                    holder.edtNota4B.setEnabled(false);
                    holder.edtNota4B.setBackgroundColor(context.getResources().getColor(R.color.grey_notas));
                }
            }
        }
    }

    private float frequenciaEmPorcentagem(int totalAulas, int faltas) {
        // Subtraction and multiplication are done in int, then division in float. A zero
        // totalAulas therefore gives NaN or an infinity rather than an exception.
        return (float) ((totalAulas - faltas) * 100) / totalAulas;
    }
}
