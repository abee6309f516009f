/*
 * Supplies the student-name column of a grades list, one row per enrolment, showing the first and
 * last word of the student's name and keeping the full name as the text view's tag. Built rows are
 * stored in NotasFragment.cachedViews at index NOMES and reused from there. A tap on a name asks
 * the hosting FragmentChangeActivity to show the full name.
 */
package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponente;
import br.com.solsatia.sigeducmobileprofessor.fragment.NotasFragment;

import java.util.List;

public class NomesListAdapter extends BaseAdapter implements View.OnClickListener {

	private Activity context;
	private List<MatriculaComponente> estudantes;
	
	
	public NomesListAdapter(Activity context, List<MatriculaComponente> estudantes) {
		this.context = context;
		this.estudantes = estudantes;
	}
	
	@Override
	public int getCount() {
		return estudantes.size();
	}

	@Override
	public MatriculaComponente getItem(int position) {
		return estudantes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Rows come from the shared NotasFragment.cachedViews table, not from convertView, so each
		// position is inflated and filled only once while that table keeps it.
		View view = (View)NotasFragment.cachedViews[position][NotasFragment.NOMES];
		if(view == null){
			
			view = context.getLayoutInflater().inflate(R.layout.notas_listview_nomes, parent, false);
			
			MatriculaComponente matricula = getItem(position);
			// Splitting on spaces and joining the first and last pieces turns "Ana Maria Souza"
			// into "Ana Souza"; a one-word name shows that word twice.
			String nome[] = matricula.getEstudante().getNome().split(" ");
			
			((TextView)view.findViewById(R.id.textNome)).setTag(matricula.getEstudante().getNome());
			((TextView)view.findViewById(R.id.textNome)).setText(nome[0] + " " + nome[nome.length -1]);
			((TextView)view.findViewById(R.id.textNome)).setOnClickListener(this);
			
			NotasFragment.cachedViews[position][NotasFragment.NOMES] = view;
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		// Taps act only while SIGRelativeLayout.TOUCH_CODE holds the names layout id; an empty or
		// missing tag shows a not-loaded warning instead of the name.
		if(SIGRelativeLayout.TOUCH_CODE == R.id.layoutNomes){
			String tag = (String) v.getTag();
			if(tag != null && !tag.isEmpty()){
				((FragmentChangeActivity)context).adicionarEMostrarInformacao(tag);
			}else{
				((FragmentChangeActivity)context).adicionarEMostrarWarning(context.getString(R.string.erro_campo_nao_carregado));
			}
		}
	}
	
}
