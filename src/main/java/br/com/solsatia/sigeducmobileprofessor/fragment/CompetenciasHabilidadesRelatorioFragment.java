/*
 * Shows one editable text field for either the partial or the conclusive report of the fragment's
 * object, chosen by tipo. loadView inflates the layout and branches once. Each branch fills the
 * field with the stored description for that kind of report, sets the matching hint, and attaches
 * a CompetenciasHabilidadesWatcher that gets the activity, the object and tipo. Call setTipo
 * before the view is loaded, because tipo is read only while loading.
 */
package br.com.solsatia.sigeducmobileprofessor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.adapter.CompetenciasHabilidadesWatcher;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.AbstractFragment;
import br.com.solsatia.sigeducmobileprofessor.dominio.CompetenciasHabilidades;

/**
 * Fragment para trabalhar com o relatorio parcial e conclusivo do {@link CompetenciasHabilidades}
 *
 */
public class CompetenciasHabilidadesRelatorioFragment extends AbstractFragment<CompetenciasHabilidades> {

	public static String PARCIAL = "PARCIAL";
	public static String CONCLUSIVA = "CONCLUSIVA";

	private String tipo;

	@Override
	public View loadView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.competencias_habilidades_relatorio, container, false);

		// Calling equals on the constant means a null tipo does not throw. Only the exact PARCIAL
		// text picks the partial report, and any other value, null included, gets the conclusive
		// one.
		if (PARCIAL.equals(tipo)) {
			iniciarRelatorioParcial(view);
		} else {
			iniciarRelatorioConclusivo(view);
		}

		return view;
	}

	/**
	 * Inicializa a criacao da view de relatorio parcial
	 * 
	 * @param view
	 */
	private void iniciarRelatorioParcial(View view) {
		TextView texto = view.findViewById(R.id.competenciasHabilidadesRelatorio);
		texto.setText(obj.getDescricaoParcial());
		texto.setHint(R.string.competencias_habilidades_relatorio_parcial);
		// The watcher gets the same tipo that chose this branch, along with obj.
		texto.addTextChangedListener(new CompetenciasHabilidadesWatcher(getFragmentActivity(), obj, tipo));
	}

	/**
	 * Inicializa a criacao da view de relatorio conclusivo
	 * 
	 * @param view
	 */
	private void iniciarRelatorioConclusivo(View view) {
		TextView texto = view.findViewById(R.id.competenciasHabilidadesRelatorio);
		texto.setText(obj.getDescricaoConclusiva());
		texto.setHint(R.string.competencias_habilidades_relatorio_conclusivo);
		texto.addTextChangedListener(new CompetenciasHabilidadesWatcher(getFragmentActivity(), obj, tipo));
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
}
