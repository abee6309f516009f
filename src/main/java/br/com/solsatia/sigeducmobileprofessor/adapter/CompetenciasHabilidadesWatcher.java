/*
 * Copies the text of an edit field into the partial or conclusive description of a shared
 * CompetenciasHabilidades record while the user types. It shows a warning through the activity
 * when the text reaches the character limit.
 */
package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.dominio.CompetenciasHabilidades;
import br.com.solsatia.sigeducmobileprofessor.fragment.CompetenciasHabilidadesRelatorioFragment;

public class CompetenciasHabilidadesWatcher implements TextWatcher {

	private FragmentChangeActivity context;
	private CompetenciasHabilidades competencias;
	private String tipo;

	public CompetenciasHabilidadesWatcher(FragmentChangeActivity context, 
			CompetenciasHabilidades competencias, String tipo) {
		this.context = context;
		this.competencias = competencias;
		this.tipo = tipo;
	}


	@Override
	public void afterTextChanged(Editable editable) {
		if(editable!=null){
			String descricao = editable.toString();
			// Only PARCIAL writes the partial description; any other type, null included, writes
			// the conclusive one.
			if(CompetenciasHabilidadesRelatorioFragment.PARCIAL.equals(tipo))
				competencias.setDescricaoParcial(descricao);
			else
				competencias.setDescricaoConclusiva(descricao);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence texto, int start, int count,
			int after) {
		// The length is read before the change, so the warning appears when the text holds exactly
		// 799 characters and another edit starts. Typing the 800th character triggers it; a change
		// starting from any other length shows nothing.
		if(texto!=null&&texto.length()==799)
			context.adicionarEMostrarWarning(R.string.competencias_habilidades_limite_caracteres);
	}

	@Override
	public void onTextChanged(CharSequence texto, int start, int before, int count) {
	}
}
