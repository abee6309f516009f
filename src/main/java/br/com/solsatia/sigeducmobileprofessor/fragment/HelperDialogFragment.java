/*
 * Non-cancelable, frameless dialog that pages through help content for one TipoHelper. Before the
 * dialog is shown, the caller sets the type with setTipo. onSaveInstanceState stores the type's id
 * under TIPO and onCreate restores it after recreation. Building the view stores false in
 * preferences under a key made of the type name followed by the logged user's id. In landscape,
 * onStart sizes the window from a drawable's dimensions.
 */
package br.com.solsatia.sigeducmobileprofessor.fragment;

import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.activity.SIGEducApplication;
import br.com.solsatia.sigeducmobileprofessor.adapter.HelperPagerAdapter;
import br.com.solsatia.sigeducmobileprofessor.objects.TipoHelper;

public class HelperDialogFragment extends DialogFragment{
	
	public final static String NAME = "HelperDialogFragment";
	
	public final static String TIPO = "TIPO";
	
	private TipoHelper tipo;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.helper_pager_layout, container, false);
		
		TextView titulo = view.findViewById(R.id.helper_title);
		
		titulo.setText(tipo.getTitulo());
		
		ViewPager pager = view.findViewById(R.id.helper_pager_fragment);
		pager.setAdapter(new HelperPagerAdapter(this, getChildFragmentManager(), getActivity(), tipo));
		
		((FragmentChangeActivity)getActivity()).getSIGEducApplication().saveInPreferences(tipo.name() + ((FragmentChangeActivity)getActivity()).getSIGEducApplication().getUsuarioLogado().getIdPessoa(), false);
		
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Only a recreated dialog gets its type here. A new one must have been given it through
		// setTipo, or onCreateView fails on the null tipo.
		if(savedInstanceState != null)
			tipo = TipoHelper.getTipoById(savedInstanceState.getInt(TIPO));

		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth);
		setCancelable(false);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Sizing applies only in landscape and only when a dialog exists.
		if(getDialog() != null && ((SIGEducApplication)getActivity().getApplication()).isLandscape()){
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			Drawable drawable = getActivity().getResources().getDrawable(R.drawable.h_l_menu_principal_01);
			int heightActionBar = (int) getActivity().getResources().getDimension(R.dimen.actionbar_height);
			int height = drawable.getMinimumHeight() + heightActionBar;
			
			// Height is the drawable's height plus the action bar. When the display is shorter
			// than that plus 10, it is capped at the display height minus 10.
			if(display.getHeight() < height+10)
				height = display.getHeight()-10;
			
			int width = drawable.getMinimumWidth();
			// Width keeps the drawable's proportions against its height plus action bar plus 10.
			// For example, an 800×600 drawable, a 50 action bar and a 500 display give height 490
			// and width 800 / 660 × 490 ≈ 593.
			width = (int) ((width / ((float)drawable.getMinimumHeight() + (float)heightActionBar +10)) * height);
			getDialog().getWindow().setLayout(width, height);
		}    	
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// tipo must be set by now; a null tipo throws here.
		outState.putInt(TIPO, tipo.getId());
		super.onSaveInstanceState(outState);
	}
	
	public void setTipo(TipoHelper tipo) {
		this.tipo = tipo;
	}
}
