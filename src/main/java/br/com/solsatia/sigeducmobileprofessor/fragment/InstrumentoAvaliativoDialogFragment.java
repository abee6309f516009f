/*
 * Shows a dialog for editing the grades of three assessment instruments (score, re-evaluation and
 * final) for one bimestre of one student's enrollment, then writes the result back to the row that
 * opened it. Before showing it, the caller sets the holder, matricula, bimestre and adapter
 * through the setters. onCreateDialog calls createView. createView first runs populaDadosDialog,
 * which picks that bimestre's HolderInstrumentosAvaliativos and loads or creates its Avaliacao. It
 * then fills the fields and points the shared holder at the dialog's EditTexts, so the row and the
 * dialog work on the same instrument holder.
 */
package br.com.solsatia.sigeducmobileprofessor.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.adapter.HolderInstrumentosAvaliativos;
import br.com.solsatia.sigeducmobileprofessor.adapter.HolderNotasPorPontos;
import br.com.solsatia.sigeducmobileprofessor.adapter.NotaPorPontoWatcher;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.Formatador;
import br.com.solsatia.sigeducmobileprofessor.dominio.Avaliacao;
import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponente;
import br.com.solsatia.sigeducmobileprofessor.dominio.Nota;

public class InstrumentoAvaliativoDialogFragment extends DialogFragment implements OnClickListener {

	/**
	 * Holder que armazena os campos a serem refletidos (onde é setada a nota final, por exemplo)
	 */
	private HolderNotasPorPontos holder;

	/**
	 * Holder com dados da interface
	 */
	private HolderInstrumentosAvaliativos holderInstrumentos;

	/**
	 * Matrícula do componente
	 */
	private MatriculaComponente matricula;

	/**
	 * Avaliação que será populada, com os dados de cada instrumento avaliativo
	 */
	private Avaliacao avaliacao;

	/**
	 * Bimestre atual
	 */
	private int bimestre;

	/**
	 * Adapter que armazena a matricula
	 */
	private BaseAdapter adapter;

