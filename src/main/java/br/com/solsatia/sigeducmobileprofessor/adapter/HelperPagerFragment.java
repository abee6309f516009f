package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import br.com.solsatia.portalsigeduc.activity.R;

/**
 * Página de helper
 */
public class HelperPagerFragment extends Fragment {
	
	// dados do fragment
	private int pos;
	/**
	 * pos is the zero-based page index and size is the total page count. Together they decide
	 * which buttons the page shows.
	 */
	private int size;
	private Drawable image;

	// animacao dos botoes e adapter que trata os cliques
	private Animation animation;
	/**
	 * This adapter receives the clicks of all three buttons and tells them apart by their tags.
	 */
	private HelperPagerAdapter adapter;
	
	// botoes
	private Button back, next, close;
	
	/** (non-Javadoc)
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// cria o layout
		View v = inflater.inflate(R.layout.helper_fragment_layout, container, false);
		
		// customiza imagem
		((ImageView) v.findViewById(R.id.helper_pager_fragment_image)).setImageDrawable(image);
		
		// cria animacao
		animation = AnimationUtils.loadAnimation(getActivity(), R.anim.grow_from_center);
		
		// botao voltar
		back = (Button) v.findViewById(R.id.helper_button_back);
		// Tags 0, 1 and 2 must stay in step with the checks in HelperPagerAdapter.onClick.
		back.setOnClickListener(adapter);
		back.setTag(0);
		
		// botao fechar
		close = (Button) v.findViewById(R.id.helper_button_close);
		close.setOnClickListener(adapter);
		close.setTag(1);
		
		// botao avancar
		next = (Button) v.findViewById(R.id.helper_button_next);
		next.setOnClickListener(adapter);
		next.setTag(2);
		return v;
	}
	
	/**
	 * Verifica se a pagina está pronta
	 */
	public boolean isReady() {
		// This is false until onCreateView has run, and the adapter skips the page until then.
		return close != null && next != null && back != null;
	}

	
	/**
	 * The animation is replayed on every call, including when hiding. A single page shows only
	 * close, since back is skipped when size is 1.
	 */
	public void setButtonsVisibility(int visibility) {
		if(isReady()) {
			// verifica qual botao deve ficar visivel
			if(pos == size - 1) {
				// ultimo fragment
				close.setVisibility(visibility);
				close.startAnimation(animation);
				if(size != 1) {
					back.setVisibility(visibility);
					back.startAnimation(animation);
				}
			} else if(pos == 0) {
				// primeiro fragment
				next.setVisibility(visibility);
				next.startAnimation(animation);
			} else {
				// fragments intermediarios
				back.setVisibility(visibility);
				back.startAnimation(animation);
				next.setVisibility(visibility);
				next.startAnimation(animation);
			}
		}
	}
	
	/**
	 * This must be called before onCreateView, which reads image and adapter.
	 */
	public void setParams(int pos, int size, Drawable image, HelperPagerAdapter adapter) {
		this.pos = pos;
		this.size = size;
		this.image = image;
		this.adapter = adapter;
	}
}
