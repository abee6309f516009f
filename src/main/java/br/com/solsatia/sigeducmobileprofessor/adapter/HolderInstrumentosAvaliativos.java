/*
 * Holds the input fields for one bimestre: three instruments, each with a Nota, a Reavaliacao and
 * a Final field, plus the bimestre grade field. calcularNotas copies the nine instrument fields
 * into an Avaliacao, parsing each non-empty one through Formatador and Float.parseFloat and
 * writing null for empty ones. All nine must be assigned before it is called.
 */
package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.view.View;
import android.widget.EditText;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.Formatador;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dominio.Avaliacao;

public class HolderInstrumentosAvaliativos {
    /**
     * Set once by the constructor and not read by calcularNotas, so the caller must pass the
     * Avaliacao that belongs to the same bimestre.
     */
    public int bimestre;
    public EditText instrumento1Nota;
    public EditText instrumento2Nota;
    public EditText instrumento3Nota;
    public EditText instrumento1Reavaliacao;
    public EditText instrumento2Reavaliacao;
    public EditText instrumento3Reavaliacao;
    public EditText instrumento1Final;
    public EditText instrumento2Final;
    public EditText instrumento3Final;
    public EditText notaBimestre;
    public boolean loaded;
    public View dialogView;

    public HolderInstrumentosAvaliativos(int bimestre) {
        this.bimestre = bimestre;
    }

    /**
     * Overwrites all nine values of avaliacao in a fixed order: the three notas, then the three
     * reavaliacoes, then the three finals. A parse failure throws out of the method after the
     * earlier setters have already run, so the Avaliacao can be left partly updated.
     */
    public void calcularNotas(Avaliacao avaliacao) {

        // base de notas
        if(ValidatorUtil.isNotEmpty(instrumento1Nota.getText().toString())) {
            // The parsed value is turned into a string by concatenation and read again with
            // Float.parseFloat, so its string form must be a plain decimal. For example, a parsed
            // value that prints as 7.5 is stored as 7.5f.
            avaliacao.setAvaliacao1(Float.parseFloat("" + Formatador.getInstance().parseValor(instrumento1Nota.getText().toString())));
        } else {
            // An emptied field clears the stored value to null rather than keeping the previous
            // one.
            avaliacao.setAvaliacao1(null);
        }


        if(ValidatorUtil.isNotEmpty(instrumento2Nota.getText().toString())) {
            avaliacao.setAvaliacao2(Float.parseFloat("" + Formatador.getInstance().parseValor(instrumento2Nota.getText().toString())));
        } else {
            avaliacao.setAvaliacao2(null);
        }

        if(ValidatorUtil.isNotEmpty(instrumento3Nota.getText().toString())) {
            avaliacao.setAvaliacao3(Float.parseFloat("" + Formatador.getInstance().parseValor(instrumento3Nota.getText().toString())));
        } else {
            avaliacao.setAvaliacao3(null);
        }

        // reavaliacao
        if(ValidatorUtil.isNotEmpty(instrumento1Reavaliacao.getText().toString())) {
            avaliacao.setReavaliacao1(Float.parseFloat("" + Formatador.getInstance().parseValor(instrumento1Reavaliacao.getText().toString())));
        } else {
            avaliacao.setReavaliacao1(null);
        }

        if(ValidatorUtil.isNotEmpty(instrumento2Reavaliacao.getText().toString())) {
            avaliacao.setReavaliacao2(Float.parseFloat("" + Formatador.getInstance().parseValor(instrumento2Reavaliacao.getText().toString())));
        } else {
            avaliacao.setReavaliacao2(null);
        }

        if(ValidatorUtil.isNotEmpty(instrumento3Reavaliacao.getText().toString())) {
            avaliacao.setReavaliacao3(Float.parseFloat("" + Formatador.getInstance().parseValor(instrumento3Reavaliacao.getText().toString())));
        } else {
            avaliacao.setReavaliacao3(null);
        }

        // finais
        if(ValidatorUtil.isNotEmpty(instrumento1Final.getText().toString())) {
            avaliacao.setNotaFinal1(Float.parseFloat("" + Formatador.getInstance().parseValor(instrumento1Final.getText().toString())));
        } else {
            avaliacao.setNotaFinal1(null);
        }

        if(ValidatorUtil.isNotEmpty(instrumento2Final.getText().toString())) {
            avaliacao.setNotaFinal2(Float.parseFloat("" + Formatador.getInstance().parseValor(instrumento2Final.getText().toString())));
        } else {
            avaliacao.setNotaFinal2(null);
        }

        if(ValidatorUtil.isNotEmpty(instrumento3Final.getText().toString())) {
            avaliacao.setNotaFinal3(Float.parseFloat("" + Formatador.getInstance().parseValor(instrumento3Final.getText().toString())));
        } else {
            avaliacao.setNotaFinal3(null);
        }
    }
}
