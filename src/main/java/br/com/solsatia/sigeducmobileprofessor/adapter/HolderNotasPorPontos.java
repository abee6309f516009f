/*
 * Works out and shows one student's yearly result in a grade row that counts points, and writes
 * the values shown back into the MatriculaComponente. calcularNotas reads the four term grades and
 * the exam from their edit texts and colors each one. Once all four grades are filled, it adds
 * them into an annual total and sorts the student as passed, in recovery or failed against the
 * ConstantesPorPontos limits. In recovery, the exam is combined with the total. Low attendance
 * then fails the student. The work runs only after the adapters have bound both the grade views
 * and the average views and set both loaded flags.
 */
package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.GenericApplicationSIGEduc;
import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponente;
import br.com.solsatia.sigeducmobileprofessor.objects.SituacaoEstudante;

import java.math.BigDecimal;

import static br.com.solsatia.sigeducmobileprofessor.arquitetura.util.Formatador.getInstance;
import static br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil.isNotEmpty;
import static br.com.solsatia.sigeducmobileprofessor.helper.ConstantesPorPontos.FREQUENCIA_MIN;
import static br.com.solsatia.sigeducmobileprofessor.helper.ConstantesPorPontos.MEDIA_NATURAL;
import static br.com.solsatia.sigeducmobileprofessor.helper.ConstantesPorPontos.MEDIA_RECUPERACAO;
import static br.com.solsatia.sigeducmobileprofessor.helper.ConstantesPorPontos.NOTA_MIN;

public class HolderNotasPorPontos extends HolderNotas
{

    /**
     * One instrument holder per term, created in the constructor with the term numbers 1 to 4.
     */
    public HolderInstrumentosAvaliativos holderInstrumentos1B;
    public HolderInstrumentosAvaliativos holderInstrumentos2B;
    public HolderInstrumentosAvaliativos holderInstrumentos3B;
    public HolderInstrumentosAvaliativos holderInstrumentos4B;

    /**
     * Used for colors, drawables and strings, and its application context is cast to
     * GenericApplicationSIGEduc, so it must belong to that application.
     */
    private Context context;

    /**
     * MediasListAdapter builds this holder with its activity when the class's diary type is the
     * 25-point kind.
     */
    HolderNotasPorPontos( Context context )
    {
        this.context = context;

        holderInstrumentos1B = new HolderInstrumentosAvaliativos( 1 );
        holderInstrumentos2B = new HolderInstrumentosAvaliativos( 2 );
        holderInstrumentos3B = new HolderInstrumentosAvaliativos( 3 );
        holderInstrumentos4B = new HolderInstrumentosAvaliativos( 4 );
    }

