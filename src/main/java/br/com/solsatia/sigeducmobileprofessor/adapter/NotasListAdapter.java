/*
 * Supplies the grade column of the same list: one row per enrolment with four bimester grade
 * fields and the annual average, or a separate layout for transferred students. Rows and their
 * HolderNotasPadrao are kept in NotasFragment.cachedViews under NOTAS and HOLDER, and the
 * full_loaded_notas flag makes each row's fields bind only once. The constructor reduces the
 * school's active entry deadlines to one date per bimester. Fields past their deadline are locked
 * and greyed, and their tag holds a message that onClick shows.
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
import br.com.solsatia.sigeducmobileprofessor.dominio.LimiteLancamentoNotas;
import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponente;
import br.com.solsatia.sigeducmobileprofessor.fragment.NotasFragment;
import br.com.solsatia.sigeducmobileprofessor.objects.SituacaoEstudante;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotasListAdapter extends BaseAdapter implements View.OnClickListener {

	

	private Activity mActivity;
	private List<MatriculaComponente> matriculas;
	/**
	 * Indexed by bimester minus one; an entry stays null when no active deadline exists for that
	 * bimester.
	 */
	private Date limites[];
	
	public NotasListAdapter(Activity activity, List<MatriculaComponente> matriculas) {
		this.mActivity = activity;
		this.matriculas = matriculas;
		// Deadlines are read from the first enrolment's school, so an empty list fails here, and
		// every row uses that school's dates.
		List<LimiteLancamentoNotas> limites = matriculas.get(0).getTurma().getEscola().getLimiteLancamentoNotas();
		this.limites = new Date[4];
		for (LimiteLancamentoNotas limiteLancamentoNotas : limites) {
			if(limiteLancamentoNotas.isAtivo()){
				// Unit 1 to 4 maps to slot 0 to 3; a later active entry for the same unit replaces
				// an earlier one, and a unit outside 1 to 4 throws.
				this.limites[limiteLancamentoNotas.getUnidade()-1] = limiteLancamentoNotas.getDataLimite();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored; the cached row for this position is returned once it exists.
		View v = (View)NotasFragment.cachedViews[position][NotasFragment.NOTAS];
		
		MatriculaComponente matricula = getItem(position);
		
		if(v == null){
			
			// Transferred students get their own layout, and the grade binding below is skipped
			// for them.
			if(matricula.getIdSituacaoMatricula() == SituacaoEstudante.MATRICULA_TRANSFERIDO.getId()){
				v = mActivity.getLayoutInflater().inflate(R.layout.notas_listview_transferido, parent, false);
			}else{
				v = mActivity.getLayoutInflater().inflate(R.layout.notas_listview_notas, parent, false);
			}
			
			// Every row gets the same fixed height, taken from the notas_itens_height dimension.
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)mActivity.getResources().getDimension(R.dimen.notas_itens_height));
			v.setLayoutParams(layoutParams); 
			v.setId(position);
			NotasFragment.cachedViews[position][NotasFragment.NOTAS] = v;
		}
		
		// The holder is cached beside the view, so bindings survive when the list asks for the row
		// again.
		HolderNotasPadrao holder = (HolderNotasPadrao) NotasFragment.cachedViews[position][NotasFragment.HOLDER];
		
		if(holder == null){
			holder = new HolderNotasPadrao(mActivity);
			NotasFragment.cachedViews[position][NotasFragment.HOLDER] = holder;
		}
		// Order matters: the fields must be found before deadlines lock them, and saved grades are
		// written before configurarNotas adds the watchers, so loading them does not trigger the
		// mask and the recalculation.
		if(!holder.full_loaded_notas && matricula.getIdSituacaoMatricula() != SituacaoEstudante.MATRICULA_TRANSFERIDO.getId()){
			iniciarHolder(holder, v, position);
			iniciarLimitesDeNotas(holder);
			iniciarNotas(holder, matricula);
			configurarNotas(holder, matricula);
			holder.full_loaded_notas = true;
		}
		
		return v;
	}


	private void iniciarHolder(HolderNotasPadrao holder, View v, int position) {
		holder.edtNota1B = (EditText) v.findViewById(R.id.edtNota1b);
		// The position tag on each field is replaced by the deadline message when
		// iniciarLimitesDeNotas locks that field.
		holder.edtNota1B.setTag(position);
		holder.edtNota2B = (EditText) v.findViewById(R.id.edtNota2b);
		holder.edtNota2B.setTag(position);
		holder.edtNota3B = (EditText) v.findViewById(R.id.edtNota3b);
		holder.edtNota3B.setTag(position);
		holder.edtNota4B = (EditText) v.findViewById(R.id.edtNota4b);
		holder.edtNota4B.setTag(position);
		holder.txtViewMediaAnual = (TextView) v.findViewById(R.id.txMediaAnual);
		holder.position = position;
	}

	/**
	 * A missing grade or average leaves its field as inflated.
	 */
	private void iniciarNotas(HolderNotasPadrao holder, MatriculaComponente matricula) {
		if (matricula.getNota1B() != null && matricula.getNota1B().getNota() != null) {
			holder.edtNota1B.setText(Formatador.getInstance().formatarDecimal1(matricula.getNota1B().getNota()));
		}
		if (matricula.getNota2B() != null && matricula.getNota2B().getNota() != null) {
			holder.edtNota2B.setText(Formatador.getInstance().formatarDecimal1(matricula.getNota2B().getNota()));
		}
		if (matricula.getNota3B() != null && matricula.getNota3B().getNota() != null) {
			holder.edtNota3B.setText(Formatador.getInstance().formatarDecimal1(matricula.getNota3B().getNota()));
		}
		if (matricula.getNota4B() != null && matricula.getNota4B().getNota() != null) {
			holder.edtNota4B.setText(Formatador.getInstance().formatarDecimal1(matricula.getNota4B().getNota()));
		}
		if (matricula.getMediaAnual() != null) {
			holder.txtViewMediaAnual.setText(Formatador.getInstance().formatarDecimal1(matricula.getMediaAnual()));
		}
	}

	private void configurarNotas(HolderNotasPadrao holder, MatriculaComponente matricula) {
		// Each field gets its own NotaWatcher, bound to that field and to this row's enrolment.
		holder.edtNota1B.addTextChangedListener(new NotaWatcher(holder, holder.edtNota1B, matricula));
		holder.edtNota1B.setOnFocusChangeListener(new CorrigeFormatacaoOnFocusChangeListener());

		holder.edtNota2B.addTextChangedListener(new NotaWatcher(holder, holder.edtNota2B, matricula));
		holder.edtNota2B.setOnFocusChangeListener(new CorrigeFormatacaoOnFocusChangeListener());

		holder.edtNota3B.addTextChangedListener(new NotaWatcher(holder, holder.edtNota3B, matricula));
		holder.edtNota3B.setOnFocusChangeListener(new CorrigeFormatacaoOnFocusChangeListener());

		holder.edtNota4B.addTextChangedListener(new NotaWatcher(holder, holder.edtNota4B, matricula));
		holder.edtNota4B.setOnFocusChangeListener(new CorrigeFormatacaoOnFocusChangeListener());
	}

	/**
	 * A field locks when the current time is past its bimester's deadline instant, time of day
	 * included. It stops taking touch focus and reports taps to onClick, which shows the deadline
	 * message held in its tag.
	 */
	private void iniciarLimitesDeNotas(HolderNotasPadrao holder) {
		Calendar hoje = Calendar.getInstance(Locale.getDefault());
		// One Calendar is reused for all four deadlines, reset by setTime before each comparison.
		Calendar limite = Calendar.getInstance(Locale.getDefault());
		if(limites[0] != null){
			limite.setTime(limites[0]);
			if(hoje.after(limite)){
				holder.edtNota1B.setFocusableInTouchMode(false);
				holder.edtNota1B.setBackgroundColor(mActivity.getResources().getColor(R.color.grey_notas));
				holder.edtNota1B.setTag(mActivity.getString(R.string.erro_data_limite_nota) + Formatador.getInstance().formatarData(limite.getTime())); 
				holder.edtNota1B.setOnClickListener(this);
			}
		}
		if(limites[1] != null){
			limite.setTime(limites[1]);
			if(hoje.after(limite)){
				holder.edtNota2B.setFocusableInTouchMode(false);
				holder.edtNota2B.setBackgroundColor(mActivity.getResources().getColor(R.color.grey_notas));
				holder.edtNota2B.setTag(mActivity.getString(R.string.erro_data_limite_nota) + Formatador.getInstance().formatarData(limite.getTime())); 
				holder.edtNota2B.setOnClickListener(this);
			}
		}
		if(limites[2] != null){
			limite.setTime(limites[2]);
			if(hoje.after(limite)){
				holder.edtNota3B.setFocusableInTouchMode(false);
				holder.edtNota3B.setBackgroundColor(mActivity.getResources().getColor(R.color.grey_notas));
				holder.edtNota3B.setTag(mActivity.getString(R.string.erro_data_limite_nota) + Formatador.getInstance().formatarData(limite.getTime()));
				holder.edtNota3B.setOnClickListener(this);
			}
		}
		if(limites[3] != null){
			limite.setTime(limites[3]);
			if(hoje.after(limite)){
				holder.edtNota4B.setFocusableInTouchMode(false);
				holder.edtNota4B.setBackgroundColor(mActivity.getResources().getColor(R.color.grey_notas));
				holder.edtNota4B.setTag(mActivity.getString(R.string.erro_data_limite_nota) + Formatador.getInstance().formatarData(limite.getTime())); 
				holder.edtNota4B.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the locked fields register this listener, so the tag read here is the deadline
		// message; taps count only while TOUCH_CODE holds the grades layout id.
		if(SIGRelativeLayout.TOUCH_CODE == R.id.layoutNotas){
			String tag = (String) v.getTag();
			if(tag != null && !tag.isEmpty()){
				((FragmentChangeActivity)mActivity).adicionarEMostrarInformacao(tag);
			}else{
				((FragmentChangeActivity)mActivity).adicionarEMostrarWarning(mActivity.getString(R.string.erro_campo_nao_carregado));
			}
		}
	}

}
