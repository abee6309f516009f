/*
 * Builds the averages column of the grades list, one row per MatriculaComponente. Row views and
 * grade holders are kept in NotasFragment.cachedViews by position, in the MEDIAS and HOLDER slots.
 * The holder subclass follows the class's diary type. Each row binds its exam, final, result and
 * attendance views once and sets full_loaded_medias. It recalculates through calcularNotas only
 * once full_loaded_notas is also set. Tapping the result shows the message stored in its tag.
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
import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponente;
import br.com.solsatia.sigeducmobileprofessor.fragment.FrequenciaDialogFragment;
import br.com.solsatia.sigeducmobileprofessor.fragment.NotasFragment;
import br.com.solsatia.sigeducmobileprofessor.objects.SituacaoEstudante;
import br.com.solsatia.sigeducmobileprofessor.objects.TipoDiario;

import java.util.List;

public class MediasListAdapter extends BaseAdapter implements View.OnClickListener
{

	private List<MatriculaComponente> matriculas;
	private Activity mActivity;
	/**
	 * Overwritten on each getView call with that row's holder. The attendance click reads its
	 * holder from cachedViews instead, so it gets its own row's holder.
	 */
	private HolderNotas holderNotas;

	public MediasListAdapter(Activity mActivity, List<MatriculaComponente> matriculas)
	{
		this.mActivity = mActivity;
		this.matriculas = matriculas;
	}

	public int getCount()
	{
		return matriculas.size();
	}

	public long getItemId(int i)
	{
		return i;
	}

	public MatriculaComponente getItem(int i)
	{
		return matriculas.get(i);
	}

	public View getView(int i, View cache, ViewGroup parent)
	{
		// The recycled view argument is ignored, so each position keeps its own view and the
		// watchers attached to it.
		View convertView = (View) NotasFragment.cachedViews[i][NotasFragment.MEDIAS];
		MatriculaComponente matricula = getItem(i);
		if ( convertView == null )
		{
			// Transferred students get their own layout, and the binding block below skips them.
			// The row is inflated without a parent, so its layout parameters are set by hand.
			convertView = mActivity.getLayoutInflater().inflate( matricula.getIdSituacaoMatricula() == SituacaoEstudante.MATRICULA_TRANSFERIDO.getId() ? R.layout.notas_listview_transferido : R.layout.notas_listview_medias, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams( AbsListView.LayoutParams.MATCH_PARENT, (int) mActivity.getResources().getDimension(R.dimen.notas_itens_height) ) );
			convertView.setId( i );
			NotasFragment.cachedViews[i][NotasFragment.MEDIAS] = convertView;
		}
		// A holder already in the HOLDER slot is reused, so the grade and average views share one
		// holder.
		holderNotas = (HolderNotas) NotasFragment.cachedViews[i][NotasFragment.HOLDER];
		if ( holderNotas == null )
		{
		    // EJA is checked first, so a diary type that is both EJA and 25-point gets the EJA
		    // holder.
		    if(TipoDiario.getTipoDiarioById(matricula.getTurma().getTipoDiario()).isEja())
		    {
		        holderNotas = new HolderNotasEJA( mActivity );
		    }
		    else if (TipoDiario.getTipoDiarioById(matricula.getTurma().getTipoDiario()).is25Pontos()){
                holderNotas = new HolderNotasPorPontos( mActivity );
            }
		    else
		    {
		        holderNotas = new HolderNotasPadrao( mActivity );
		    }
			NotasFragment.cachedViews[i][NotasFragment.HOLDER] = holderNotas;
		}

		//Realiza o Cache das informações que serão utilizadas

		if ( !holderNotas.full_loaded_medias && matricula.getIdSituacaoMatricula() != SituacaoEstudante.MATRICULA_TRANSFERIDO.getId() )
		{
			holderNotas.edtExameFinal = (EditText) convertView.findViewById(R.id.edtExameFinal);
			holderNotas.edtExameFinal.setTag(i);
			holderNotas.txtViewMediaFinal = (TextView) convertView.findViewById(R.id.txMediaFinal);
			holderNotas.txtViewResultado = (TextView) convertView.findViewById(R.id.txResultado);
			holderNotas.txtViewFrequencia = (TextView) convertView.findViewById(R.id.txFrequencia);
			holderNotas.position = i;

			// The saved exam is set before the watcher is added, so filling it in does not fire
			// NotaWatcher.
			if( matricula.getExameFinal() != null )
				holderNotas.edtExameFinal.setText( Formatador.getInstance().formatarDecimal1( matricula.getExameFinal() ) );

			holderNotas.edtExameFinal.addTextChangedListener(new NotaWatcher(holderNotas, holderNotas.edtExameFinal, matricula));

			holderNotas.edtExameFinal.setOnFocusChangeListener(new CorrigeFormatacaoOnFocusChangeListener());

			// Hidden at first. calcularNotas shows it only for recovery.
			holderNotas.edtExameFinal.setVisibility( View.INVISIBLE );

			// Example: 40 classes and 6 absences give (34 × 100) / 40 = 85.0. HolderNotasPorPontos
			// may later replace this text with a whole percentage.
			holderNotas.txtViewFrequencia.setText(Formatador.getInstance().formatarDecimal1(frequenciaEmPorcentagem( 
					matricula.getTurma().getTotalAulas(),
					matricula.getNumeroFaltas())));

			holderNotas.txtViewFrequencia.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					FrequenciaDialogFragment frequenciaDialogFragment = new FrequenciaDialogFragment();
					frequenciaDialogFragment.setMatricula(matricula);
					// Looks the holder up at click time, using the captured position and
					// matricula.
					frequenciaDialogFragment.setHolder((HolderNotas) NotasFragment.cachedViews[i][NotasFragment.HOLDER]);
					frequenciaDialogFragment.setAdapter(MediasListAdapter.this);
					frequenciaDialogFragment.show(mActivity.getFragmentManager(), frequenciaDialogFragment.getClass().getName());
				}
			});
			holderNotas.txtViewResultado.setOnClickListener(this);

			holderNotas.full_loaded_medias = true;
		}
		// Recalculates only when the grade views are bound too, because calcularNotas needs both
		// groups.
		if ( holderNotas.full_loaded_notas )
		{
			holderNotas.calcularNotas(matricula);
		}

		return convertView;
	}

	private float frequenciaEmPorcentagem( int totalAula, int faltas )
	{
		// With totalAula at 0, the float division gives NaN (no absences) or negative infinity
		// instead of throwing.
		return (( (totalAula - faltas) * 100) / (float)totalAula);
	}

	public void onClick(View v)
	{
		// Reacts only when the last recorded touch was in the averages layout. The message is the
		// tag set by calcularNotas, and a missing or empty tag shows a warning instead.
		if(SIGRelativeLayout.TOUCH_CODE == R.id.layoutMedias){
			String mensagem = (String) v.getTag();
			if(mensagem != null && !mensagem.isEmpty())
				((FragmentChangeActivity) mActivity).adicionarEMostrarInformacao(mensagem);
			else {
				((FragmentChangeActivity) mActivity).adicionarEMostrarWarning(mActivity.getString(R.string.erro_campo_nao_carregado));
			}
		}
	}

}
