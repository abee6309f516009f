/*
 * Feeds an institution spinner with names and crests, and makes a selection the application's
 * current institution. The constructor removes duplicate entries, and getCount and getItem read
 * that reduced list. The list given to super keeps its original contents. The closed view is built
 * once per position and reused, while the drop-down builds a fresh view on each call. Selection
 * reaches the application only when this adapter is registered as the spinner's item-selected
 * listener.
 */
package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.GenericApplicationSIGEduc;
import br.com.solsatia.sigeducmobileprofessor.dominio.Instituicao;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter responsável por listar as instituições
 * 
 */
public class InstituicaoAdapter extends ArrayAdapter<Instituicao> implements AdapterView.OnItemSelectedListener
{
    /**
     * One view per position, for getView only.
     */
    private View[] cached;
    /**
     * Replaced by a copy without duplicates in the constructor, so it no longer shares the list
     * held by ArrayAdapter.
     */
    private List<Instituicao> instituicoes;
    private LayoutInflater mInflater;

    public InstituicaoAdapter(Context context, int resource, List<Instituicao> objects)
    {
        super(context, resource, objects);
        this.instituicoes = objects;
        // Sized from the list before duplicates are removed, so it is never shorter than the count
        // getView is asked for.
        this.cached = new View[objects.size()];
        mInflater = LayoutInflater.from(context);
        limpaInstituicoesDuplicadas();
    }

    public int getCount()
    {
        return instituicoes.size();
    }

    public Instituicao getItem(int position)
    {
        return instituicoes.get(position);
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // convertView is ignored, and the view for a position is filled once from the data present
        // at that time.
        if (cached[position] == null)
        {
            View v = mInflater.inflate(R.layout.spinner_instituicao_view, parent, false);
            updateView(position, v);
            cached[position] = v;
        }

        return cached[position];
    }

    /**
     * A new view on each call: a view kept per position would be the one the spinner shows, or
     * still sit in the list of an earlier opening, and a view has one parent.
     */
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        View v = mInflater.inflate(R.layout.spinner_instituicao_item, parent, false);
        updateView(position, v);

        return v;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        Instituicao instituicao = getItem(position);
        GenericApplicationSIGEduc application = (GenericApplicationSIGEduc) getContext().getApplicationContext();

        // The institution is stored before updateURL is called.
        application.setInstituicaoSelecionada(instituicao);
        application.updateURL();

    }

    public void onNothingSelected(AdapterView<?> parent)
    {
    }

    private void updateView(int position, View v)
    {

        Instituicao instituicao = getItem(position);

        ((TextView) v.findViewById(R.id.spinnerInstituicaoNome)).setText(instituicao.getNome());

        // The crest URL is the portal base string followed by the institution's path. When there
        // is no path, the logo view keeps its layout default and no load starts.
        if (instituicao.getBrasaoMunicipio() != null)
        {
        	String urlImagem = getContext().getString(R.string.url_portalsigeduc) + instituicao.getBrasaoMunicipio();
            ImageLoader.getInstance().displayImage(urlImagem, (ImageView) v.findViewById(R.id.spinnerInstituicaoLogo));
        }
    }

    /**
     * Remove as instituições duplicadas da lista.
     */
    private void limpaInstituicoesDuplicadas()
    {
        // contains relies on equals and keeps the first occurrence of each institution in its
        // original order. Its cost grows with the square of the list size.
        List<Instituicao> instituicoesSemDuplicidadeTemp = new ArrayList<Instituicao>();
        for (Instituicao instituicao : instituicoes)
        {
            if (!instituicoesSemDuplicidadeTemp.contains(instituicao))
            {
                instituicoesSemDuplicidadeTemp.add(instituicao);
            }
        }
        instituicoes = instituicoesSemDuplicidadeTemp;
    }
}
