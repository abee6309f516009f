/*
 * A dialog for editing one enrollment's absence count and showing the attendance percentage that
 * results. createView inflates the layout and fills in the student name and any stored absence
 * count. It also adds up the absences in the Frequencia rows for this student and class, and the
 * icon button copies that total into the field. calculaFaltas runs on every edit: it clamps the
 * count to the total number of classes, keeps the percentage in frequencia and displays it. On
 * save, the count and frequencia go to the enrollment, the holder recalculates grades and the
 * adapter is refreshed. setMatricula, setHolder and setAdapter must all be called before the
 * dialog is created.
 */
package br.com.solsatia.sigeducmobileprofessor.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.adapter.HolderNotas;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.Formatador;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dominio.Frequencia;
import br.com.solsatia.sigeducmobileprofessor.dominio.FrequenciaDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponente;

import java.util.List;

public class FrequenciaDialogFragment extends DialogFragment {

	private MatriculaComponente matricula;
	private HolderNotas holder;
	private BaseAdapter adapter;
	private FrequenciaDao frequenciaDao;
	private Float frequencia;
	private View view;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);
		// The DAO is fetched before createView because createView queries it.
		frequenciaDao = DAOFactory.getSession().getFrequenciaDao();
		createView();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setView(view);

		// criar AlertDialog e retornar
		AlertDialog dialog = builder.create();
		return dialog;
	}

	public void createView() {
		view = getActivity().getLayoutInflater().inflate(R.layout.dialog_frequencia, null);

		final EditText edtFaltas = view.findViewById(R.id.edtFrequenciaFinal);
		Button btSave = view.findViewById(R.id.dialog_frequencia_button_save);
		btSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Recomputes from the current text, so the saved count is the clamped value.
				// frequencia is updated by the same call, so the pair always agrees.
				int faltas = calculaFaltas(matricula.getTurma().getTotalAulas(), edtFaltas.getText().toString());
				matricula.setNumeroFaltas(faltas);
				matricula.setFrequencia(frequencia);
				holder.calcularNotas(matricula);
				adapter.notifyDataSetChanged();
				FrequenciaDialogFragment.this.getDialog().dismiss();
			}
		});

		Button btBack = view.findViewById(R.id.dialog_frequencia_button_back);
		btBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FrequenciaDialogFragment.this.getDialog().dismiss();
			}
		});

		TextView estudante = view.findViewById(R.id.dialog_frequencia_student);
		estudante.setText("(" + matricula.getEstudante().getNome() + ")");

		final int diasLetivos = matricula.getTurma().getTotalAulas();
		if (matricula.getNumeroFaltas() != null) {
			edtFaltas.setText(String.valueOf(matricula.getNumeroFaltas()));
		}
		// This first calculation fills in the percentage and frequencia, so saving without any
		// edit still stores a value. The returned count is not needed here.
		calculaFaltas(diasLetivos, edtFaltas.getText().toString());

		int faltas = 0;
		// The query matches on both student id and class id, so only this enrollment's daily
		// records are summed.
		List<Frequencia> frequencias = frequenciaDao.queryBuilder()
				.where(FrequenciaDao.Properties.IdEstudante.eq(matricula.getEstudante().getId()), FrequenciaDao.Properties.IdTurma
						.eq(matricula.getTurma().getId())).build().list();
		for (Frequencia fr : frequencias) {
			faltas += fr.getFaltas();
		}
		final TextView txFaltas = view.findViewById(R.id.txFaltasCalc);
		txFaltas.setText(String.valueOf(faltas));

		edtFaltas.setRawInputType(Configuration.KEYBOARD_12KEY);
		edtFaltas.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, keeping the percentage and frequencia in step with the
				// field.
				calculaFaltas(diasLetivos, s.toString());
			}
		});

		ImageView btAtribuirFaltas = view.findViewById(R.id.btAtribuirFaltas);
		btAtribuirFaltas.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EditText edFaltas = view.findViewById(R.id.edtFrequenciaFinal);
				// Setting the text triggers afterTextChanged, which recalculates the percentage.
				edFaltas.setText(txFaltas.getText());
			}
		});
	}

	private int calculaFaltas(int diasLetivos, String faltas) {
		// Non-digits are dropped, so "1a2" becomes 12. An empty field counts as 0, and a number past
		// int's range as the largest int (the cast saturates), which the clamp below brings down.
		faltas = faltas.replaceAll("[^0-9]", "");
		int faltasInt = 0;
		if (!ValidatorUtil.isEmpty(faltas)) {
			faltasInt = (int) Double.parseDouble(faltas);
		}

		// When the count is too high, the field is rewritten to the class total. That fires the
		// watcher once more with a value that passes, so the recursion stops after one level.
		if (faltasInt > diasLetivos) {
			((EditText) view.findViewById(R.id.edtFrequenciaFinal)).setText(String.valueOf(diasLetivos));
			faltasInt = diasLetivos;
		}
		// The multiplication is done in int and then divided as float. For example, 40 classes
		// with 5 absences gives (35 * 100) / 40 = 87.5. When the total is zero the count is
		// clamped to 0, and 0f / 0 gives NaN.
		frequencia = ((float) ((diasLetivos - faltasInt) * 100)) / diasLetivos;
		((TextView) view.findViewById(R.id.txPercentual)).setText(Formatador.getInstance().formatarDecimal1(frequencia));
		return faltasInt;
	}

	public void setMatricula(MatriculaComponente matricula) {
		this.matricula = matricula;
	}

	public void setHolder(HolderNotas holder) {
		this.holder = holder;
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

}
