/*
 * Groups a flat list of turmas by school into a two-level expandable list. Group 0 is a header
 * row. Each later group is one school: its child 0 is a "turmas" title and its other children are
 * nested TurmasExpandableListView rows, one per turma. The adapter is the outer list's group click
 * listener and expands or collapses groups itself, swapping the indicator image. Each nested list
 * gets one of two click listeners, chosen by hideMenu: one opens a fragment for the chosen turma,
 * the other expands an options area and makes the outer list lay out again so the row grows.
 */
package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.AbstractFragment;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.solsatia.sigeducmobileprofessor.fragment.EstudantesTurmaFragment;
import br.com.solsatia.sigeducmobileprofessor.fragment.NotasFragment;
import br.com.solsatia.sigeducmobileprofessor.objects.TipoDiario;
import br.com.solsatia.sigeducmobileprofessor.objects.TurmaHelper;

import java.util.ArrayList;
import java.util.List;

public class EscolasExpandableAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnGroupClickListener {

	/**
	 * Name of the header group and of the placeholder turma's school; header rows are told apart
	 * from real schools by comparing against it.
	 */
	private static final String SCHOOL_TITLE = "escolas_expandable_title";
	private Activity context;
	private List<Escola> escolas;
	private boolean hideMenu;
	/**
	 * Last views built per group and per child; each child array is sized by its school's turma
	 * count, placeholder included.
	 */
	private View[] groupCache;
	private View[][] childCache;
	private ExpandableListView expandable;
	private AbstractFragment fragmentRedirect;

	/**
	 * Consecutive turmas of the same school skip the lookup through last; otherwise getEscola
	 * searches the groups, and a new one is appended when none matches. For turmas from schools A,
	 * A, B, A the groups are [header, A, B], with A holding its placeholder plus three turmas and
	 * B its placeholder plus one.
	 */
	public EscolasExpandableAdapter(Activity context, ExpandableListView expandable, List<Turma> turmas, boolean hideMenu, AbstractFragment fragmentRedirect){
		this.context = context;
		this.expandable = expandable;
		this.expandable.setOnGroupClickListener(this);
		this.hideMenu = hideMenu;
		this.fragmentRedirect = fragmentRedirect;
		escolas = new ArrayList<Escola>();
		escolas.add(new Escola(SCHOOL_TITLE));
		Escola last = new Escola(SCHOOL_TITLE);
		String nomeEscola;
		for (Turma t : turmas){
			nomeEscola = t.getEscola().getNome();
			if (!last.name.equals(nomeEscola)){
				last = getEscola(nomeEscola);
				if (last == null){
					last = new Escola(nomeEscola);
					escolas.add(last);
				}
			}
			last.turmas.add(t);
		}
		groupCache = new View[escolas.size()];
		childCache = new View[escolas.size()][];
		for (int i = 0; i < childCache.length; i++){
			childCache[i] = new View[escolas.get(i).turmas.size()];
		}
	}
	
	private Escola getEscola(String nomeEscola){
		for (Escola e : escolas){
			if (e.name.equals(nomeEscola)){
				return e;
			}
		}
		return null;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return escolas.get(groupPosition).turmas.get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public int getChildrenCount(int groupPosition) {
		return escolas.get(groupPosition).turmas.size();
	}

	/**
	 * Child 0 of a school group is the placeholder turma and shows a "turmas" title; other
	 * positions get a nested list whose adapter covers only that turma. A new view is built on
	 * each call and stored in childCache; convertView is not reused.
	 */
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		Turma turma = escolas.get(groupPosition).turmas.get(childPosition);
		if (childPosition == 0){
			LayoutInflater inflater = context.getLayoutInflater();
			convertView = inflater.inflate(R.layout.minhas_turmas_expandable_escolas_title_turma, null);
			((TextView) convertView.findViewById(R.id.minhas_turmas_expandable_title)).setText(R.string.minhas_turmas_turmas);
			childCache[groupPosition][childPosition] = convertView;
		}else{
			TurmasExpandableListView expandList = new TurmasExpandableListView(context);
			expandList.setAdapter(new TurmasExpandableAdapter(context, turma));
			ExpandableListView.OnGroupClickListener listener = null;
			if (hideMenu){
				listener = new TurmasHiddenMenuListener();
			} else {
				listener = new TurmasExpandListener();
			}
			expandList.setOnGroupClickListener(listener);
			expandList.setGroupIndicator(null);
			childCache[groupPosition][childPosition] = expandList;
	    }
		return childCache[groupPosition][childPosition];
	}

	public Object getGroup(int groupPosition) {
		return escolas.get(groupPosition);
	}

