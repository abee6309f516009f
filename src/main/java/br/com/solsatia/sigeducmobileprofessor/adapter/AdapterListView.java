/*
 * Lists ItemListView entries as rows of text plus icon, reading from the list given to the
 * constructor.
 */
package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.objects.ItemListView;

import java.util.List;

/**
 * Adapter para listagem de itens (texto + icone)
 */
public class AdapterListView extends BaseAdapter {

	private List<ItemListView> itens;
	private LayoutInflater mInflater;
	
	public AdapterListView(Context context, List<ItemListView> itens){
		// Keeps the caller's list reference; getCount and getView read it on each call.
		this.itens = itens;
		this.mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return itens.size();
	}

	@Override
	public ItemListView getItem(int posicao) {
		return itens.get(posicao);
	}
	
	@Override
	public long getItemId(int posicao) {
		// The id is just the position, so ids shift when the list changes.
		return posicao;
	}
	
	@Override
	public View getView(int posicao, View view, ViewGroup parent) {
		ItemListView item = itens.get(posicao);
		// A new row is inflated on every call and the recycled view is ignored. The parent is
		// null, so the layout's root parameters are not applied.
		view = mInflater.inflate(R.layout.item_list, null);
		((TextView)view.findViewById(R.id.btnText)).setText(item.getTexto());
		((ImageView)view.findViewById(R.id.btnIcon)).setImageResource(item.getIconeRid());
		return view;
	}
}
