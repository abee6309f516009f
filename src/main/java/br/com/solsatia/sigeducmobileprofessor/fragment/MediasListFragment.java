/*
 * List page for the averages tab of a grade pager. It shows the parent NotasPagerAdapter's
 * enrollments through a MediasListAdapter and turns taps on the column titles into help messages.
 * setParent must run before onActivityCreated, which reads mParent.getMatriculas(). Each title
 * view carries its help text as its tag, and the shared onClick reads it back.
 */
package br.com.solsatia.sigeducmobileprofessor.fragment;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.adapter.MediasListAdapter;
import br.com.solsatia.sigeducmobileprofessor.adapter.NotasPagerAdapter;
import br.com.solsatia.sigeducmobileprofessor.adapter.SIGRelativeLayout;

public class MediasListFragment extends ListFragment implements View.OnClickListener {
	
	/**
	 * Pager adapter that owns this page and supplies its enrollment list.
	 */
	private NotasPagerAdapter mParent;
	
	public NotasPagerAdapter getParent() {
		return mParent;
	}
	
	public void setParent(NotasPagerAdapter parent){
		mParent = parent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.notas_pagerlayout_medias, container, false);
		
		// Each header is tagged with its label, so the single onClick handler can show the right
		// text without checking view ids.
		view.findViewById(R.id.edtExameFinal_title).setTag(getString(R.string.nota_exame_final));
		view.findViewById(R.id.edtExameFinal_title).setOnClickListener(this);
		
		view.findViewById(R.id.txMediaFinal_title).setTag(getString(R.string.nota_media_final));
		view.findViewById(R.id.txMediaFinal_title).setOnClickListener(this);
		
		view.findViewById(R.id.txFrequencia_title).setTag(getString(R.string.nota_frequencia));
		view.findViewById(R.id.txFrequencia_title).setOnClickListener(this);
		
		view.findViewById(R.id.txResultado_title).setTag(getString(R.string.nota_resultado));
		view.findViewById(R.id.txResultado_title).setOnClickListener(this);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		this.setListAdapter(new MediasListAdapter(getActivity(), mParent.getMatriculas()));
	}

	@Override
	public void onClick(View view){
		// Help is shown only when SIGRelativeLayout.TOUCH_CODE equals the averages layout id.
		// Otherwise the click does nothing.
		if(SIGRelativeLayout.TOUCH_CODE == R.id.layoutMedias){
			final String helperText = (String) view.getTag();
			// A null or empty tag falls back to a warning that the field is not specified.
			if(helperText != null && !helperText.isEmpty()){
				FragmentChangeActivity flChange = (FragmentChangeActivity) getActivity();
				flChange.adicionarEMostrarInformacao(helperText);
			} else {
				FragmentChangeActivity flChange = (FragmentChangeActivity) getActivity();
				flChange.adicionarEMostrarWarning(getActivity().getString(R.string.erro_campo_nao_especificado));
			}
		}
	}
}
