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

	private List<MatriculaComponente> matriculas;
	private Activity mActivity;
	private Date[] limites;

	/**
	 * The list must not be empty: the term deadlines are read from the first enrollment's school
	 * and applied to every row.
	 */
	public NotasPorPontosListAdapter(Activity activity, List<MatriculaComponente> matriculas) {
		mActivity = activity;
		this.matriculas = matriculas;

		List<LimiteLancamentoNotas> limiteLancamentoNotas = matriculas.get(0).getTurma().getEscola().getLimiteLancamentoNotas();

		//limites de lançamento de cada um dos 4 bimestres, com a posição 0 representando o 1° bimestre da escola
		limites = new Date[4];
		for (LimiteLancamentoNotas l : limiteLancamentoNotas) {
			if (l.isAtivo()) {
				// Unidade must be 1 to 4, giving index 0 to 3; any other value throws. Inactive
				// limits leave the slot null, meaning no deadline. A later active entry for the
				// same term overwrites an earlier one.
				limites[l.getUnidade()-1] = l.getDataLimite();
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
		// convertView is ignored. Each position keeps its own view at index 1 and its holder at
		// index 3 of NotasFragment.cachedViews, so that array needs a row for every position.
		View view = (View)NotasFragment.cachedViews[position][NotasFragment.NOTAS];

		MatriculaComponente matricula = getItem(position);
		// ViewHolder singleton para carregar dados uma única vez
		HolderNotasPorPontos m = null;

		if(view == null) {

			// The layout is chosen only when the row's view is first created. A later change of
			// situation does not swap it.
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

		m = (HolderNotasPorPontos) NotasFragment.cachedViews[position][NotasFragment.HOLDER];
		if (m == null) {
			m = new HolderNotasPorPontos(mActivity);

			//guarda o objeto holder criado nesta interacao da lista
			NotasFragment.cachedViews[position][NotasFragment.HOLDER] = m;
		}

		//se não está no modo transferido
		if (!m.full_loaded_notas && matricula.getIdSituacaoMatricula() != SituacaoEstudante.MATRICULA_TRANSFERIDO.getId()) {
			// iniciarHolder must run first, since the other steps use the fields it binds.
			// Transferred rows never reach here, so their holder fields stay unbound.
			iniciarHolder(m, view, position);
			iniciarLimitesDeNotas(m);
			iniciarNotas(m, matricula);
			iniciarInstrumentos(m, matricula);

			// Once set, later getView calls return the filled row without reloading grades or
			// limits.
			m.full_loaded_notas = true;
		}

		return view;
	}

	/**
	 * Makes the four term fields click-only: setKeyListener(null) blocks typing. The position and
	 * term tags (term 1 to 4) are read back by abrirInstrumentoAvaliativo to open the instrument
	 * dialog.
	 */
	private void iniciarHolder(HolderNotasPorPontos m, View v, int position) {
		m.edtNota1B = (EditText) v.findViewById(R.id.edtNota1b);
		m.edtNota1B.setOnClickListener(abrirInstrumentoAvaliativo);
		m.edtNota1B.setTag(R.string.tag_instrumentos_posicao, position);
		m.edtNota1B.setTag(R.string.tag_instrumentos_bimestre, 1);
		m.edtNota1B.setKeyListener(null);

		m.edtNota2B = (EditText) v.findViewById(R.id.edtNota2b);
		m.edtNota2B.setOnClickListener(abrirInstrumentoAvaliativo);
		m.edtNota2B.setTag(R.string.tag_instrumentos_posicao, position);
		m.edtNota2B.setTag(R.string.tag_instrumentos_bimestre, 2);
		m.edtNota2B.setKeyListener(null);

		m.edtNota3B = (EditText) v.findViewById(R.id.edtNota3b);
		m.edtNota3B.setOnClickListener(abrirInstrumentoAvaliativo);
		m.edtNota3B.setTag(R.string.tag_instrumentos_posicao, position);
		m.edtNota3B.setTag(R.string.tag_instrumentos_bimestre, 3);
		m.edtNota3B.setKeyListener(null);

		m.edtNota4B = (EditText) v.findViewById(R.id.edtNota4b);
		m.edtNota4B.setOnClickListener(abrirInstrumentoAvaliativo);
		m.edtNota4B.setTag(R.string.tag_instrumentos_posicao, position);
		m.edtNota4B.setTag(R.string.tag_instrumentos_bimestre, 4);
		m.edtNota4B.setKeyListener(null);

		m.txtViewMediaAnual = (TextView)v.findViewById(R.id.txMediaAnual);
		m.position = position;

		//desabilita toque abaixo do limite do layout principal
		v.setEnabled(false);
	}

	/**
	 * A null grade leaves the field with whatever text it already had.
	 */
	private void iniciarNotas(HolderNotasPorPontos m, MatriculaComponente matricula) {
		if (matricula.getNota1B() != null && matricula.getNota1B().getNota() != null) 
			m.edtNota1B.setText(Formatador.getInstance().formatarDecimal1(matricula.getNota1B().getNota()));

		if (matricula.getNota2B() != null && matricula.getNota2B().getNota() != null) 
			m.edtNota2B.setText(Formatador.getInstance().formatarDecimal1(matricula.getNota2B().getNota()));

		if (matricula.getNota3B() != null && matricula.getNota3B().getNota() != null) 
			m.edtNota3B.setText(Formatador.getInstance().formatarDecimal1(matricula.getNota3B().getNota()));

		if (matricula.getNota4B() != null && matricula.getNota4B().getNota() != null) 
			m.edtNota4B.setText(Formatador.getInstance().formatarDecimal1(matricula.getNota4B().getNota()));

		if (matricula.getMediaAnual() != null)
			m.txtViewMediaAnual.setText(Formatador.getInstance().formatarDecimal1(matricula.getMediaAnual()));
	}

	/**
	 * Fills the three instruments of one term. A null avaliacao leaves every field untouched.
	 */
	private void iniciarIntrumentoBimestre(Avaliacao avaliacao, HolderInstrumentosAvaliativos ins) {
		if (avaliacao != null) {
			String a1 = Formatador.getInstance().formatarDecimal1(avaliacao.getAvaliacao1());
			String r1 = Formatador.getInstance().formatarDecimal1(avaliacao.getReavaliacao1());
			String f1 = Formatador.getInstance().formatarDecimal1(avaliacao.getNotaFinal1());

			if (ValidatorUtil.isNotEmpty(ins.instrumento1Nota)) ins.instrumento1Nota.setText(a1);
			if (ValidatorUtil.isNotEmpty(ins.instrumento1Reavaliacao)) ins.instrumento1Reavaliacao.setText(r1);
			if (ValidatorUtil.isNotEmpty(ins.instrumento1Final)) ins.instrumento1Final.setText(f1);

			String a2 = Formatador.getInstance().formatarDecimal1(avaliacao.getAvaliacao2());
			String r2 = Formatador.getInstance().formatarDecimal1(avaliacao.getReavaliacao2());
			String f2 = Formatador.getInstance().formatarDecimal1(avaliacao.getNotaFinal2());

			if (ValidatorUtil.isNotEmpty(ins.instrumento2Nota)) ins.instrumento2Nota.setText(a2);
			if (ValidatorUtil.isNotEmpty(ins.instrumento2Reavaliacao)) ins.instrumento2Reavaliacao.setText(r2);
			if (ValidatorUtil.isNotEmpty(ins.instrumento2Final)) ins.instrumento2Final.setText(f2);

			String a3 = Formatador.getInstance().formatarDecimal1(avaliacao.getAvaliacao3());
			String r3 = Formatador.getInstance().formatarDecimal1(avaliacao.getReavaliacao3());
			String f3 = Formatador.getInstance().formatarDecimal1(avaliacao.getNotaFinal3());

			if (ValidatorUtil.isNotEmpty(ins.instrumento3Nota)) ins.instrumento3Nota.setText(a3);
			if (ValidatorUtil.isNotEmpty(ins.instrumento3Reavaliacao)) ins.instrumento3Reavaliacao.setText(r3);
			if (ValidatorUtil.isNotEmpty(ins.instrumento3Final)) ins.instrumento3Final.setText(f3);
		}
	}

	/**
	 * A missing term grade object, as iniciarNotas allows, counts as a null Avaliacao.
	 */
	private void iniciarInstrumentos(HolderNotasPorPontos m, MatriculaComponente matricula) {
		Avaliacao i1 = matricula.getNota1B() == null ? null : matricula.getNota1B().getAvaliacao();
		Avaliacao i2 = matricula.getNota2B() == null ? null : matricula.getNota2B().getAvaliacao();
		Avaliacao i3 = matricula.getNota3B() == null ? null : matricula.getNota3B().getAvaliacao();
		Avaliacao i4 = matricula.getNota4B() == null ? null : matricula.getNota4B().getAvaliacao();

		iniciarIntrumentoBimestre(i1, m.holderInstrumentos1B);
		iniciarIntrumentoBimestre(i2, m.holderInstrumentos2B);
		iniciarIntrumentoBimestre(i3, m.holderInstrumentos3B);
		iniciarIntrumentoBimestre(i4, m.holderInstrumentos4B);
	}

	/**
	 * Habilita ou desabilita os campos de nota, baseado nos limites de lançamento de nota de cada um dos bimetres
	 */
	private void iniciarLimitesDeNotas(HolderNotasPorPontos m) {
		//limites de lançamento de notas
		Calendar agora = Calendar.getInstance(Locale.getDefault());
		// One Calendar is reused for each term's deadline.
		Calendar limite = Calendar.getInstance(Locale.getDefault());

		if (limites[0] != null) {
			limite.setTime(limites[0]);

			// A field is locked only when now is strictly after the deadline, and a null deadline
			// never locks it. The message tag set below is what onClick shows for a locked field.
			if (agora.after(limite)) {
				m.edtNota1B.setFocusableInTouchMode(false);
				m.edtNota1B.setBackgroundColor(mActivity.getResources().getColor(R.color.grey_notas));
				m.edtNota1B.setTag(R.string.tag_instrumentos_mensagem, mActivity.getString(R.string.erro_data_limite_nota)+ Formatador.getInstance().formatarData(limite.getTime()));
				m.edtNota1B.setOnClickListener(this);
			}
		}

		if (limites[1] != null) {
			limite.setTime(limites[1]);

			if (agora.after(limite)) {
				m.edtNota2B.setFocusableInTouchMode(false);
				m.edtNota2B.setBackgroundColor(mActivity.getResources().getColor(R.color.grey_notas));
				m.edtNota2B.setTag(R.string.tag_instrumentos_mensagem, mActivity.getString(R.string.erro_data_limite_nota)+ Formatador.getInstance().formatarData(limite.getTime()));
				m.edtNota2B.setOnClickListener(this);
			}
		}

		if (limites[2] != null) {
			limite.setTime(limites[2]);

			if (agora.after(limite)) {
				m.edtNota3B.setFocusableInTouchMode(false);
				m.edtNota3B.setBackgroundColor(mActivity.getResources().getColor(R.color.grey_notas));
				m.edtNota3B.setTag(R.string.tag_instrumentos_mensagem, mActivity.getString(R.string.erro_data_limite_nota)+ Formatador.getInstance().formatarData(limite.getTime()));
				m.edtNota3B.setOnClickListener(this);
			}
		}

		if (limites[3] != null) {
			limite.setTime(limites[3]);

			if (agora.after(limite)) {
				m.edtNota4B.setFocusableInTouchMode(false);
				m.edtNota4B.setBackgroundColor(mActivity.getResources().getColor(R.color.grey_notas));
				m.edtNota4B.setTag(R.string.tag_instrumentos_mensagem, mActivity.getString(R.string.erro_data_limite_nota)+ Formatador.getInstance().formatarData(limite.getTime()));
				m.edtNota4B.setOnClickListener(this);
			}
		}
	}


	private View.OnClickListener abrirInstrumentoAvaliativo = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			//helper de posicao
			int position = Integer.parseInt(v.getTag(R.string.tag_instrumentos_posicao).toString());
			int bimestre = Integer.parseInt(v.getTag(R.string.tag_instrumentos_bimestre).toString());

			//helper de estudante
			MatriculaComponente matricula = getItem(position);

			InstrumentoAvaliativoDialogFragment dialog = new InstrumentoAvaliativoDialogFragment();
			dialog.setBimestre(bimestre);
			dialog.setMatricula(matricula);

			// The dialog gets the holder that getView cached for this row, not a new one.
			HolderNotasPorPontos holder = (HolderNotasPorPontos) NotasFragment.cachedViews[position][NotasFragment.HOLDER];
			dialog.setHolder(holder);

			dialog.setAdapter(NotasPorPontosListAdapter.this);

			dialog.show(mActivity.getFragmentManager(), dialog.getClass().getName());
		}
	};

	/**
	 * This reacts only when the last touch began in the layout with id layoutNotas, and mActivity
	 * must be a FragmentChangeActivity. A lock message from the tag takes precedence over the
	 * generic warning.
	 */
	@Override
	public void onClick(View v) {
		//apenas mostra mensagem se for um click indevido no layout principal
		if (SIGRelativeLayout.TOUCH_CODE == R.id.layoutNotas) {
			Object tag = v.getTag(R.string.tag_instrumentos_mensagem);
			String mensagem = tag != null ? tag.toString() : null;

			if (mensagem != null && !mensagem.isEmpty())
				((FragmentChangeActivity)mActivity).adicionarEMostrarInformacao(mensagem);
			else
				((FragmentChangeActivity)mActivity).adicionarEMostrarWarning(mActivity.getString(R.string.erro_campo_nao_carregado));
		}
	}
}
