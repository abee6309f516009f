/*
 * Decides whether a class may be opened in a given screen and picks the first matching error
 * message from string resources. Checks run in a fixed order: the record book kind's permission
 * for the target fragment, then POR_COMPETENCIAS and polivalente rules that depend on
 * isAgrupadora, then consolidation, then expired allocation. When errors are to be shown, the
 * context must be a FragmentChangeActivity, which hides its dialog and shows the message.
 */
package br.com.solsatia.sigeducmobileprofessor.objects;

import android.content.Context;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.solsatia.sigeducmobileprofessor.fragment.CalendarFragment;
import br.com.solsatia.sigeducmobileprofessor.fragment.ConteudoFragment;
import br.com.solsatia.sigeducmobileprofessor.fragment.EstudantesTurmaFragment;
import br.com.solsatia.sigeducmobileprofessor.fragment.NotasFragment;

public class TurmaHelper {
	
	public static boolean isHabilitada(Turma turma, Context context, Class fragment, boolean mostrarErro) {
		String erro = null;
		// Grades are allowed when the kind passes either isHabilitadaNotas or is25Pontos, so
		// VINTE_E_CINCO_PONTOS fails the first, passes the second and is not rejected here.
		if ((fragment == NotasFragment.class && 
				!TipoDiario.getTipoDiarioById(turma.getTipoDiario()).isHabilitadaNotas() && 
				!TipoDiario.getTipoDiarioById(turma.getTipoDiario()).is25Pontos()) ||
			(fragment == CalendarFragment.class && 
				!TipoDiario.getTipoDiarioById(turma.getTipoDiario()).isHabilitadaFrequencias()) ||
			(fragment == ConteudoFragment.class &&  
				!TipoDiario.getTipoDiarioById(turma.getTipoDiario()).isHabilitadaConteudos())
				) {
			erro = context.getString(R.string.erro_turma_nao_habilitada);
		}
		else if (TipoDiario.getTipoDiarioById(turma.getTipoDiario()).isCompetenciasHabilidades() && 
					!turma.isAgrupadora() && 
					(fragment == EstudantesTurmaFragment.class ||
					fragment == CalendarFragment.class)) {
			erro = context.getString(R.string.erro_turma_competencias_habilidades_notas_frequencias);
		}
		else if (TipoDiario.getTipoDiarioById(turma.getTipoDiario()).isCompetenciasHabilidades() && 
					turma.isAgrupadora() && 
					fragment == ConteudoFragment.class) {
			erro = context.getString(R.string.erro_turma_competencias_habilidades_conteudos);
		}
		else if (TipoDiario.getTipoDiarioById(turma.getTipoDiario()).isPolivalente() && 
				turma.isAgrupadora() && 
				fragment == NotasFragment.class) {
			erro = context.getString(R.string.erro_turma_polivalente_notas);
		}
		else if (TipoDiario.getTipoDiarioById(turma.getTipoDiario()).isPolivalente() && 
				!turma.isAgrupadora() && 
				fragment == CalendarFragment.class) {
			erro = context.getString(R.string.erro_turma_polivalente_frequencias);
		}
		else if (turma.isConsolidada()) {
			erro = context.getString(R.string.erro_turma_consolidada);
		}
		else if (turma.isAlocacaoExpirada()) {
			erro = context.getString(R.string.erro_turma_alocacao_expirada_p1) + 
					context.getString(R.string.erro_turma_alocacao_expirada_p2);
		}
		// With mostrarErro false, only the result is returned and the context is used just to read
		// strings, so any Context will do.
		if (mostrarErro && erro != null) {
			FragmentChangeActivity fca = (FragmentChangeActivity) context;
			fca.hideDialog();
			fca.adicionarEMostrarErro(erro);
			return false;
		}
		else
			return erro == null;
			
	}

}
