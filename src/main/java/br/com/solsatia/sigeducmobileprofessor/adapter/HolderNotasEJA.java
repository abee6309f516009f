/*
 * Recomputes one student row from two term-grade fields. The row is averaged, then placed as
 * approved, in recovery or failed against SIGConstantes thresholds. A typed final exam triggers
 * the recovery formula, and low frequency overrides the outcome. calcularNotas reads the edit and
 * text views inherited from HolderNotas and runs only once both inherited load flags are set. Each
 * call rewrites the result text, the averages and their colors from the current field text, then
 * copies the grades, averages and situation id into the MatriculaComponente.
 */
package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.GenericApplicationSIGEduc;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.Formatador;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponente;
import br.com.solsatia.sigeducmobileprofessor.helper.SIGConstantes;
import br.com.solsatia.sigeducmobileprofessor.objects.SituacaoEstudante;

import java.math.BigDecimal;

/**
 * Two-grade subclass of HolderNotas; every view and load flag it uses is inherited.
 */
public class HolderNotasEJA extends HolderNotas{

	/**
	 * Used for colors, drawables and strings, and for the cast of getApplicationContext() to
	 * GenericApplicationSIGEduc, which throws ClassCastException if the application is of another
	 * type.
	 */
	private Context context;

	public HolderNotasEJA(Context context) {
		this.context = context;
	}

