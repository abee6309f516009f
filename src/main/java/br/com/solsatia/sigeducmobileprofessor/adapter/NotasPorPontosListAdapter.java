/*
 * Backs a list of student enrollments in which each row shows four term grades and an annual
 * average as read-only text, and opens a per-term assessment-instrument dialog when a grade field
 * is tapped. The constructor turns the school's active grade-entry deadlines into one date per
 * term. getView builds each row at most once, caching its view and holder in
 * NotasFragment.cachedViews by position, and fills it through iniciarHolder,
 * iniciarLimitesDeNotas, iniciarNotas and iniciarInstrumentos in that order. Fields whose deadline
 * has passed are grayed and rerouted to the adapter's own onClick, which reports the deadline only
 * when SIGRelativeLayout.TOUCH_CODE shows the touch began in the main notes layout.
 */
package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.Formatador;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dominio.Avaliacao;
import br.com.solsatia.sigeducmobileprofessor.dominio.LimiteLancamentoNotas;
import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponente;
import br.com.solsatia.sigeducmobileprofessor.fragment.InstrumentoAvaliativoDialogFragment;
import br.com.solsatia.sigeducmobileprofessor.fragment.NotasFragment;
import br.com.solsatia.sigeducmobileprofessor.objects.SituacaoEstudante;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
Registrar notas por pontos e listar pontos por instrumento avaliativo
 */
