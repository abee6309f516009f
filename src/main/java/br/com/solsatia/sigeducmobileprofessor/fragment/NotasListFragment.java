/*
 * A page of NotasPagerAdapter that lists grades for each enrollment. The parent adapter must be
 * set through setParent before the view is created, because both onCreateView and
 * onActivityCreated read the class and the enrollments from it. The layout and the list adapter
 * both follow the class's diary type. Each column header carries its full label as a tag, and
 * clicking a header shows that label as an information message.
 */
package br.com.solsatia.sigeducmobileprofessor.fragment;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.adapter.NotasListAdapter;
import br.com.solsatia.sigeducmobileprofessor.adapter.NotasListAdapterEJA;
import br.com.solsatia.sigeducmobileprofessor.adapter.NotasPagerAdapter;
import br.com.solsatia.sigeducmobileprofessor.adapter.NotasPorPontosListAdapter;
import br.com.solsatia.sigeducmobileprofessor.adapter.SIGRelativeLayout;
import br.com.solsatia.sigeducmobileprofessor.objects.TipoDiario;

public class NotasListFragment extends ListFragment implements
		View.OnClickListener {

	/**
	 * Source of the class and the enrollments. It is held only in memory.
	 */
	private NotasPagerAdapter mParent;

	public NotasPagerAdapter getParent() {
		return mParent;
	}

	public void setParent(NotasPagerAdapter parent) {
		this.mParent = parent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		// The EJA layout gets listeners only on the 1st and 2nd term headers and the annual
		// average. The regular layout also wires the 3rd and 4th term headers.
		if (TipoDiario.getTipoDiarioById(mParent.getTurma().getTipoDiario()).isEja()) {
			view = inflater.inflate(R.layout.notas_pagerlayout_notas_eja, container,
					false);

		} else {
			view = inflater.inflate(R.layout.notas_pagerlayout_notas, container,false);
			//Eventos dos Textviews
			view.findViewById(R.id.edtNota3b_title).setTag(getString(R.string.nota_3_bim));
			view.findViewById(R.id.edtNota3b_title).setOnClickListener(this);
	    	
			view.findViewById(R.id.edtNota4b_title).setTag(getString(R.string.nota_4_bim));
			view.findViewById(R.id.edtNota4b_title).setOnClickListener(this);
		}
		
		// Gives the root the id that onClick compares with SIGRelativeLayout.TOUCH_CODE.
		view.setId(R.id.layoutNotas);
		
		//EVENTOS DOS TEXTVIEWS
		view.findViewById(R.id.edtNota1b_title).setTag(getString(R.string.nota_1_bim));
		view.findViewById(R.id.edtNota1b_title).setOnClickListener(this);
    	
		view.findViewById(R.id.edtNota2b_title).setTag(getString(R.string.nota_2_bim));
		view.findViewById(R.id.edtNota2b_title).setOnClickListener(this);
		
		
		view.findViewById(R.id.txMediaAnual_title).setTag(getString(R.string.nota_media_anual));
		view.findViewById(R.id.txMediaAnual_title).setOnClickListener(this);
		
		 
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// EJA takes precedence over the 25-point type; any other type uses the standard adapter.
		// For example, a type that is both EJA and 25-point gets NotasListAdapterEJA.
		setListAdapter(TipoDiario.getTipoDiarioById(mParent.getTurma().getTipoDiario()).isEja() ? 
				 new NotasListAdapterEJA(
				 getActivity(),
				 mParent.getMatriculas())
		 		:
				 TipoDiario.getTipoDiarioById(mParent.getTurma().getTipoDiario()).is25Pontos() ?
						  new NotasPorPontosListAdapter(
						    getActivity(),
							mParent.getMatriculas())
		  						:
				  new NotasListAdapter(
						 getActivity(),
						 mParent.getMatriculas())
		);

	}

	@Override
	public void onClick(View v) {
		// Header clicks act only while the static TOUCH_CODE holds this page's root id.
		if(SIGRelativeLayout.TOUCH_CODE == R.id.layoutNotas){
			String result = (String) v.getTag();
			// A non-empty tag is shown as information. A missing or empty tag shows a warning that
			// the field is not specified.
			if(result != null && !result.isEmpty()){
				((FragmentChangeActivity)getActivity()).adicionarEMostrarInformacao(result);
			}else{
				((FragmentChangeActivity)getActivity()).adicionarEMostrarWarning(getActivity().getString(R.string.erro_campo_nao_especificado));
			}
			
		}
		
	}
}