	/**
	 * Descrição do bimestre
	 */
	private String descricaoBimestre;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);

		// Instantiate an AlertDialog.Builder with its constructor
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// Build the dialog and set up the button click handlers
		builder.setView(createView());

		return builder.create();
	}

	/**
	 * populaDadosDialog must run first, because it sets holderInstrumentos, avaliacao and
	 * descricaoBimestre, which the steps below read.
	 */
	public View createView() {
		populaDadosDialog();
		View instrumentosView = getActivity().getLayoutInflater().inflate(R.layout.dialog_instrumento_avaliativo, null);
		this.iniciarInstrumentosAvaliativosView(instrumentosView);

		TextView titulo = instrumentosView.findViewById(R.id.dialog_instrumentos_title);
		// Appends rather than replaces, so the layout's own title text is followed by " do " and
		// the bimestre name.
		titulo.append(descricaoBimestre);
		TextView estudante = instrumentosView.findViewById(R.id.dialog_instrumentos_estudante);
		estudante.setText(matricula.getEstudante().getNome());

		Button bSave = instrumentosView.findViewById(R.id.dialog_instrumentos_button_save);

		bSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Order matters. calcularNotas fills avaliacao from the fields and the Avaliacao
				// is saved. atualizaNota then copies the bimestre grade to the row and its Nota,
				// the row's total and result are recalculated, and the adapter refreshes the list
				// before the dialog closes.
				holderInstrumentos.calcularNotas(avaliacao);
				avaliacao.save();
				atualizaNota();
				holder.calcularNotas(matricula);
				adapter.notifyDataSetChanged();
				getDialog().dismiss();
			}

		});

		Button bBack = instrumentosView.findViewById(R.id.dialog_instrumentos_button_back);

		bBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getDialog().dismiss();
			}

		});

		// The holder keeps the dialog's root view and is marked loaded, so code that holds this
		// holder can tell the dialog fields are bound.
		holderInstrumentos.dialogView = instrumentosView;
		holderInstrumentos.loaded = true;
		return holderInstrumentos.dialogView;
	}

	/**
	 * Reads the dialog's bimestre grade in two forms. The value from parseValor is concatenated
	 * into a string and parsed as a Float for the Nota, and the raw text is copied unchanged into
	 * the row field. If that string is not a number, Float.parseFloat throws
	 * NumberFormatException. A bimestre outside 1 to 4 matches no case, so nothing is written.
	 */
	private void atualizaNota() {

		Float nota = Float.parseFloat(""
				+ Formatador.getInstance().parseValor(holderInstrumentos.notaBimestre.getText().toString()));
		String notaFinal = holderInstrumentos.notaBimestre.getText().toString();
		switch (bimestre) {
		case 1:
			holder.edtNota1B.setText(notaFinal);
			matricula.getNota1B().setNota(nota);
			matricula.getNota1B().save();
			break;
		case 2:
			holder.edtNota2B.setText(notaFinal);
			matricula.getNota2B().setNota(nota);
			matricula.getNota2B().save();
			break;
		case 3:
			holder.edtNota3B.setText(notaFinal);
			matricula.getNota3B().setNota(nota);
			matricula.getNota3B().save();
			break;
		case 4:
			holder.edtNota4B.setText(notaFinal);
			matricula.getNota4B().setNota(nota);
			matricula.getNota4B().save();
			break;
		}
	}

	private void iniciarInstrumentosAvaliativosView(View instrumentosView) {
		EditText instrumento1Nota = instrumentosView.findViewById(R.id.instrumento1Nota);
		EditText instrumento2Nota = instrumentosView.findViewById(R.id.instrumento2Nota);
		EditText instrumento3Nota = instrumentosView.findViewById(R.id.instrumento3Nota);
		EditText instrumento1Reavaliacao = instrumentosView.findViewById(R.id.instrumento1Reavaliacao);
		EditText instrumento2Reavaliacao = instrumentosView.findViewById(R.id.instrumento2Reavaliacao);
		EditText instrumento3Reavaliacao = instrumentosView.findViewById(R.id.instrumento3Reavaliacao);
		EditText instrumento1Final = instrumentosView.findViewById(R.id.instrumento1Final);
		EditText instrumento2Final = instrumentosView.findViewById(R.id.instrumento2Final);
		EditText instrumento3Final = instrumentosView.findViewById(R.id.instrumento3Final);

		// Here bimestre is taken from the chosen holder. Any value other than 1, 2 or 3 falls
		// through to the fourth-bimestre holder.
		bimestre = holderInstrumentos.bimestre;
		HolderInstrumentosAvaliativos instrumentosHolderLocal;
		if (bimestre == 1) {
			instrumentosHolderLocal = holder.holderInstrumentos1B;
		} else if (bimestre == 2) {
			instrumentosHolderLocal = holder.holderInstrumentos2B;
		} else if (bimestre == 3) {
			instrumentosHolderLocal = holder.holderInstrumentos3B;
		} else {
			instrumentosHolderLocal = holder.holderInstrumentos4B;
		}

		// Each field prefers the stored Avaliacao value. Only when that value is null does it fall
		// back to the text of the EditTexts the holders still point to. This must run before those
		// references are replaced below, or the fallback would read the new, empty dialog fields.
		instrumento1Nota.setText(retornaTextValido(avaliacao.getAvaliacao1(), instrumentosHolderLocal,
				holderInstrumentos.instrumento1Nota, instrumentosHolderLocal.instrumento1Nota));
		instrumento1Reavaliacao.setText(retornaTextValido(avaliacao.getReavaliacao1(), instrumentosHolderLocal,
				holderInstrumentos.instrumento1Reavaliacao, instrumentosHolderLocal.instrumento1Reavaliacao));
		instrumento1Final.setText(retornaTextValido(avaliacao.getNotaFinal1(), instrumentosHolderLocal,
				holderInstrumentos.instrumento1Final, instrumentosHolderLocal.instrumento1Final));

		instrumento2Nota.setText(retornaTextValido(avaliacao.getAvaliacao2(), instrumentosHolderLocal,
				holderInstrumentos.instrumento2Nota, instrumentosHolderLocal.instrumento2Nota));
		instrumento2Reavaliacao.setText(retornaTextValido(avaliacao.getReavaliacao2(), instrumentosHolderLocal,
				holderInstrumentos.instrumento2Reavaliacao, instrumentosHolderLocal.instrumento2Reavaliacao));
		instrumento2Final.setText(retornaTextValido(avaliacao.getNotaFinal2(), instrumentosHolderLocal,
				holderInstrumentos.instrumento2Final, instrumentosHolderLocal.instrumento2Final));

		instrumento3Nota.setText(retornaTextValido(avaliacao.getAvaliacao3(), instrumentosHolderLocal,
				holderInstrumentos.instrumento3Nota, instrumentosHolderLocal.instrumento3Nota));
		instrumento3Reavaliacao.setText(retornaTextValido(avaliacao.getReavaliacao3(), instrumentosHolderLocal,
				holderInstrumentos.instrumento3Reavaliacao, instrumentosHolderLocal.instrumento3Reavaliacao));
		instrumento3Final.setText(retornaTextValido(avaliacao.getNotaFinal3(), instrumentosHolderLocal,
				holderInstrumentos.instrumento3Final, instrumentosHolderLocal.instrumento3Final));

		// The bimestre grade field starts from whatever the row currently shows for that bimestre,
		// not from the Avaliacao.
		EditText nota = instrumentosView.findViewById(R.id.notaFinal);
		switch (holderInstrumentos.bimestre) {
		case 1:
			nota.setText(holder.edtNota1B.getText());
			break;
		case 2:
			nota.setText(holder.edtNota2B.getText());
			break;
		case 3:
			nota.setText(holder.edtNota3B.getText());
			break;
		case 4:
			nota.setText(holder.edtNota4B.getText());
			break;
		}

		// The holder is pointed at the dialog's fields only after their text was copied. From then
		// on, calcularNotas and the watchers read and write these dialog EditTexts.
		holderInstrumentos.instrumento1Nota = instrumento1Nota;
		holderInstrumentos.instrumento1Reavaliacao = instrumento1Reavaliacao;
		holderInstrumentos.instrumento1Final = instrumento1Final;
		holderInstrumentos.instrumento2Nota = instrumento2Nota;
		holderInstrumentos.instrumento2Reavaliacao = instrumento2Reavaliacao;
		holderInstrumentos.instrumento2Final = instrumento2Final;
		holderInstrumentos.instrumento3Nota = instrumento3Nota;
		holderInstrumentos.instrumento3Reavaliacao = instrumento3Reavaliacao;
		holderInstrumentos.instrumento3Final = instrumento3Final;
		holderInstrumentos.notaBimestre = nota;
		holderInstrumentos.loaded = true;

		// Watchers are attached after setText, so filling the fields does not fire them. The
		// number is the instrument index (1 to 3), and the flag is true for re-evaluation fields.
		// The three final fields get no watcher.
		instrumento1Nota
				.addTextChangedListener(new NotaPorPontoWatcher(holder, holderInstrumentos, matricula, 1, false));
		instrumento1Reavaliacao.addTextChangedListener(new NotaPorPontoWatcher(holder, holderInstrumentos, matricula,
				1, true));
		instrumento2Nota
				.addTextChangedListener(new NotaPorPontoWatcher(holder, holderInstrumentos, matricula, 2, false));
		instrumento2Reavaliacao.addTextChangedListener(new NotaPorPontoWatcher(holder, holderInstrumentos, matricula,
				2, true));
		instrumento3Nota
				.addTextChangedListener(new NotaPorPontoWatcher(holder, holderInstrumentos, matricula, 3, false));
		instrumento3Reavaliacao.addTextChangedListener(new NotaPorPontoWatcher(holder, holderInstrumentos, matricula,
				3, true));
	}

	/**
	 * Priority is: a non-null valor formatted with one decimal; otherwise wrapper1's text when
	 * holderH is null; otherwise wrapper2's text, or "" when wrapper2 is null. For example, valor
	 * 7.5 gives formatarDecimal1(7.5), and a null valor with a non-null holderH and a null
	 * wrapper2 gives "".
	 */
	private String retornaTextValido(Float valor, HolderInstrumentosAvaliativos holderH, EditText wrapper1,
			EditText wrapper2) {
		String textoValido = "";
		if (valor == null) {
			if (holderH == null) {
				if (wrapper1.getText().toString() != null) {
					textoValido = wrapper1.getText().toString();
				}
			} else {
				if (wrapper2 != null) {
					textoValido = wrapper2.getText().toString();
				}
			}
		} else {
			textoValido = Formatador.getInstance().formatarDecimal1(valor);
		}
		return textoValido;
	}

	/**
	 * For a bimestre outside 1 to 4, no case runs. holderInstrumentos and avaliacao stay unset and
	 * the title is just " do ", so createView then fails when it uses them.
	 */
	private void populaDadosDialog() {
		StringBuilder titulo = new StringBuilder(" do ");
		switch (bimestre) {
		case 1:
			holderInstrumentos = holder.holderInstrumentos1B;
			titulo.append(getString(R.string.bimestre_1));
			populaAvaliacao(matricula.getNota1B());
			break;
		case 2:
			holderInstrumentos = holder.holderInstrumentos2B;
			titulo.append(getString(R.string.bimestre_2));
			populaAvaliacao(matricula.getNota2B());
			break;
		case 3:
			holderInstrumentos = holder.holderInstrumentos3B;
			titulo.append(getString(R.string.bimestre_3));
			populaAvaliacao(matricula.getNota3B());
			break;
		case 4:
			holderInstrumentos = holder.holderInstrumentos4B;
			titulo.append(getString(R.string.bimestre_4));
			populaAvaliacao(matricula.getNota4B());
			break;
		}

		descricaoBimestre = titulo.toString();
	}

	/**
	 * An existing Avaliacao is reused, so reopening the dialog edits the same record. A new one is
	 * saved before being linked to the Nota. The Nota itself is saved only by atualizaNota when
	 * the save button is pressed.
	 */
	private void populaAvaliacao(Nota nota) {
		if (nota.getAvaliacao() != null) {
			this.avaliacao = nota.getAvaliacao();
		} else {
			this.avaliacao = new Avaliacao();
			this.avaliacao.save();
			nota.setAvaliacao(avaliacao);
		}
	}

	/**
	 * @param m
	 *            the matricula to set
	 */
	public void setMatricula(MatriculaComponente m) {
		// createView reads it for the student's name and the bimestre Nota, so it must be set
		// before the dialog is shown.
		this.matricula = m;
	}

	/**
	 * @param h
	 *            the holder to set
	 */
	public void setHolder(HolderNotasPorPontos h) {
		// Supplies the four per-bimestre instrument holders and the row's grade fields. It must be
		// set before showing.
		this.holder = h;
	}

	/**
	 * @return the bimestre
	 */
	public int getBimestre() {
		return bimestre;
	}

	/**
	 * @param bimestre
	 *            the bimestre to set
	 */
	public void setBimestre(int bimestre) {
		// Chooses which of the four holders and Notas the dialog uses. Only 1 to 4 are handled by
		// populaDadosDialog.
		this.bimestre = bimestre;
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(BaseAdapter adapter) {
		// Save calls notifyDataSetChanged on it, so it must be set before that button is pressed.
		this.adapter = adapter;
	}

	/**
	 * Shows the clicked view's tag as an information message, or a warning about an unspecified
	 * field when the tag is null or empty. The activity is cast to FragmentChangeActivity, so any
	 * other host activity throws ClassCastException.
	 */
	@Override
	public void onClick(View v) {
		String msg = (String) v.getTag();
		if (msg != null && !msg.isEmpty()) {
			((FragmentChangeActivity) this.getActivity()).adicionarEMostrarInformacao(msg);
		} else {
			((FragmentChangeActivity) this.getActivity()).adicionarEMostrarWarning(this.getActivity().getString(
					R.string.erro_campo_nao_especificado));
		}
	}

}
