/*
 * Main menu shown after login. It enables the side menu, fills a grid of options and a spinner of
 * allowed school years, then shows the menu helper. Grid clicks open MinhasTurmasFragment, ask to
 * quit, or request a data refresh. The selected year is shared through the static
 * GenericApplicationSIGEduc.ANO_SELECIONADO and the ANO_SELECIONADO preference. It is restored on
 * every load and updated by onItemSelected.
 */
package br.com.solsatia.sigeducmobileprofessor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.adapter.MenuPrincipalGridAdapter;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.AbstractFragment;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.GenericApplicationSIGEduc;
import br.com.solsatia.sigeducmobileprofessor.dominio.MenuPrincipal;
import br.com.solsatia.sigeducmobileprofessor.helper.CalendarioEscolarHelper;
import br.com.solsatia.sigeducmobileprofessor.objects.TipoHelper;

/**
 * Carrega o menu principal da aplicação exibindo todas as opções possíveis.
 * @file 	MenuPrincipalFragment.java
 */
public class MenuPrincipalFragment extends AbstractFragment  implements AdapterView.OnItemSelectedListener {

	@Override
	public View loadView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getFragmentActivity().setEnableSideMenu(true);
		// Shows the action bar again on Prodap builds, because LoginFragment hides it there.
		if(getSIGEducApplication().isProdap() && !getFragmentActivity().getActionBar().isShowing()){
			getFragmentActivity().getActionBar().show();
		} 
		
		View view = inflater.inflate(R.layout.menu_principal, container, false);
		
		popularTela(view);
		popularCalendario(view);
		
		showHelper(TipoHelper.MENU);
		
		return view;
	}

	protected void popularTela(View view) {
		GridView menuGrid = view.findViewById(R.id.menuPrincipalGrid);  
        
        final MenuPrincipalGridAdapter adapter = new MenuPrincipalGridAdapter(getActivity());
        
        menuGrid.setAdapter(adapter);
        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
              
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            	MenuPrincipal item = (MenuPrincipal) adapter.getItem(position);
            	// minhasTurmas and any id not listed below open MinhasTurmasFragment. Only
            	// minhasTurmas explicitly sets hideMenu to false.
            	MinhasTurmasFragment fragTurmas = new MinhasTurmasFragment();
            	switch (item.getId()) {
            		case R.string.minhasTurmas:
            			fragTurmas.setHideMenu(false);
            			break;
            		// Quit and sync act in place and return before any fragment switch.
            		case R.string.sair:
            			getFragmentActivity().confirmaSaida();
            			return;
            		case R.string.statusSincronizacao:
            			getSIGEducApplication().obterDadosAtualizados();
            			return;
            	}
            	
            	switchContent(fragTurmas);
                    
            }
        });
	}

	private void popularCalendario(View view) {
		Spinner spinnerCalendarioPermitidos = view.findViewById(R.id.calendarioSpinner);
		
		spinnerCalendarioPermitidos.setOnItemSelectedListener(this);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getSIGEducApplication(), android.R.layout.simple_spinner_item, CalendarioEscolarHelper.getAnosPermitidos());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerCalendarioPermitidos.setAdapter(adapter);
		
		// Falls back to the first allowed year when no year has been saved yet.
		final String anoSelecionado = getSIGEducApplication().loadFromPreferences("ANO_SELECIONADO", adapter.getItem(0));
		spinnerCalendarioPermitidos.setSelection(adapter.getPosition(anoSelecionado));
		
		// Publishes the restored year immediately, so the static holds it even before
		// onItemSelected is called.
		GenericApplicationSIGEduc.ANO_SELECIONADO = anoSelecionado;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Each selection updates the static and saves it, so popularCalendario restores the same
		// year the next time the menu loads.
		GenericApplicationSIGEduc.ANO_SELECIONADO = String.valueOf(parent.getItemAtPosition(position));
		getSIGEducApplication().saveInPreferences("ANO_SELECIONADO", GenericApplicationSIGEduc.ANO_SELECIONADO);
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) { }
	
}