    @Override
    public void calcularNotas(MatriculaComponente matricula)
    {
        // Both view groups must be bound, or the fields read below would not be set; otherwise
        // only an error is logged.
        if ( full_loaded_notas && full_loaded_medias )
        {
            SituacaoEstudante situacao = SituacaoEstudante.MATRICULA_MATRICULADO;

            // The annual result is only computed when all four bimester fields have text. Until
            // then the grades leave the situation at MATRICULA_MATRICULADO and the result shows "-".
            boolean todasNotasPreenchidas = isNotEmpty(edtNota1B.getText())
                    && isNotEmpty(edtNota2B.getText())
                    && isNotEmpty(edtNota3B.getText())
                    && isNotEmpty(edtNota4B.getText());

            // The grades are parsed before the completeness check, so every field is painted on
            // each call even while the row is incomplete.
            double nota1BValor = getInstance().parseValor(edtNota1B.getText().toString());
            double nota2BValor = getInstance().parseValor(edtNota2B.getText().toString());
            double nota3BValor = getInstance().parseValor(edtNota3B.getText().toString());
            double nota4BValor = getInstance().parseValor(edtNota4B.getText().toString());
            /** Ajuste da Aba Exame **/
            String exameFinalTxtValue = edtExameFinal.getText().toString();
            double exameFinal = getInstance().parseValor(exameFinalTxtValue);

            paintNota(context, exameFinal, edtExameFinal);

            paintNota(context, nota1BValor, edtNota1B);
            paintNota(context, nota2BValor, edtNota2B);
            paintNota(context, nota3BValor, edtNota3B);
            paintNota(context, nota4BValor, edtNota4B);
            // Resets the result to "-" in blue and clears the totals before branching, so a row
            // that became incomplete keeps neither an earlier verdict nor earlier totals.
            txtViewResultado.setText("-");
            txtViewResultado.setTextColor(context.getResources().getColor(R.color.blue_text));
            txtViewMediaAnual.setText("");
            txtViewMediaFinal.setText("");
            if (todasNotasPreenchidas)
            {
                Double exame =  getInstance().parseValorNullable(edtExameFinal.getText().toString());
                paintNota(context, exame == null ? 0D : exame, edtExameFinal);

                // The sum is formatted to one decimal and then read back, turning a decimal comma
                // into a dot, so every comparison below uses the total as it is displayed.
                // Example: 20 + 18,5 + 25 + 22 gives "85,5", which is read back as 85.5.
                String mediaAnualStr = getInstance().formatarDecimal1(nota1BValor + nota2BValor + nota3BValor + nota4BValor);
                Double mediaAnualValue = Double.valueOf(mediaAnualStr.replace(",", "."));

                txtViewMediaAnual.setText(mediaAnualStr);

                // Records whether the exam step below must run, since only the recovery branch
                // sets it.
                boolean recuperacao = false;
                //APROVADO
                if(mediaAnualValue >= MEDIA_NATURAL) {
                    txtViewMediaFinal.setText(getInstance().formatarDecimal1(mediaAnualValue));
                    situacao = SituacaoEstudante.MATRICULA_APROVADO;
                    txtViewResultado.setTextColor(context.getResources().getColor(R.color.blue_text));
                    txtViewMediaFinal.setTextColor(context.getResources().getColor(R.color.blue_text));
                }
                //RECUPERAÇÃO
                else if(mediaAnualValue >= NOTA_MIN && mediaAnualValue < MEDIA_NATURAL) {
                    recuperacao = true;
                    situacao = SituacaoEstudante.MATRICULA_RECUPERACAO;
                    txtViewMediaFinal.setText("");
                    txtViewResultado.setTextColor(context.getResources().getColor(R.color.orange_text));
                    txtViewMediaFinal.setTextColor(context.getResources().getColor(R.color.orange_text));
                    edtExameFinal.setVisibility(View.VISIBLE);
                } else if(mediaAnualValue < NOTA_MIN) {//REPROVADO
                    situacao = SituacaoEstudante.MATRICULA_REPROVADO;
                    txtViewMediaFinal.setText(getInstance().formatarDecimal1(mediaAnualValue));
                    txtViewResultado.setTextColor(context.getResources().getColor(R.color.red_text));
                    txtViewMediaFinal.setTextColor(context.getResources().getColor(R.color.red_text));
                }
                else {
                    txtViewMediaFinal.setText("");
                    txtViewResultado.setText("-");
                    txtViewResultado.setTextColor(context.getResources().getColor(R.color.blue_text));
                    txtViewMediaFinal.setTextColor(context.getResources().getColor(R.color.blue_text));
                }

                if(recuperacao){
                    edtExameFinal.setVisibility(View.VISIBLE);
                    // An empty exam field gives null here, so a missing exam keeps the student in
                    // recovery (the else branch) instead of counting as zero.
                    if(exame != null && exame >= 0) {

                        // The annual total weighs twice and the exam, typed from 0 to 10, once on
                        // the total's 100-point scale. Example: total 40, exam 7,0 gives
                        // (80 + 70) / 3 = 50.0, which is then compared with MEDIA_RECUPERACAO as
                        // displayed.
                        Double mediaFinal = ( (mediaAnualValue * 2) + (exame * 10) )/ 3;

                        // Rounded and read back like the annual total, so the comparison with
                        // MEDIA_RECUPERACAO matches the final average shown.
                        String mediaFinalStr = getInstance().formatarDecimal1(mediaFinal);
                        Double mediaFinalVal = Double.valueOf(mediaFinalStr.replace(",", "."));
                        txtViewMediaFinal.setText(mediaFinalStr);
                        if(mediaFinalVal < MEDIA_RECUPERACAO)
                        {
                            situacao = SituacaoEstudante.MATRICULA_REPROVADO;
                            txtViewResultado.setTextColor(context.getResources().getColor(R.color.red_text));
                            txtViewMediaFinal.setTextColor(context.getResources().getColor(R.color.red_text));
                        }
                        else
                        {
                            situacao = SituacaoEstudante.MATRICULA_APROVADO;
                            txtViewResultado.setTextColor(context.getResources().getColor(R.color.blue_text));
                            txtViewMediaFinal.setTextColor(context.getResources().getColor(R.color.blue_text));
                        }
                    } else {
                        txtViewMediaFinal.setText("");
                        situacao = SituacaoEstudante.MATRICULA_RECUPERACAO;
                        txtViewResultado.setTextColor(context.getResources().getColor(R.color.orange_text));
                        txtViewMediaFinal.setTextColor(context.getResources().getColor(R.color.orange_text));
                    }
                } else {
                    // INVISIBLE keeps the exam field's space in the row, so the columns stay
                    // aligned.
                    edtExameFinal.setVisibility(View.INVISIBLE);
                }

                /** Fim da Aba Exame **/

                txtViewResultado.setText(context.getText(SituacaoEstudante.getDescricao((GenericApplicationSIGEduc) context.getApplicationContext(),situacao)));
            }

            if (matricula.getFrequencia() != null)
            {
                // BigDecimal.intValue truncates, so an attendance of 74.9 is shown as "74%".
                txtViewFrequencia.setText((new BigDecimal(matricula.getFrequencia().floatValue())).intValue() + "%");
                // Attendance below FREQUENCIA_MIN paints the frequency and result red and fails
                // the student, on top of any grade verdict.
                if ((matricula.getFrequencia()).floatValue() < FREQUENCIA_MIN)
                {
                    situacao = SituacaoEstudante.MATRICULA_REPROVADO;
                    txtViewFrequencia.setBackgroundDrawable( context.getResources().getDrawable(R.color.red_high_text) );
                    txtViewResultado.setText(context.getText(SituacaoEstudante.getDescricao((GenericApplicationSIGEduc) context.getApplicationContext(),SituacaoEstudante.MATRICULA_REPROVADO)));
                    txtViewResultado.setTextColor(context.getResources().getColor(R.color.red_text));
                }
                else
                {
                    // Puts the normal background back, so a row whose attendance rises again loses
                    // the red.
                    txtViewFrequencia.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_blue_selector));
                }
            }

