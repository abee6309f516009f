/*
 * Side menu with six entries: the app's own screen and five web pages, each opened in a
 * ContentFragment from a URL string resource. onListItemClick builds the content, and
 * mostrarConteudo switches to it. The static POSICAO_ATUAL remembers the entry being shown, so
 * choosing it again does nothing. The school map entry can append the device's coordinates to its
 * URL, either because a stored preference says so or after the user answers a dialog whose buttons
 * call mostrarConteudo themselves.
 */
package br.com.solsatia.sigeducmobileprofessor.fragment;

import android.app.AlertDialog;
import android.app.ListFragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.adapter.AdapterListView;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ConnectionUtil;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.GPSUtil;
import br.com.solsatia.sigeducmobileprofessor.objects.ItemListView;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends ListFragment {
	
	/**
	 * Content built by the latest click. It is set to null while a dialog is still deciding what
	 * to show.
	 */
	private ContentFragment newContent = null;
	
	/**
	 * Static, so the selected entry persists across instances of this fragment. Position 0 is the
	 * app's own screen.
	 */
	public static int POSICAO_ATUAL = 0;
	/**
	 * Coordinate query appended to the map URL. It stays empty when no location is obtained.
	 */
	private String posicao;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.list, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		List<ItemListView> itens = new ArrayList<ItemListView>();
		// Item order matters, because onListItemClick maps positions 0 to 5 onto these entries in
		// this order.
		itens.add(new ItemListView(getString(R.string.btAcessar), R.drawable.ic_launcher_professor));
		itens.add(new ItemListView(getString(R.string.btAcessarWeb), R.drawable.icon));
		itens.add(new ItemListView(getString(R.string.btEscolas), R.drawable.escolas));
		itens.add(new ItemListView(getString(R.string.btMapaEscolas), R.drawable.mapas));
		itens.add(new ItemListView(getString(R.string.btPortalProfessor), R.drawable.professor));
		itens.add(new ItemListView(getString(R.string.btTvEducacao), R.drawable.tveducacao));
		
		setListAdapter(new AdapterListView(getActivity(), itens));
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		newContent = new ContentFragment();
		
		switch (position) {
		case 0:
			// Item 0 goes back to the app screen instead of opening a URL, and only when another
			// entry is currently shown.
			if(position != POSICAO_ATUAL){
				POSICAO_ATUAL = position;
				((FragmentChangeActivity)getActivity()).backFragment();
			}
			
			return;
			
		case 1:
			newContent.setUrlResArgs(R.string.url_sigeduc, null);
			break;
			
		case 2:
			newContent.setUrlResArgs(R.string.url_escolas_rede, null);
			break;
			
		case 3:
			posicao = "";
			// Without GPS the map opens without coordinates. With GPS, a stored yes opens it at
			// the current position right away, and otherwise the user is asked.
			if(ConnectionUtil.hasGPS(getActivity(), false)){
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
				boolean utilizarPosicao = prefs.getBoolean("utilizarPosicaoAtual", false);
				
				if(utilizarPosicao){
					this.redirectUsandoPosicaoAtual();
				} else {
					// A resposta do dialogo mostra o mapa
					newContent = null;
					this.verificarPosicao(prefs);
				}
				
			} else {
				newContent.setUrlResArgs(R.string.url_mapa_escolas, null);
			}
			break;
			
		case 4:
			newContent.setUrlResArgs(R.string.url_portal_professor, null);
			break;
			
		case 5:
			newContent.setUrlResArgs(R.string.url_tv_educacao, null);
			break;

		default:
			break;
		}
		
		// Nothing is switched when the entry is already showing or when a dialog is pending.
		if(position != POSICAO_ATUAL && newContent != null){
			mostrarConteudo(position);
		}
	}
	
	private void mostrarConteudo(int position){
		// So a tela do aplicativo (item 0) e empilhada: e para ela que o item 0 volta
		((FragmentChangeActivity)getActivity()).switchContent(newContent, POSICAO_ATUAL == 0, false);
		// Updated after switching, so the check above used the previous entry to decide whether to
		// stack the new screen.
		POSICAO_ATUAL = position;
	}
	
	/**
	 * Either answer ends with mostrarConteudo(3). Yes also stores the choice so later clicks skip
	 * the dialog. No opens the map with posicao, which is still empty at that point.
	 */
	private void verificarPosicao(final SharedPreferences prefs){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("Deseja usar sua posição atual?")
		.setCancelable(true)
		.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("utilizarPosicaoAtual", true);
				editor.apply();
				redirectUsandoPosicaoAtual();
				mostrarConteudo(3);
			}
		})
		.setNegativeButton("Não", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
				newContent = new ContentFragment();
				newContent.setUrlResArgs(R.string.url_mapa_escolas, posicao);
				mostrarConteudo(3);
			}
		});
		final AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Builds a query such as ?mobile=true&lat=-5.8&lon=-35.2 when a location can be read.
	 * Otherwise posicao keeps its value (empty after the click handler reset it), and the map
	 * opens without coordinates.
	 */
	private void redirectUsandoPosicaoAtual(){
		if(ConnectionUtil.hasGPS(getActivity(), false)){
			GPSUtil gps = new GPSUtil(getActivity());
			if(gps.canGetLocation()){
				posicao = "?mobile=true&lat="+gps.getLatitude()+"&lon="+gps.getLongitude();
			}
		}
		
		newContent = new ContentFragment();
		newContent.setUrlResArgs(R.string.url_mapa_escolas, posicao);
	}
}