	public int getGroupCount() {
		return escolas.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * The header group uses its own title layout and school groups show the school name; like
	 * child views, a new view is inflated on each call.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		if (escolas.get(groupPosition).name.equals(SCHOOL_TITLE)){
			convertView = inflater.inflate(R.layout.minhas_turmas_expandable_escolas_title_escola, null);
			((TextView) convertView.findViewById(R.id.minhas_turmas_expandable_title)).setText(R.string.minhas_turmas_escolas);
		}else{
			convertView = inflater.inflate(R.layout.minhas_turmas_escola, null);
			((TextView) convertView.findViewById(R.id.textEscola)).setText(escolas.get(groupPosition).name);
		}
		groupCache[groupPosition] = convertView;
		return groupCache[groupPosition];
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	/**
	 * Returning true suppresses the list's own toggle, so setIndicatorImage expands or collapses
	 * the group; the header group is never toggled.
	 */
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		if (!escolas.get(groupPosition).name.equals(SCHOOL_TITLE)){
			setIndicatorImage(parent, v, groupPosition);
		}
		return true;
	}

	/**
	 * An expanded group gets the collapsed icon and collapses; a collapsed one gets the expanded
	 * icon and expands.
	 */
	private void setIndicatorImage(ExpandableListView parent, View v, int groupPosition) {
		ImageView imgIndicator = (ImageView) v.findViewById(R.id.minhas_turmas_indicator);
	    if (parent.isGroupExpanded(groupPosition)) {
			if (groupPosition != 0){
				imgIndicator.setImageResource(R.drawable.ic_indicator_collapsed);
			}
			parent.collapseGroup(groupPosition);
		} else {
			if (groupPosition != 0){
				imgIndicator.setImageResource(R.drawable.ic_indicator_expanded);
			}
			parent.expandGroup(groupPosition);
		}
	}
	
	/**
	 * One outer group. Each real school starts with a placeholder turma at index 0 whose school is
	 * named SCHOOL_TITLE, which makes child 0 a title row and moves real turmas to index 1 onward;
	 * the header group gets no placeholder and so has no children.
	 */
	private class Escola {
		
		public String name;
		public List<Turma> turmas;

		public Escola(String name){
			this.name = name;
			this.turmas = new ArrayList<Turma>();
			if (!name.equals(SCHOOL_TITLE)){
				br.com.solsatia.sigeducmobileprofessor.dominio.Escola e = new br.com.solsatia.sigeducmobileprofessor.dominio.Escola();
				e.setNome(SCHOOL_TITLE);
				Turma t = new Turma();
				t.setEscola(e);
				turmas.add(t);
			}
		}
		
		public String toString(){
			String s = "{";
			for (Turma t : this.turmas){
				s += t.toString() + ", ";
			}
			return s + "}";
		}
	}
	
	private class TurmasHiddenMenuListener implements ExpandableListView.OnGroupClickListener {

		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			try{
				FragmentChangeActivity activity = (FragmentChangeActivity) context;
				// The nested list's adapter yields the clicked Turma; an empty one is reported to
				// the user and not opened.
				Turma t = (Turma) parent.getAdapter().getItem(groupPosition);
				if (ValidatorUtil.isEmpty(t)){
					activity.adicionarEMostrarErro("Erro ao selecionar a turma");
				} else {
					// For a competencias-habilidades diary this click alone opens
					// EstudantesTurmaFragment; the field keeps the redirect for later clicks.
					AbstractFragment destino = fragmentRedirect;
					if (fragmentRedirect instanceof NotasFragment){
						TipoDiario tipoDiario = TipoDiario.getTipoDiarioById(t.getTipoDiario());
						if (tipoDiario.isCompetenciasHabilidades()){
							destino = new EstudantesTurmaFragment();
						}
					}
					// The turma is attached and the content switched only when
					// TurmaHelper.isHabilitada accepts it for the chosen fragment class.
					if (TurmaHelper.isHabilitada(t, context, destino.getClass(), true)){
						destino.setObj(t);
						activity.switchContent(destino);
					}
				}
			} catch (Exception e){
				// Any failure, including a context that is not a FragmentChangeActivity, is
				// printed and otherwise ignored.
				e.printStackTrace();
			}
			// Returning false lets the nested list run its default group click handling as well.
			return false;
		}
		
	}
	
	private class TurmasExpandListener implements ExpandableListView.OnGroupClickListener {

		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			TurmasExpandableListView expandList = null;
			if (parent instanceof TurmasExpandableListView){
				expandList = (TurmasExpandableListView) parent;
			}
			// Extra height can be set only on a TurmasExpandableListView; any other parent is just
			// toggled.
			boolean hasExtraHeight = (expandList != null);
			if (parent.isGroupExpanded(groupPosition)) {
				parent.collapseGroup(groupPosition);
				if (hasExtraHeight){
					expandList.setExtraHeight(0);
				}
			} else {
				// On expand the list scrolls to the group, then reserves the
				// minhas_turmas_opcoes_height dimension as extra height; collapsing sets it back
				// to 0.
				parent.smoothScrollToPosition(groupPosition);
				parent.expandGroup(groupPosition);
				if (hasExtraHeight){
					int extraHeight = (int) context.getResources().getDimension(R.dimen.minhas_turmas_opcoes_height);
					expandList.setExtraHeight(extraHeight);
				}
			}
			// The nested list sits inside an outer row, so the outer list must lay out again for
			// that row to take its new height.
			expandable.requestLayout();
			return true;
		}
	}
}