	@Override
	public void calcularNotas(MatriculaComponente matriculaComponente) {
		// Both flags must be true; otherwise nothing is computed or stored and only an error is
		// logged.
		if (full_loaded_notas && full_loaded_medias) {
			// Starts as MATRICULA_MATRICULADO, which is what stays when a grade field is empty and
			// frequency does not fail the student.
			SituacaoEstudante situacaoMatricula = SituacaoEstudante.MATRICULA_MATRICULADO;

			boolean temExameFinal = false;

			boolean todasNotasPreenchidas = false;

			// The annual average is computed only when both grade fields have text; an empty field
			// is not counted as zero.
			if (ValidatorUtil.isNotEmpty(edtNota1B.getText())
					&& ValidatorUtil.isNotEmpty(edtNota2B.getText())) {
				todasNotasPreenchidas = true;
			}

			// Parsed before the completeness check so that paintNota colors each field even on an
			// incomplete row.
			double nota1 = Formatador.getInstance().parseValor(edtNota1B.getText().toString());
			double nota2 = Formatador.getInstance().parseValor(edtNota2B.getText().toString());

			paintNota(context, nota1, edtNota1B);
			paintNota(context, nota2, edtNota2B);

			txtViewResultado.setText("-");
			txtViewResultado.setTextColor(context.getResources().getColor(R.color.blue_text));
			// The averages are cleared too, so a row that became incomplete keeps none of an earlier
			// pass's, and none is stored below.
			txtViewMediaAnual.setText("");
			txtViewMediaFinal.setText("");

			if (todasNotasPreenchidas) {

				// parseValorNullable keeps an empty exam field apart from a typed zero; the null
				// case leaves the student in recovery below.
				Double exameFinal = Formatador.getInstance().parseValorNullable(
						edtExameFinal.getText().toString());

				// An empty exam field is painted as if it held 0.
				paintNota(context, exameFinal == null ? 0d : exameFinal, edtExameFinal);

				// The mean is formatted to one decimal and parsed back with the comma swapped for
				// a dot, so every threshold test uses the shown value; for example, grades 7.0 and
				// 5.0 give 6.0.
				String mediaAnualStr = Formatador.getInstance().formatarDecimal1((nota1 + nota2)/2);
				double mediaAnual = Double.valueOf(mediaAnualStr.replace(",", "."));
				txtViewMediaAnual.setText(mediaAnualStr);

				// Order matters: at or above MEDIA_NATURAL approves, from NOTA_MIN up to it sends
				// to recovery, and below NOTA_MIN fails with no exam.
				if (mediaAnual >= SIGConstantes.MEDIA_NATURAL) {
					txtViewMediaFinal.setText(Formatador.getInstance()
							.formatarDecimal1(mediaAnual));

					situacaoMatricula = SituacaoEstudante.MATRICULA_APROVADO;

					txtViewResultado.setTextColor(context.getResources().getColor(R.color.blue_text));
					txtViewMediaFinal.setTextColor(context.getResources().getColor(R.color.blue_text));
				} else if (mediaAnual >= SIGConstantes.NOTA_MIN
						&& mediaAnual < SIGConstantes.MEDIA_NATURAL) {
					temExameFinal = true;
					situacaoMatricula = SituacaoEstudante.MATRICULA_RECUPERACAO;
					txtViewMediaFinal.setText("");
					txtViewResultado.setTextColor(context.getResources().getColor(R.color.orange_text));
					txtViewMediaFinal.setTextColor(context.getResources().getColor(R.color.orange_text));
					edtExameFinal.setVisibility(View.VISIBLE);
				} else if (mediaAnual < SIGConstantes.NOTA_MIN) {
					situacaoMatricula = SituacaoEstudante.MATRICULA_REPROVADO;
					txtViewMediaFinal.setText(Formatador.getInstance().formatarDecimal1(mediaAnual));
					txtViewResultado.setTextColor(context.getResources().getColor(R.color.red_text));
					txtViewMediaFinal.setTextColor(context.getResources().getColor(R.color.red_text));
				} else {
					txtViewMediaFinal.setText("");
					txtViewResultado.setText("-");
					txtViewResultado.setTextColor(context.getResources().getColor(R.color.blue_text));
					txtViewMediaFinal.setTextColor(context.getResources().getColor(R.color.blue_text));
				}

				// Reached only from the recovery branch; the exam field is shown and its value
				// decides the final result.
				if (temExameFinal) {
					edtExameFinal.setVisibility(View.VISIBLE);

					// A missing or negative exam keeps the row in recovery with no final average,
					// so none is stored.
					if (exameFinal==null || exameFinal < 0) {
						txtViewMediaFinal.setText("");
						situacaoMatricula = SituacaoEstudante.MATRICULA_RECUPERACAO;
						txtViewResultado.setTextColor(context.getResources().getColor(R.color.orange_text));
						txtViewMediaFinal.setTextColor(context.getResources().getColor(R.color.orange_text));

					} else {
						// média de recuperação: peso 2 para a média anual e peso 1 para o exame final
						double mediaFinalExame = ((mediaAnual * 2) + (exameFinal * 1)) / 3;
						// Worked example: mediaAnual 5.0 and exam 8.0 give (10.0 + 8.0) / 3 = 6.0,
						// which is rounded to one decimal like the annual mean before the
						// MEDIA_RECUPERACAO test.
						String mediaFinalStr = Formatador.getInstance().formatarDecimal1(mediaFinalExame);
						double mediaFinal = Double.valueOf(mediaFinalStr.replace(",", "."));
						txtViewMediaFinal.setText(mediaFinalStr);
						if( mediaFinal < SIGConstantes.MEDIA_RECUPERACAO){
							situacaoMatricula = SituacaoEstudante.MATRICULA_REPROVADO;
							txtViewResultado.setTextColor(context.getResources().getColor(R.color.red_text));
							txtViewMediaFinal.setTextColor(context.getResources().getColor(R.color.red_text));
						}else{
							situacaoMatricula = SituacaoEstudante.MATRICULA_APROVADO;
							txtViewResultado.setTextColor(context.getResources().getColor(R.color.blue_text));
							txtViewMediaFinal.setTextColor(context.getResources().getColor(R.color.blue_text));
						}
					}
				} else {
					// INVISIBLE keeps the field's space in the layout; its text is still read and
					// stored below.
					edtExameFinal.setVisibility(View.INVISIBLE);
				}
				// This text can be replaced by the frequency check and is set again from the final
				// situation at the end.
				txtViewResultado.setText(context.getText(
						SituacaoEstudante.getDescricao((GenericApplicationSIGEduc) context.getApplicationContext(),
						situacaoMatricula)));
			}

			if (matriculaComponente.getFrequencia() != null) {
				// intValue drops any fraction, so 74.9 shows as 74%.
				BigDecimal freq = new BigDecimal(matriculaComponente.getFrequencia());
				txtViewFrequencia.setText(freq.intValue() + "%");
				// Low frequency fails the student whatever the grades: situacaoMatricula, and so
				// the text set last and the stored id, becomes MATRICULA_REPROVADO.
				if (matriculaComponente.getFrequencia() < SIGConstantes.FREQUENCIA_MIN) {
					situacaoMatricula = SituacaoEstudante.MATRICULA_REPROVADO;
					txtViewFrequencia.setBackgroundDrawable(context.getResources().getDrawable(R.color.red_high_text));
					txtViewResultado.setText(context.getText(
							SituacaoEstudante.getDescricao((GenericApplicationSIGEduc) context.getApplicationContext(),SituacaoEstudante.MATRICULA_REPROVADO)));
					txtViewResultado.setTextColor(context.getResources().getColor(R.color.red_text));
				}else{
					txtViewFrequencia.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.button_blue_selector));
				}
			}

