package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.Formatador;
import br.com.solsatia.sigeducmobileprofessor.dominio.Conteudo;

import java.util.Date;
import java.util.List;

import org.jsoup.Jsoup;

/**
 * One editable content per lesson date. Edits are written straight into the Conteudo objects of
 * the given list, with no separate save step.
 */
public class ConteudoListAdapter extends BaseAdapter {
	private Activity mActivity;
	private List<Conteudo> conteudos;
	
	public ConteudoListAdapter(Activity activity, List<Conteudo> list) {
        super();
        this.mActivity = activity;
        this.conteudos = list;
	}
	
	private class ViewHolder {
        TextView txtData;
        EditText edtConteudo;
        /**
         * Updated on every bind, so the listener writes to the row currently shown rather than the
         * one the view was created for.
         */
        int position;
        /** True while getView shows the stored content, which is no edit to write back. */
        boolean exibindo;
	}
	
	@Override
    public int getCount() {
        return conteudos.size();
    }
	
    @Override
    public Conteudo getItem(int position) {
        return conteudos.get(position);
    }
     
    @Override
    public long getItemId(int position) {
        return position;
    }
    
	@Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if(view == null) {
            LayoutInflater inflater = mActivity.getLayoutInflater();
            view = inflater.inflate(R.layout.linha_lista_conteudo, parent, false);
             
            holder = new ViewHolder();
            holder.txtData = (TextView) view.findViewById(R.id.txDataAulaConteudo);
            holder.edtConteudo = (EditText) view.findViewById(R.id.txConteudo);
            // One watcher per row view, added when the view is made: it writes to the row bound now.
            holder.edtConteudo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence texto, int start, int before, int count) {
				if (!holder.exibindo) getItem(holder.position).setConteudo(texto.toString());
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
             
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
         
        final Conteudo c = getItem(position);
        holder.position = position;
        // getDataAula holds epoch milliseconds, as taken by new Date(long).
        holder.txtData.setText(Formatador.getInstance().formatarDataExtenso(new Date(c.getDataAula())));
        
        // Stored content may contain HTML; Jsoup reduces it to plain text for editing, and edits
        // store that plain text back. A null content shows an empty field. Showing it stores
        // nothing.
        holder.exibindo = true;
        holder.edtConteudo.setText(c.getConteudo() != null ? Jsoup.parse(c.getConteudo()).text() : null);
        holder.exibindo = false;
 
        return view;
	}

	
}
