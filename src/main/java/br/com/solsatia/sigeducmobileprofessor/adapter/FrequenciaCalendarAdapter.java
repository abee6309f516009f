/*
 * Colours a month grid of day cells by attendance status. The constructor sorts the FrequenciaDia
 * records into twelve lists by Date.getMonth(). getView looks up each in-month cell's day number
 * in the list for the month of data, also matching the year of data. Days outside the month,
 * in-month days without a record, and each status get their own text and background colours.
 */
package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.objects.FrequenciaCalendarDay;
import br.com.solsatia.sigeducmobileprofessor.objects.FrequenciaDia;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FrequenciaCalendarAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<FrequenciaCalendarDay> mDayList;
	private LayoutInflater mLiInflater;
	private int mResource;
    /**
     * Static, so each new adapter replaces the list seen by every instance.
     */
    public static List<FrequenciaDia> frequencias;
    public List<List<FrequenciaDia>> frequenciaPorMes;
    private Date data;
    
	public FrequenciaCalendarAdapter(Context context, int resource, ArrayList<FrequenciaCalendarDay> dayList, Date data, List<FrequenciaDia> frequencia) {
		this.mContext = context;
		this.mDayList = dayList;
		this.mResource = resource;
		this.mLiInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		frequencias = frequencia;
		// Buckets are indexed by Date.getMonth(), 0 for January to 11 for December, so a record
		// lands in the list of its month.
		frequenciaPorMes = new ArrayList<List<FrequenciaDia>>();
		for (int i = 0; i < 12; i++){
			frequenciaPorMes.add(new ArrayList<FrequenciaDia>());
		}
		for (int i = 0; i < frequencias.size(); i++){
			frequenciaPorMes.get(frequencias.get(i).getData().getMonth()).add(frequencias.get(i));
		} 
		this.data = data; 
	}
	 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FrequenciaCalendarDay day = mDayList.get(position);
		DayViewHolder holder = null;
		// View holder: a cell is inflated only when none is recycled, and its views are found once
		// and kept in the tag.
		if (convertView == null) {
			convertView = mLiInflater.inflate(mResource, null);
			holder = new DayViewHolder();
			holder.llBackground = (RelativeLayout) convertView.findViewById(R.id.day_cell_ll_background);
			holder.tvDay = (TextView) convertView.findViewById(R.id.day_cell_tv_day);
			convertView.setTag(holder);
		} else {
			holder = (DayViewHolder) convertView.getTag();
		}
		// A null day leaves the cell as it was inflated or recycled.
		if (day != null) {
			holder.tvDay.setText(day.getDay());
			// A recycled cell starts plain again (no background, regular type), as a new one does;
			// only the branches below style it.
			holder.tvDay.setBackgroundResource(0);
			holder.tvDay.setTypeface(Typeface.DEFAULT);
			if (day.isInMonth()) {
				// Only in-month cells are looked up, because the day number alone is matched
				// against the month of data.
				FrequenciaDia frequenciaDia = getDiaDeAula(day);
				if (frequenciaDia != null) {
					// NAO_LANCADA and LANCADA both show bold black text; only LANCADA adds a
					// background.
					switch (frequenciaDia.getStatus()) {
						case NAO_LANCADA:
							holder.tvDay.setTextColor(Color.BLACK);
							holder.tvDay.setTypeface(Typeface.DEFAULT_BOLD);
							break;
						case LANCADA:
							holder.tvDay.setTextColor(Color.BLACK);
							holder.tvDay.setTypeface(Typeface.DEFAULT_BOLD);
							holder.tvDay.setBackgroundColor(mContext.getResources().getColor(R.color.cal_dia_falta_lanc_background));
							break;
						case FERIADO:
							holder.tvDay.setTextColor(mContext.getResources().getColor(R.color.cal_dia_feriado_text));
							holder.tvDay.setTypeface(Typeface.DEFAULT_BOLD);
							break;
						case INTERRUPCAO:
							holder.tvDay.setTextColor(mContext.getResources().getColor(R.color.cal_dia_interrupcao_text));
							holder.tvDay.setTypeface(Typeface.DEFAULT_BOLD);
							holder.tvDay.setBackgroundColor(mContext.getResources().getColor(R.color.cal_dia_interrupcao_background));
							break;
						case AULA_EXTRA:
							holder.tvDay.setTextColor(mContext.getResources().getColor(R.color.cal_dia_aula_extra_text));
							holder.tvDay.setTypeface(Typeface.DEFAULT_BOLD);
							holder.tvDay.setBackgroundColor(mContext.getResources().getColor(R.color.cal_dia_aula_extra_background));
					}
				} else {
					// In-month days without a record use the plain month colours.
					holder.tvDay.setTextColor(mContext.getResources().getColor(R.color.cal_dia_no_mes_text));
					holder.tvDay.setBackgroundColor(mContext.getResources().getColor(R.color.cal_dia_no_mes_background));
				}
			} else {
				holder.tvDay.setTextColor(mContext.getResources().getColor(R.color.cal_dia_fora_mes_text));
				holder.tvDay.setBackgroundColor(mContext.getResources().getColor(R.color.cal_dia_fora_mes_background));
			}
		}
		return convertView;
	}
	

	@Override
	public int getCount() {
		return mDayList.size();
	}
	
	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return mDayList.get(position);
	}
	
	public class DayViewHolder {
		public RelativeLayout llBackground;
		public TextView tvDay;
	}
	
	/**
	 * Scans the bucket for the month of data for a record whose day of month equals the cell's day
	 * text and whose year matches data. With data in the month at index 2, a cell "15" finds a
	 * record on day 15 of that month in the same year, and null is returned when none exists. The
	 * cell text must parse as an integer, or parseInt throws.
	 */
	public FrequenciaDia getDiaDeAula(FrequenciaCalendarDay dia){
		for (int i = 0; i < frequenciaPorMes.get(data.getMonth()).size(); i++){
			if (frequenciaPorMes.get(data.getMonth()).get(i).getData().getDate() == Integer.parseInt(dia.getDay()) && frequenciaPorMes.get(data.getMonth()).get(i).getData().getYear() == data.getYear()){
				return frequenciaPorMes.get(data.getMonth()).get(i);
			}
		}
		return null;
	}

}