			// Stored grades come from the field text rather than nota1 or nota2, so an empty field
			// stores null; Float.parseFloat of the concatenated double narrows it to float.
			if (ValidatorUtil.isNotEmpty(edtNota1B.getText().toString())) {
				matriculaComponente.getNota1B().setNota(Float.parseFloat(""
						+ Formatador.getInstance().parseValor(edtNota1B.getText().toString())));
			} else {
				matriculaComponente.getNota1B().setNota(null);
			}

			if (ValidatorUtil.isNotEmpty(edtNota2B.getText().toString())) {
				matriculaComponente.getNota2B().setNota(Float.parseFloat(""
						+ Formatador.getInstance().parseValor(edtNota2B.getText().toString())));
			} else {
				matriculaComponente.getNota2B().setNota(null);
			}

			if (ValidatorUtil.isNotEmpty(edtExameFinal.getText().toString())) {
				matriculaComponente.setExameFinal(Float.parseFloat(""
						+ Formatador.getInstance().parseValor(edtExameFinal.getText().toString())));
			} else {
				matriculaComponente.setExameFinal(null);
			}

			// Averages are read back from their text views, so only values shown in this pass are
			// stored, already at one decimal.
			if (ValidatorUtil.isNotEmpty(txtViewMediaAnual.getText().toString())) {
				matriculaComponente
						.setMediaAnual(Float.parseFloat(""
								+ Formatador.getInstance().parseValor(
								txtViewMediaAnual.getText().toString())));
			} else {
				matriculaComponente.setMediaAnual(null);
			}

			if (ValidatorUtil.isNotEmpty(txtViewMediaFinal.getText().toString())) {
				matriculaComponente
						.setMediaFinal(Float.parseFloat(""
								+ Formatador.getInstance().parseValor(
								txtViewMediaFinal.getText().toString())));
			} else {
				matriculaComponente.setMediaFinal(null);
			}

			// Stores the id of the final situation, frequency override included.
			matriculaComponente.setIdSituacaoMatricula(situacaoMatricula.getId());

			// Sets the result from the final situation once more; the tag carries the same
			// description as a plain string.
			txtViewResultado.setText(context.getText(SituacaoEstudante
					.getDescricao((GenericApplicationSIGEduc) context.getApplicationContext(), situacaoMatricula)));
			txtViewResultado.setTag(context.getString(situacaoMatricula.getDescricao()));

		} else {
			// The message names the views that failed: if the grade views loaded, the average
			// views did not.
			Log.e("HolderNotasPadrao",
					(full_loaded_notas ? "As views das médias não foi carregadas corretamente"
							: "As views das notas não foi carregadas corretamente"));
		}
	}



}
