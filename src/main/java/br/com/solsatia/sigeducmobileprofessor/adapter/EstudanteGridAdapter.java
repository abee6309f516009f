/*
 * Builds one grid cell per matricula with the student's number, name, login and photo, and colours
 * an absences badge by comparing the count with maxFaltas. Cells are built once per position and
 * kept in holderViews. notifyDataSetChanged clears the whole cache and notifyDataSetChanged(int)
 * clears one slot, so the next getView rebuilds only those cells. A click opens the
 * competencias-habilidades fragment for the matricula, but only when porCompetenciasHabilidades is
 * set.
 */
package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.AbstractFragment;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.GenericApplicationSIGEduc;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dominio.Estudante;
import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponente;
import br.com.solsatia.sigeducmobileprofessor.fragment.CompetenciasHabilidadesFragment;
import br.com.solsatia.sigeducmobileprofessor.objects.SituacaoEstudante;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EstudanteGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private List<MatriculaComponente> matriculas;
	private int layoutView;
	/**
	 * Per-position cache of built cells. Its length must match matriculas, so after the list
	 * changes size notifyDataSetChanged() must be called to resize it.
	 */
	private View[] holderViews;
	private Activity context;
	private int maxFaltas;
	private boolean exibirFaltas;
	private boolean porCompetenciasHabilidades;

	public EstudanteGridAdapter(Activity context, int layoutView, List<MatriculaComponente> matriculas, int maxFaltas, boolean exibirFaltas, boolean porCompetenciasHabilidades){
		this.context = context;
		this.matriculas = matriculas;
		this.layoutView = layoutView;
		this.maxFaltas = maxFaltas;
		this.exibirFaltas = exibirFaltas;
		this.porCompetenciasHabilidades = porCompetenciasHabilidades;
		holderViews = new View[this.matriculas.size()];
	}
	
	@Override
	public int getCount() {
		return matriculas.size();
	}

	@Override
	public Object getItem(int position) {
		return matriculas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * convertView is ignored and a cached cell is returned as is, so a changed matricula shows
	 * only after its slot is cleared.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (holderViews[position] == null) {
			MatriculaComponente matricula = (MatriculaComponente) getItem(position);
			Estudante estudante = matricula.getEstudante();
			LayoutInflater inflater = context.getLayoutInflater();
			View gridItem = inflater.inflate(layoutView, null);
			
			LinearLayout layoutFaltas = (LinearLayout) gridItem.findViewById(R.id.layoutFaltas);
			// A transferred student has the absences badge hidden and shows the transferido text
			// in textExtra instead.
			if (matricula.getIdSituacaoMatricula() == SituacaoEstudante.MATRICULA_TRANSFERIDO.getId()){
				if (layoutFaltas != null){
					layoutFaltas.setVisibility(View.INVISIBLE);
				}
				TextView textExtra = (TextView) gridItem.findViewById(R.id.textExtra);
				textExtra.setText(R.string.est_transferido);
			}
			
			TextView textMatricula = (TextView) gridItem.findViewById(R.id.textMatricula);
			textMatricula.setText(estudante.getMatricula());
			TextView textNome = (TextView) gridItem.findViewById(R.id.textNome);
			textNome.setText(estudante.getNome());
			TextView textUsuario = (TextView) gridItem.findViewById(R.id.textUsuario);
			textUsuario.setText((estudante.getLogin() == null ? this.context.getString(R.string.minhas_turmas_sem_login) : estudante.getLogin()));
			ImageView imgFoto = (ImageView) gridItem.findViewById(R.id.imgFoto);
			// The photo URL adds idFoto and the logged user's login and hash as query parameters
			// to the application URL, and ImageLoader loads it into imgFoto. Students without a
			// photo id get the no_picture drawable.
			if (ValidatorUtil.isNotEmpty(estudante.getIdFoto())){
				GenericApplicationSIGEduc sigEducApplication = ((FragmentChangeActivity) context).getSIGEducApplication();
				String fotoUrl = sigEducApplication.getURL() + "getFoto?idFoto=" + estudante.getIdFoto() + "&login=" + sigEducApplication.getUsuarioLogado().getLogin() + "&hash="
						+ sigEducApplication.getUsuarioLogado().getHash();
				ImageLoader.getInstance().displayImage(fotoUrl, imgFoto);
			} else {
				imgFoto.setImageResource(R.drawable.no_picture);
			}
			
			// Absences are coloured only when shown, known and the student is not transferred. The
			// green scheme is the base, with the count text transparent, so zero absences show no
			// number. A count above zero turns the badge red and the text white; the background is
			// red when the count equals maxFaltas and orange otherwise, so with maxFaltas 5 a
			// count of 3 gives orange and 5 gives red.
			if (exibirFaltas && estudante.getFrequencia() != null && matricula.getIdSituacaoMatricula() != SituacaoEstudante.MATRICULA_TRANSFERIDO.getId()){
				TextView textFaltas = (TextView) gridItem.findViewById(R.id.textFaltas);
				textFaltas.setText(String.valueOf(estudante.getFrequencia().getFaltas()));
				
				RelativeLayout gridFrequenciaLayout = (RelativeLayout) gridItem.findViewById(R.id.layoutFrequencia);
				gridFrequenciaLayout.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.gradient_green));
	
				layoutFaltas.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.gradient_circle_green));
	
				textMatricula.setTextColor(context.getResources().getColor(R.color.list_gray_text));
				textNome.setTextColor(context.getResources().getColor(R.color.list_gray_text));
				textUsuario.setTextColor(context.getResources().getColor(R.color.list_gray_text));
				textFaltas.setTextColor(context.getResources().getColor(R.color.transparent));
	
				if (estudante.getFrequencia().getFaltas() > 0){
					layoutFaltas.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gradient_circle_red));
					if (estudante.getFrequencia().getFaltas() == maxFaltas){
						gridFrequenciaLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gradient_red));
					} else {
						gridFrequenciaLayout.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.gradient_orange));
					}
	
					textMatricula.setTextColor(context.getResources().getColor(R.color.white));
					textNome.setTextColor(context.getResources().getColor(R.color.white));
					textUsuario.setTextColor(context.getResources().getColor(R.color.white));
					textFaltas.setTextColor(context.getResources().getColor(R.color.white));
				}
			}
			holderViews[position] = gridItem;
		}
		return holderViews[position];
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (porCompetenciasHabilidades){
			MatriculaComponente matricula = matriculas.get(position);
			AbstractFragment<MatriculaComponente> fragment = new CompetenciasHabilidadesFragment();
			fragment.setObj(matricula);
			((FragmentChangeActivity) context).switchContent(fragment);
		}
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		holderViews = new View[this.matriculas.size()];
	}
	
	/**
	 * Clears one cached cell so only that position is rebuilt; the cache keeps its size, so the
	 * list must not have changed length.
	 */
	public void notifyDataSetChanged(int position){
		super.notifyDataSetChanged();
		holderViews[position] = null;
	}

}
