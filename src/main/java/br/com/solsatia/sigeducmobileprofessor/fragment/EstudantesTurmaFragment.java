package br.com.solsatia.sigeducmobileprofessor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.adapter.EstudanteGridAdapter;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.AbstractFragment;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponente;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.solsatia.sigeducmobileprofessor.objects.TipoDiario;

import java.util.List;

/**
 * Fragment para obter a lista de estudantes de uma {@link Turma}
 *
 */
public class EstudantesTurmaFragment extends AbstractFragment<Turma> {

	@Override
	public View loadView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.estudantes_turma, container, false);

		List<MatriculaComponente> matriculaComponentes = obj.getMatriculaComponentes();

		// With no enrolled student the error is shown and navigation goes back. The inflated view
		// is still returned, without title or grid.
		if (ValidatorUtil.isEmpty(matriculaComponentes)) {
			getFragmentActivity().hideDialog();
			getFragmentActivity().adicionarEMostrarErro(R.string.erro_nenhuma_estudante_matriculado);
			getFragmentActivity().backFragment();
		} else {
			setTitleBar(view, R.string.inc_estudantes_turma, R.drawable.icon_alunos);
			popularEstudantes(view, matriculaComponentes);

			// Two-line header, for example "code - component" then "25 alunos".
			adicionarDadosExtrasTextoSimples(view, obj.getCodigo() + " - " + obj.getComponente() + "\n" + matriculaComponentes.size() + " " + getString(R.string.inc_alunos));
		}

		// Help is turned off in both branches.
		getFragmentActivity().setAjuda(false);

		return view;
	}

	/**
	 * Popula um {@link GridView} com a lista dos {@link Estudante} de uma {@link Turma}
	 * 
	 * @param view view base
	 * @param matriculaComponentes {@link List} de {@link MatriculaComponente} da {@link Turma}
	 */
	private void popularEstudantes(View view, List<MatriculaComponente> matriculaComponentes) {
		GridView grid = view.findViewById(R.id.estudantesGrid);

		// verificando se esta na orientacao retrato ou paisagem
		grid.setNumColumns(getSIGEducApplication().isPortrait() ? 1 : 3);

		EstudanteGridAdapter estudanteGridAdapter = new EstudanteGridAdapter(getActivity(), R.layout.grid_estudante_item, matriculaComponentes,
				0, false, TipoDiario.getTipoDiarioById(obj.getTipoDiario()).isCompetenciasHabilidades());

		// The adapter also serves as the item click listener.
		grid.setOnItemClickListener(estudanteGridAdapter);
		grid.setAdapter(estudanteGridAdapter);
	}
}
