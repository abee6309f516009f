/*
 * Backs a grid with four fixed bimester entries, built in the constructor. Rows are reused through
 * a ViewHolder kept in each view's tag.
 */
package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.dominio.Bimestre;

import java.util.ArrayList;
import java.util.List;

public class BimestreGridAdapter extends BaseAdapter {
 
	private Activity context;
	private List<Bimestre> bimestres = new ArrayList<Bimestre>();
 
	public BimestreGridAdapter(Activity context) {
		this.context = context;
 
		// Each entry pairs a string resource with its bimester number, 1 to 4; the list never
		// changes after this.
		bimestres.add(new Bimestre(R.string.popup_bimestre_1,1));
		bimestres.add(new Bimestre(R.string.popup_bimestre_2,2));
		bimestres.add(new Bimestre(R.string.popup_bimestre_3,3));
		bimestres.add(new Bimestre(R.string.popup_bimestre_4,4));
	}
 
	private class ViewHolder {
		TextView txtItem;
	}
 
	@Override
	public int getCount() {
		return bimestres.size();
	}
 
	@Override
	public Object getItem(int position) {
		return bimestres.get(position);
	}
 
	@Override
	public long getItemId(int position) {
		return position;
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View gridView = convertView;
		ViewHolder viewHolder = null;
 
		// A new view gets its holder stored as its tag. A recycled view reuses the holder, which
		// avoids repeating findViewById.
		if (gridView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			gridView = inflater.inflate(R.layout.grid_bimestre_item, null);
			viewHolder = new ViewHolder();
			// Every cell gets a fixed size of 230 by 200 pixels, whatever the screen density.
			gridView.setLayoutParams(new AbsListView.LayoutParams(230, 200));
			viewHolder.txtItem = (TextView) gridView.findViewById(R.id.itemTxt);
			gridView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) gridView.getTag();
		}
 
		Bimestre bimestre = (Bimestre) getItem(position);
		viewHolder.txtItem.setText(bimestre.getId());
 
		return gridView;
	}
 
}
