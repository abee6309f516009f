/*
 * Abstract holder for one grade row, with fields for four bimestre grades, a final exam, and
 * result, attendance and average texts. Subclasses fill a MatriculaComponente from the fields, and
 * paintNota colors a grade field according to where its value falls against two constants.
 */
package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponente;
import br.com.solsatia.sigeducmobileprofessor.helper.SIGConstantes;

public abstract class HolderNotas {
    public int position;
    public TextView txtViewNome;
    public TextView txtViewResultado;
    public TextView txtViewFrequencia;
    public TextView txtViewMediaAnual;
    public TextView txtViewMediaFinal;
    public EditText edtNota1B;
    public EditText edtNota2B;
    public EditText edtNota3B;
    public EditText edtNota4B;
    public EditText edtExameFinal;
    public boolean full_loaded_notas;
    public boolean full_loaded_medias;

    /**
     * Atualiza matricula com as notas
     */
    public abstract void calcularNotas(MatriculaComponente matricula);

    /**
     * Formata campo de nota colorindo o texto
     */
    protected void paintNota(Context context, double value, EditText edtText) {
        // A value below NOTA_MIN is red, a value from NOTA_MIN up to but not including
        // MEDIA_NATURAL is orange, and MEDIA_NATURAL or more is blue.
        if(value < SIGConstantes.NOTA_MIN) {
            edtText.setTextColor(context.getResources().getColor(R.color.red_text));
        } else if(value >= SIGConstantes.NOTA_MIN && value < SIGConstantes.MEDIA_NATURAL) {
            edtText.setTextColor(context.getResources().getColor(R.color.orange_text));
        } else if(value >= SIGConstantes.MEDIA_NATURAL) {
            edtText.setTextColor(context.getResources().getColor(R.color.blue_text));
        } else {
            // Reached only when every comparison above is false, as for NaN, which is then painted
            // blue too.
            edtText.setTextColor(context.getResources().getColor(R.color.blue_text));
        }
    }
}