public class NotasPorPontosListAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Kept by reference, not copied; a row's position indexes both this list and
	 * NotasFragment.cachedViews, so the two stay matched only while the list order is unchanged.
	 */
	private List<MatriculaComponente> matriculas;
	private Activity mActivity;
	/**
	 * One deadline per term, filled in the constructor; a null slot means no active deadline for
	 * that term, which leaves the matching grade field open in iniciarLimitesDeNotas.
	 */
	private Date[] limites;

	public NotasPorPontosListAdapter(Activity activity, List<MatriculaComponente> matriculas) {
		mActivity = activity;
		this.matriculas = matriculas;

		// Deadlines come from the school of the first enrollment only, so every row shares them;
		// an empty list throws IndexOutOfBoundsException here.
		List<LimiteLancamentoNotas> limiteLancamentoNotas = matriculas.get(0).getTurma().getEscola().getLimiteLancamentoNotas();

		//limites de lançamento de cada um dos 4 bimestres, com a posição 0 representando o 1° bimestre da escola
		limites = new Date[4];
		for (LimiteLancamentoNotas limite : limiteLancamentoNotas) {
			if (limite.isAtivo()) {
				// Inactive entries are skipped. Unidade is 1-based, so unit 1 lands in slot 0; a
				// unit outside 1 to 4 throws ArrayIndexOutOfBoundsException, and when two active
				// entries share a unit, the later one in the list wins.
				limites[limite.getUnidade()-1] = limite.getDataLimite();
			}
		}
	}

	@Override
	public int getCount() {
		return matriculas.size();
	}

	@Override
	public MatriculaComponente getItem(int position) {
		return matriculas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored: each position keeps its own view in the shared static cache, so
		// a row is inflated once and returned again when it scrolls back, instead of being
		// recycled across positions.
		View view = (View)NotasFragment.cachedViews[position][NotasFragment.NOTAS];

		MatriculaComponente matricula = getItem(position);
		// ViewHolder singleton para carregar dados uma única vez
		HolderNotasPorPontos holder = null;

		if(view == null) {

			// Transferred enrollments get a separate layout and are never filled in below, because
			// the load step skips them.
			if(matricula.getIdSituacaoMatricula() == SituacaoEstudante.MATRICULA_TRANSFERIDO.getId()) {
				view = mActivity.getLayoutInflater().inflate(R.layout.notas_listview_transferido, parent, false);
			}else {
				view = mActivity.getLayoutInflater().inflate(R.layout.notas_por_pontos_listview_notas, parent, false);
			}

			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) mActivity.getResources().getDimension(R.dimen.notas_itens_height));
			view.setLayoutParams(params);
			view.setId(position);

			//guarda o objeto view inflado
			NotasFragment.cachedViews[position][NotasFragment.NOTAS] = view;
		}

		// The holder lives in the same cache row, one per position, so its full_loaded_notas flag
		// survives repeated getView calls for that position.
		holder = (HolderNotasPorPontos) NotasFragment.cachedViews[position][NotasFragment.HOLDER];
		if (holder == null) {
			holder = new HolderNotasPorPontos(mActivity);

			//guarda o objeto holder criado nesta interacao da lista
			NotasFragment.cachedViews[position][NotasFragment.HOLDER] = holder;
		}

		//se não está no modo transferido
		if (!holder.full_loaded_notas && matricula.getIdSituacaoMatricula() != SituacaoEstudante.MATRICULA_TRANSFERIDO.getId()) {
			// Order matters: iniciarHolder binds the EditText fields the later steps use.
			// iniciarLimitesDeNotas must follow it because it replaces the dialog click listener
			// set there with this adapter's onClick for fields past their deadline; swapping them
			// would send closed terms to the dialog again.
			iniciarHolder(holder, view, position);
			iniciarLimitesDeNotas(holder);
			iniciarNotas(holder, matricula);
			iniciarInstrumentos(holder, matricula);

			// Set only after every step has run, so a row is filled once; later getView calls for
			// this position return the cached view untouched, and the dialog receives this same
			// holder in abrirInstrumentoAvaliativo.
			holder.full_loaded_notas = true;
		}

		return view;
	}

	private void iniciarHolder(HolderNotasPorPontos holder, View v, int position) {
		// Each of the four term fields gets the same pattern. It gets the dialog listener, plus
		// the row position and the term number (1 to 4) stored as tags keyed by string resource
		// ids. It also gets a null key listener, so the field can't be typed into and grades
		// change only through the dialog.
		holder.edtNota1B = (EditText) v.findViewById(R.id.edtNota1b);
		holder.edtNota1B.setOnClickListener(abrirInstrumentoAvaliativo);
		holder.edtNota1B.setTag(R.string.tag_instrumentos_posicao, position);
		holder.edtNota1B.setTag(R.string.tag_instrumentos_bimestre, 1);
		holder.edtNota1B.setKeyListener(null);

		holder.edtNota2B = (EditText) v.findViewById(R.id.edtNota2b);
		holder.edtNota2B.setOnClickListener(abrirInstrumentoAvaliativo);
		holder.edtNota2B.setTag(R.string.tag_instrumentos_posicao, position);
		holder.edtNota2B.setTag(R.string.tag_instrumentos_bimestre, 2);
		holder.edtNota2B.setKeyListener(null);

		holder.edtNota3B = (EditText) v.findViewById(R.id.edtNota3b);
		holder.edtNota3B.setOnClickListener(abrirInstrumentoAvaliativo);
		holder.edtNota3B.setTag(R.string.tag_instrumentos_posicao, position);
		holder.edtNota3B.setTag(R.string.tag_instrumentos_bimestre, 3);
		holder.edtNota3B.setKeyListener(null);

		holder.edtNota4B = (EditText) v.findViewById(R.id.edtNota4b);
		holder.edtNota4B.setOnClickListener(abrirInstrumentoAvaliativo);
		holder.edtNota4B.setTag(R.string.tag_instrumentos_posicao, position);
		holder.edtNota4B.setTag(R.string.tag_instrumentos_bimestre, 4);
		holder.edtNota4B.setKeyListener(null);

		holder.txtViewMediaAnual = (TextView)v.findViewById(R.id.txMediaAnual);
		holder.position = position;

		//desabilita toque abaixo do limite do layout principal
		v.setEnabled(false);
	}

	/**
	 * Writes a term grade only when both the term object and its grade are non-null, formatted
	 * with one decimal; a missing grade leaves whatever text the layout had. The annual average is
	 * checked on its own, so it can show even with term grades missing.
	 */
	private void iniciarNotas(HolderNotasPorPontos holder, MatriculaComponente matricula) {
		if (matricula.getNota1B() != null && matricula.getNota1B().getNota() != null) 
			holder.edtNota1B.setText(Formatador.getInstance().formatarDecimal1(matricula.getNota1B().getNota()));

		if (matricula.getNota2B() != null && matricula.getNota2B().getNota() != null) 
			holder.edtNota2B.setText(Formatador.getInstance().formatarDecimal1(matricula.getNota2B().getNota()));

		if (matricula.getNota3B() != null && matricula.getNota3B().getNota() != null) 
			holder.edtNota3B.setText(Formatador.getInstance().formatarDecimal1(matricula.getNota3B().getNota()));

		if (matricula.getNota4B() != null && matricula.getNota4B().getNota() != null) 
			holder.edtNota4B.setText(Formatador.getInstance().formatarDecimal1(matricula.getNota4B().getNota()));

		if (matricula.getMediaAnual() != null)
			holder.txtViewMediaAnual.setText(Formatador.getInstance().formatarDecimal1(matricula.getMediaAnual()));
	}

	/**
	 * Fills the three instrument rows of one term. For each instrument, its grade, reassessment
	 * and final value are formatted, then written only to views that pass
	 * ValidatorUtil.isNotEmpty, so a layout lacking one of these views just skips that value. A
	 * null avaliacao leaves all of them untouched.
	 */
	private void iniciarIntrumentoBimestre(Avaliacao avaliacao, HolderInstrumentosAvaliativos holderInstrumentos) {
		if (avaliacao != null) {
			String avaliacao1 = Formatador.getInstance().formatarDecimal1(avaliacao.getAvaliacao1());
			String reavaliacao1 = Formatador.getInstance().formatarDecimal1(avaliacao.getReavaliacao1());
			String notaFinal1 = Formatador.getInstance().formatarDecimal1(avaliacao.getNotaFinal1());

			if (ValidatorUtil.isNotEmpty(holderInstrumentos.instrumento1Nota)) holderInstrumentos.instrumento1Nota.setText(avaliacao1);
			if (ValidatorUtil.isNotEmpty(holderInstrumentos.instrumento1Reavaliacao)) holderInstrumentos.instrumento1Reavaliacao.setText(reavaliacao1);
			if (ValidatorUtil.isNotEmpty(holderInstrumentos.instrumento1Final)) holderInstrumentos.instrumento1Final.setText(notaFinal1);

			String avaliacao2 = Formatador.getInstance().formatarDecimal1(avaliacao.getAvaliacao2());
			String reavaliacao2 = Formatador.getInstance().formatarDecimal1(avaliacao.getReavaliacao2());
			String notaFinal2 = Formatador.getInstance().formatarDecimal1(avaliacao.getNotaFinal2());

			if (ValidatorUtil.isNotEmpty(holderInstrumentos.instrumento2Nota)) holderInstrumentos.instrumento2Nota.setText(avaliacao2);
			if (ValidatorUtil.isNotEmpty(holderInstrumentos.instrumento2Reavaliacao)) holderInstrumentos.instrumento2Reavaliacao.setText(reavaliacao2);
			if (ValidatorUtil.isNotEmpty(holderInstrumentos.instrumento2Final)) holderInstrumentos.instrumento2Final.setText(notaFinal2);

			String avaliacao3 = Formatador.getInstance().formatarDecimal1(avaliacao.getAvaliacao3());
			String reavaliacao3 = Formatador.getInstance().formatarDecimal1(avaliacao.getReavaliacao3());
			String notaFinal3 = Formatador.getInstance().formatarDecimal1(avaliacao.getNotaFinal3());

			if (ValidatorUtil.isNotEmpty(holderInstrumentos.instrumento3Nota)) holderInstrumentos.instrumento3Nota.setText(avaliacao3);
			if (ValidatorUtil.isNotEmpty(holderInstrumentos.instrumento3Reavaliacao)) holderInstrumentos.instrumento3Reavaliacao.setText(reavaliacao3);
			if (ValidatorUtil.isNotEmpty(holderInstrumentos.instrumento3Final)) holderInstrumentos.instrumento3Final.setText(notaFinal3);
		}
	}

	/**
	 * A missing term grade object, as iniciarNotas allows, counts as a null Avaliacao.
	 */
	private void iniciarInstrumentos(HolderNotasPorPontos holder, MatriculaComponente matricula) {
		Avaliacao avaliacao1B = matricula.getNota1B() == null ? null : matricula.getNota1B().getAvaliacao();
		Avaliacao avaliacao2B = matricula.getNota2B() == null ? null : matricula.getNota2B().getAvaliacao();
		Avaliacao avaliacao3B = matricula.getNota3B() == null ? null : matricula.getNota3B().getAvaliacao();
		Avaliacao avaliacao4B = matricula.getNota4B() == null ? null : matricula.getNota4B().getAvaliacao();

		// Each term's Avaliacao goes to its own instrument holder on the row holder; those holders
		// are taken as they stand on HolderNotasPorPontos and are not created here.
		iniciarIntrumentoBimestre(avaliacao1B, holder.holderInstrumentos1B);
		iniciarIntrumentoBimestre(avaliacao2B, holder.holderInstrumentos2B);
		iniciarIntrumentoBimestre(avaliacao3B, holder.holderInstrumentos3B);
		iniciarIntrumentoBimestre(avaliacao4B, holder.holderInstrumentos4B);
	}

	/**
	 * Habilita ou desabilita os campos de nota, baseado nos limites de lançamento de nota de cada um dos bimetres
	 */
	private void iniciarLimitesDeNotas(HolderNotasPorPontos holder) {
		//limites de lançamento de notas
		Calendar agora = Calendar.getInstance(Locale.getDefault());
		// One Calendar is reused for all four terms through setTime; agora is read once, so all
		// four checks compare against the same instant.
		Calendar limite = Calendar.getInstance(Locale.getDefault());

		if (limites[0] != null) {
			limite.setTime(limites[0]);

			// after is strict: the field closes only once now is later than the deadline instant,
			// so at the exact limit it stays open. For example, with limites[0] one hour before
			// now, the 1st-term field turns grey and stores the error text plus the formatted date
			// as its message tag. Its clicks then go to this adapter's onClick instead of the
			// dialog.
			if (agora.after(limite)) {
				holder.edtNota1B.setFocusableInTouchMode(false);
				holder.edtNota1B.setBackgroundColor(mActivity.getResources().getColor(R.color.grey_notas));
				holder.edtNota1B.setTag(R.string.tag_instrumentos_mensagem, mActivity.getString(R.string.erro_data_limite_nota)+ Formatador.getInstance().formatarData(limite.getTime()));
				holder.edtNota1B.setOnClickListener(this);
			}
		}

		if (limites[1] != null) {
			limite.setTime(limites[1]);

			if (agora.after(limite)) {
				holder.edtNota2B.setFocusableInTouchMode(false);
				holder.edtNota2B.setBackgroundColor(mActivity.getResources().getColor(R.color.grey_notas));
				holder.edtNota2B.setTag(R.string.tag_instrumentos_mensagem, mActivity.getString(R.string.erro_data_limite_nota)+ Formatador.getInstance().formatarData(limite.getTime()));
				holder.edtNota2B.setOnClickListener(this);
			}
		}

		if (limites[2] != null) {
			limite.setTime(limites[2]);

			if (agora.after(limite)) {
				holder.edtNota3B.setFocusableInTouchMode(false);
				holder.edtNota3B.setBackgroundColor(mActivity.getResources().getColor(R.color.grey_notas));
				holder.edtNota3B.setTag(R.string.tag_instrumentos_mensagem, mActivity.getString(R.string.erro_data_limite_nota)+ Formatador.getInstance().formatarData(limite.getTime()));
				holder.edtNota3B.setOnClickListener(this);
			}
		}

		if (limites[3] != null) {
			limite.setTime(limites[3]);

			if (agora.after(limite)) {
				holder.edtNota4B.setFocusableInTouchMode(false);
				holder.edtNota4B.setBackgroundColor(mActivity.getResources().getColor(R.color.grey_notas));
				holder.edtNota4B.setTag(R.string.tag_instrumentos_mensagem, mActivity.getString(R.string.erro_data_limite_nota)+ Formatador.getInstance().formatarData(limite.getTime()));
				holder.edtNota4B.setOnClickListener(this);
			}
		}
	}


	private View.OnClickListener abrirInstrumentoAvaliativo = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			//helper de posicao
			int position = Integer.parseInt(v.getTag(R.string.tag_instrumentos_posicao).toString());
			// Position and term come back from the tags set in iniciarHolder; they are stored as
			// Integer and read back through toString and parseInt.
			int bimestre = Integer.parseInt(v.getTag(R.string.tag_instrumentos_bimestre).toString());

			//helper de estudante
			MatriculaComponente matricula = getItem(position);

			InstrumentoAvaliativoDialogFragment dialog = new InstrumentoAvaliativoDialogFragment();
			dialog.setBimestre(bimestre);
			dialog.setMatricula(matricula);

			// The dialog receives the same cached holder this row was filled through, plus this
			// adapter.
			HolderNotasPorPontos holder = (HolderNotasPorPontos) NotasFragment.cachedViews[position][NotasFragment.HOLDER];
			dialog.setHolder(holder);

			dialog.setAdapter(NotasPorPontosListAdapter.this);

			// Shown through the activity's framework FragmentManager, tagged with the dialog's
			// class name.
			dialog.show(mActivity.getFragmentManager(), dialog.getClass().getName());
		}
	};

	/**
	 * Handles taps on fields closed by iniciarLimitesDeNotas. It acts only when
	 * SIGRelativeLayout.TOUCH_CODE equals layoutNotas, the id that dispatchTouchEvent records from
	 * the layout touched first, so nothing is shown when the touch began in another layout. The
	 * activity must be a FragmentChangeActivity, or the cast throws.
	 */
	@Override
	public void onClick(View v) {
		//apenas mostra mensagem se for um click indevido no layout principal
		if (SIGRelativeLayout.TOUCH_CODE == R.id.layoutNotas) {
			Object tag = v.getTag(R.string.tag_instrumentos_mensagem);
			String mensagem = tag != null ? tag.toString() : null;

			// A non-empty deadline message becomes an info notice; a missing or empty one falls
			// back to a warning that the field was not loaded.
			if (mensagem != null && !mensagem.isEmpty())
				((FragmentChangeActivity)mActivity).adicionarEMostrarInformacao(mensagem);
			else
				((FragmentChangeActivity)mActivity).adicionarEMostrarWarning(mActivity.getString(R.string.erro_campo_nao_carregado));
		}
	}
}
