/*
 * Supplies the weekday header row: one Button per entry of the dias string array, with bold blue
 * text on a transparent background.
 */
package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import br.com.solsatia.portalsigeduc.activity.R;

public class FrequenciaCalendarWeekAdapter extends  BaseAdapter{

	private String[] texts = null;
	private Context context;

	public FrequenciaCalendarWeekAdapter(Context context) {
		this.context = context;
		texts = context.getResources().getStringArray(R.array.dias);
	}


	@Override
	public int getCount() {
		return texts.length;
	}
 
	@Override
	public Object getItem(int position) {
		return texts[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 
		Button button = null;
		// A recycled button is reused, and every style is set again on each call so reused and new
		// buttons look the same; setTextSize(12f) is in sp and the padding is in pixels.
		if (convertView == null) {
			button = new Button(context);
		} else {
			button = (Button) convertView;
		}
		button.setTextSize(12f);
		button.setGravity(Gravity.CENTER);
		button.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		button.setPadding(0, 8, 0, 8);
		button.setTypeface(null, Typeface.BOLD);
		button.setText(texts[position]);
		button.setTextColor(context.getResources().getColor(R.color.blue_text));
		return button;
	}
	
}
