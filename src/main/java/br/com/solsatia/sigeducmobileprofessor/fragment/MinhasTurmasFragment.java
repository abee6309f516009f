/*
 * Lists the logged user's classes for the current school year, grouped by school, in an expandable
 * list. With no classes it shows an error and replaces itself with the main menu. hideMenu is
 * handed to the adapter when the list is built, so setHideMenu only takes effect if it is called
 * before loadView.
 */
package br.com.solsatia.sigeducmobileprofessor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.adapter.EscolasExpandableAdapter;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.AbstractFragment;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dao.TurmaSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.solsatia.sigeducmobileprofessor.objects.TipoHelper;

import java.util.List;

public class MinhasTurmasFragment extends AbstractFragment {

	/**
	 * Defaults to true. It is read only once, when popularTurmas creates the adapter.
	 */
	private boolean hideMenu = true;
	

	@Override
	public View loadView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The side menu is disabled on this screen whether or not classes are found.
		getFragmentActivity().setEnableSideMenu(false);

		View view = inflater.inflate(R.layout.minhas_turmas_grupo_escolas,container, false);

		List<Turma> turmas = TurmaSIGDao.getTurmasAnoLetivoByUsuario(getSIGEducApplication().getUsuarioLogado());
		
		if (ValidatorUtil.isEmpty(turmas)) {
			getFragmentActivity().hideDialog();
			getFragmentActivity().adicionarEMostrarErro(R.string.erro_nenhuma_turma_encontrada);
			removeBackRedirect();
			switchContent(new MenuPrincipalFragment(), false);
			// The inflated layout is returned without its list filled, because the screen is being
			// replaced by the main menu.
			return view;
		}

		setTitleBar(view, getString(R.string.inc_minhas_turmas),R.drawable.icon_minhas_turmas);
		popularTurmas(view, turmas);
		showHelper(TipoHelper.TURMAS);

		return view;
	}
	
	public void setHideMenu(boolean hideMenu) {
		this.hideMenu = hideMenu;
	}

	/**
	 * Popular as turmas nas escolas do usuario
	 * @param view
	 * @param turmas
	 */
	private void popularTurmas(View view,List<Turma> turmas) {
		ExpandableListView listaEscolas = view.findViewById(R.id.expandEscolas);
		listaEscolas.requestLayout();
		// getObj() must hold an AbstractFragment here; any other object makes the cast throw. The
		// adapter receives it as the parent fragment.
		AbstractFragment fragmentPai = (AbstractFragment)getObj();
		EscolasExpandableAdapter escolasAdapter = new EscolasExpandableAdapter(getActivity(), listaEscolas, turmas,hideMenu, fragmentPai);
		listaEscolas.setAdapter(escolasAdapter);
	}

}
