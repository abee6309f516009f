/*
 * Supplies the main menu grid with three fixed entries, each a string resource paired with a
 * drawable: my classes, sync status and exit. getView reuses convertView and keeps the child views
 * in a ViewHolder tag, so findViewById runs only when a view is first inflated. Item ids are the
 * positions.
 */
package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.dominio.MenuPrincipal;

import java.util.ArrayList;
import java.util.List;

public class MenuPrincipalGridAdapter extends BaseAdapter
{

    /**
     * The order of these entries is their order in the grid, positions 0 to 2.
     */
    private List<MenuPrincipal> menu = new ArrayList<MenuPrincipal>();
    private Activity context;

    private class ViewHolder
    {
        ImageView imgItem;
        TextView txtItem;
    }

    public MenuPrincipalGridAdapter(Activity context)
    {
        this.context = context;
        menu.add(new MenuPrincipal(R.string.minhasTurmas, R.drawable.icon_minhas_turmas));
        menu.add(new MenuPrincipal(R.string.statusSincronizacao, R.drawable.icon_sincronizacao));
        menu.add(new MenuPrincipal(R.string.sair, R.drawable.icon_sair));
    }

    public int getCount()
    {
        return menu.size();
    }

    public Object getItem(int position)
    {
        return menu.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {

        View v = convertView;
        ViewHolder holder;
        LayoutInflater mInflater = context.getLayoutInflater();
        // This block exists so that ViewHolder can be used
        if (v == null)
        {
            holder = new ViewHolder();
            v = mInflater.inflate(R.layout.grid_menu_item, null);
            holder.txtItem = (TextView) v.findViewById(R.id.itemTxt);
            holder.imgItem = (ImageView) v.findViewById(R.id.itemImg);
            v.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) v.getTag();
        }

        MenuPrincipal menuPrincipal = (MenuPrincipal) getItem(position);

        // getId holds a string resource id, so setText(int) resolves it to the text.
        holder.txtItem.setText(menuPrincipal.getId());
        holder.imgItem.setImageDrawable(context.getResources().getDrawable(menuPrincipal.getImagem()));
        return v;
    }

}