            // Writes the screen back into the matricula. An empty field is stored as null, never
            // as zero; a term without a grade object (the field then stays empty) is skipped.
            if(isNotEmpty(edtNota1B.getText().toString())) {
                // Stores the value parsed from the text. A filled field relies on getNota1B()
                // being non-null, while an empty field checks for null before clearing.
                matricula.getNota1B().setNota(Float.parseFloat("" + getInstance().parseValor(edtNota1B.getText().toString())));
            } else if (matricula.getNota1B() != null) {
                matricula.getNota1B().setNota(null);
            }

            if(isNotEmpty(edtNota2B.getText().toString())) {
                matricula.getNota2B().setNota(Float.parseFloat("" + getInstance().parseValor(edtNota2B.getText().toString())));
            } else if (matricula.getNota2B() != null) {
                matricula.getNota2B().setNota(null);
            }

            if(isNotEmpty(edtNota3B.getText().toString())) {
                matricula.getNota3B().setNota(Float.parseFloat("" + getInstance().parseValor(edtNota3B.getText().toString())));
            } else if (matricula.getNota3B() != null) {
                matricula.getNota3B().setNota(null);
            }

            if(isNotEmpty(edtNota4B.getText().toString())) {
                matricula.getNota4B().setNota(Float.parseFloat("" + getInstance().parseValor(edtNota4B.getText().toString())));
            } else if (matricula.getNota4B() != null) {
                matricula.getNota4B().setNota(null);
            }

            if (isNotEmpty(edtExameFinal.getText().toString())) {
                matricula.setExameFinal(Float.parseFloat("" + getInstance().parseValor(edtExameFinal.getText().toString())));
            } else {
                matricula.setExameFinal(null);
            }

            // Both averages are read back from the text views, so the stored values are the
            // rounded ones shown. They are empty, and so stored as null, whenever the row is
            // incomplete or in recovery without an exam.
            if (isNotEmpty(txtViewMediaAnual.getText().toString())) {
                matricula.setMediaAnual(Float.parseFloat("" + getInstance().parseValor(txtViewMediaAnual.getText().toString())));
            } else {
                matricula.setMediaAnual(null);
            }

            if (isNotEmpty(txtViewMediaFinal.getText().toString())) {
                matricula.setMediaFinal(Float.parseFloat("" + getInstance().parseValor(txtViewMediaFinal.getText().toString())));
            } else {
                matricula.setMediaFinal(null);
            }
            // This runs on every call, so an incomplete row stores MATRICULA_MATRICULADO (or
            // MATRICULA_REPROVADO with low attendance).
            matricula.setIdSituacaoMatricula(situacao.getId());
            txtViewResultado.setText( context.getText(SituacaoEstudante.getDescricao((GenericApplicationSIGEduc) context.getApplicationContext(),situacao)) );
            // MediasListAdapter.onClick shows this tag as the message when the result is tapped.
            txtViewResultado.setTag(context.getString( situacao.getDescricao() ));
        }
        else
        {
            Log.e("HolderNotasPadrao", full_loaded_notas ? "As views das médias não foi carregadas corretamente" : "As views das notas não foi carregadas corretamente");
        }
    }

    @Override
    protected void paintNota(Context context, double nota, EditText editText){
        Resources res = context.getResources();
        if(nota*10 < NOTA_MIN)
            editText.setTextColor(res.getColor(R.color.red_text));
        else if(nota*10 >= NOTA_MIN && nota*10 < MEDIA_NATURAL)
            editText.setTextColor(res.getColor(R.color.orange_text));
        else if(nota*10 >= MEDIA_NATURAL)
            editText.setTextColor(res.getColor(R.color.blue_text));
        else
            editText.setTextColor(res.getColor(R.color.blue_text));
    }

}
