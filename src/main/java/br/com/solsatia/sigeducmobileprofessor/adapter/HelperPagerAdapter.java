/*
 * Builds the pages of a paged help dialog and drives their navigation buttons. The constructor
 * picks a fixed set of HelperPagerFragment pages from the screen orientation reported by the
 * application object and from the TipoHelper id. It passes each page its index, the page count,
 * its image and this adapter as click listener. The ViewPager then pulls pages through getItem and
 * getCount, and startUpdate remembers the pager and moves button visibility from the previously
 * shown page to the current one. onClick reads the tag each page put on its buttons to go back,
 * close the dialog or go forward.
 */
package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.GenericApplicationSIGEduc;
import br.com.solsatia.sigeducmobileprofessor.fragment.HelperDialogFragment;
import br.com.solsatia.sigeducmobileprofessor.objects.TipoHelper;

/**
 * Adapter de paginação de helper
 */
public class HelperPagerAdapter extends FragmentStatePagerAdapter implements View.OnClickListener {    
    
	// array de fragments
	private HelperPagerFragment[] listFragments;
	
	// dialog
	private HelperDialogFragment dialog;
	
	// posicao da ultima pagina exibida
	private int lastPage = -1;
	
	// view pager
	private ViewPager pager;
	
	/**
	 * Construtor da classe
	 * @param fm
	 */
	public HelperPagerAdapter(HelperDialogFragment dialog, FragmentManager fm, Context context, TipoHelper tipo) {
		// The FragmentManager goes to the state-saving base adapter, which adds and removes these
		// prebuilt pages as the pager scrolls.
		super(fm);
		
		// Kept so the close button (tag 1) can dismiss the whole dialog from onClick.
		this.dialog = dialog;
				
		// cria fragment básico com botao fechar
		HelperPagerFragment simpleFragment = new HelperPagerFragment();
		// Fallback kept when tipo matches none of the five ids below: one page with no image. With
		// pos 0 and size 1 it is both first and last, so the page shows only its close button,
		// because back is skipped when size is 1.
		simpleFragment.setParams(0, 1, null, this);
		listFragments = new HelperPagerFragment[1];
		listFragments[0] = simpleFragment;

		// texto de guia com mais de uma janela
		if(((GenericApplicationSIGEduc) context.getApplicationContext()).isPortrait()) {
			// tipo must not be null, since getId is called on it here. In the portrait branch each
			// type gets its own drawables, and the second setParams argument must equal the array
			// length so that the last page is the one that gets the close button.
			if(tipo.getId() == TipoHelper.TURMAS.getId()) {
				HelperPagerFragment fragment1 = new HelperPagerFragment();
				HelperPagerFragment fragment2 = new HelperPagerFragment();
				HelperPagerFragment fragment3 = new HelperPagerFragment();
				// Worked case for three pages: index 0 shows only next, index 1 is in the middle
				// and shows back and next, and index 2 equals size - 1 and shows back and close.
				fragment1.setParams(0, 3, context.getResources().getDrawable(R.drawable.h_lista_escolas_turmas_01), this);
				fragment2.setParams(1, 3, context.getResources().getDrawable(R.drawable.h_lista_escolas_turmas_02), this);
				fragment3.setParams(2, 3, context.getResources().getDrawable(R.drawable.h_lista_escolas_turmas_03), this);
				listFragments = new HelperPagerFragment[3];
				listFragments[0] = fragment1;
				listFragments[1] = fragment2;
				listFragments[2] = fragment3;
				
			} else if(tipo.getId() == TipoHelper.MENU.getId()) {
				HelperPagerFragment fragment1 = new HelperPagerFragment();
				HelperPagerFragment fragment2 = new HelperPagerFragment();
				fragment1.setParams(0, 2, context.getResources().getDrawable(R.drawable.h_menu_principal_01_p), this);
				fragment2.setParams(1, 2, context.getResources().getDrawable(R.drawable.h_menu_principal_02_p), this);
				listFragments = new HelperPagerFragment[2];
				listFragments[0] = fragment1;
				listFragments[1] = fragment2;
				
			} else if(tipo.getId() == TipoHelper.FREQUENCIAS.getId()) {
				HelperPagerFragment fragment1 = new HelperPagerFragment();
				HelperPagerFragment fragment2 = new HelperPagerFragment();
				HelperPagerFragment fragment3 = new HelperPagerFragment();
				fragment1.setParams(0, 3, context.getResources().getDrawable(R.drawable.h_freq_lancamento_01), this);
				fragment2.setParams(1, 3, context.getResources().getDrawable(R.drawable.h_freq_lancamento_02), this);
				fragment3.setParams(2, 3, context.getResources().getDrawable(R.drawable.h_freq_lancamento_03), this);
				listFragments = new HelperPagerFragment[3];
				listFragments[0] = fragment1;
				listFragments[1] = fragment2;
				listFragments[2] = fragment3;
				
			} else if(tipo.getId() == TipoHelper.CONTEUDO.getId()) {
				HelperPagerFragment fragment1 = new HelperPagerFragment();
				HelperPagerFragment fragment2 = new HelperPagerFragment();
				fragment1.setParams(0, 2, context.getResources().getDrawable(R.drawable.h_conteudos_01), this);
				fragment2.setParams(1, 2, context.getResources().getDrawable(R.drawable.h_conteudos_02), this);
				listFragments = new HelperPagerFragment[2];
				listFragments[0] = fragment1;
				listFragments[1] = fragment2;
				
			} else if(tipo.getId() == TipoHelper.NOTAS.getId()) {
				HelperPagerFragment fragment1 = new HelperPagerFragment();
				HelperPagerFragment fragment2 = new HelperPagerFragment();
				HelperPagerFragment fragment3 = new HelperPagerFragment();
				HelperPagerFragment fragment4 = new HelperPagerFragment();
				HelperPagerFragment fragment5 = new HelperPagerFragment();
				HelperPagerFragment fragment6 = new HelperPagerFragment();
				// In portrait the NOTAS help has six pages, so its last page is index 5, which
				// equals size - 1.
				fragment1.setParams(0, 6, context.getResources().getDrawable(R.drawable.h_notas_01), this);
				fragment2.setParams(1, 6, context.getResources().getDrawable(R.drawable.h_notas_02), this);
				fragment3.setParams(2, 6, context.getResources().getDrawable(R.drawable.h_notas_03), this);
				fragment4.setParams(3, 6, context.getResources().getDrawable(R.drawable.h_notas_04), this);
				fragment5.setParams(4, 6, context.getResources().getDrawable(R.drawable.h_notas_05), this);
				fragment6.setParams(5, 6, context.getResources().getDrawable(R.drawable.h_notas_06), this);
				listFragments = new HelperPagerFragment[6];
				listFragments[0] = fragment1;
				listFragments[1] = fragment2;
				listFragments[2] = fragment3;
				listFragments[3] = fragment4;
				listFragments[4] = fragment5;
				listFragments[5] = fragment6;
			} 
		} else {
			// The landscape branch covers the same types with h_l_ drawables, and its page counts
			// match portrait except NOTAS, which has three pages here instead of six.
			if(tipo.getId() == TipoHelper.TURMAS.getId()) {
				HelperPagerFragment fragment1 = new HelperPagerFragment();
				HelperPagerFragment fragment2 = new HelperPagerFragment();
				HelperPagerFragment fragment3 = new HelperPagerFragment();
				fragment1.setParams(0, 3, context.getResources().getDrawable(R.drawable.h_l_lista_escolas_turmas_01), this);
				fragment2.setParams(1, 3, context.getResources().getDrawable(R.drawable.h_l_lista_escolas_turmas_02), this);
				fragment3.setParams(2, 3, context.getResources().getDrawable(R.drawable.h_l_lista_escolas_turmas_03), this);
				listFragments = new HelperPagerFragment[3];
				listFragments[0] = fragment1;
				listFragments[1] = fragment2;
				listFragments[2] = fragment3;
				
			} else if(tipo.getId() == TipoHelper.MENU.getId()) {
				HelperPagerFragment fragment1 = new HelperPagerFragment();
				HelperPagerFragment fragment2 = new HelperPagerFragment();
				fragment1.setParams(0, 2, context.getResources().getDrawable(R.drawable.h_l_menu_principal_01), this);
				fragment2.setParams(1, 2, context.getResources().getDrawable(R.drawable.h_l_menu_principal_02), this);
				listFragments = new HelperPagerFragment[2];
				listFragments[0] = fragment1;
				listFragments[1] = fragment2;
				
			} else if(tipo.getId() == TipoHelper.FREQUENCIAS.getId()) {
				HelperPagerFragment fragment1 = new HelperPagerFragment();
				HelperPagerFragment fragment2 = new HelperPagerFragment();
				HelperPagerFragment fragment3 = new HelperPagerFragment();
				fragment1.setParams(0, 3, context.getResources().getDrawable(R.drawable.h_l_freq_lancamento_01), this);
				fragment2.setParams(1, 3, context.getResources().getDrawable(R.drawable.h_l_freq_lancamento_02), this);
				fragment3.setParams(2, 3, context.getResources().getDrawable(R.drawable.h_l_freq_lancamento_03), this);
				listFragments = new HelperPagerFragment[3];
				listFragments[0] = fragment1;
				listFragments[1] = fragment2;
				listFragments[2] = fragment3;
				
			} else if(tipo.getId() == TipoHelper.CONTEUDO.getId()) {
				HelperPagerFragment fragment1 = new HelperPagerFragment();
				HelperPagerFragment fragment2 = new HelperPagerFragment();
				fragment1.setParams(0, 2, context.getResources().getDrawable(R.drawable.h_l_conteudos_01), this);
				fragment2.setParams(1, 2, context.getResources().getDrawable(R.drawable.h_l_conteudos_02), this);
				listFragments = new HelperPagerFragment[2];
				listFragments[0] = fragment1;
				listFragments[1] = fragment2;
				
			} else if(tipo.getId() == TipoHelper.NOTAS.getId()) {
				HelperPagerFragment fragment1 = new HelperPagerFragment();
				HelperPagerFragment fragment2 = new HelperPagerFragment();
				HelperPagerFragment fragment3 = new HelperPagerFragment();
				fragment1.setParams(0, 3, context.getResources().getDrawable(R.drawable.h_l_notas_01), this);
				fragment2.setParams(1, 3, context.getResources().getDrawable(R.drawable.h_l_notas_02), this);
				fragment3.setParams(2, 3, context.getResources().getDrawable(R.drawable.h_l_notas_04), this);
				listFragments = new HelperPagerFragment[3];
				listFragments[0] = fragment1;
				listFragments[1] = fragment2;
				listFragments[2] = fragment3;
			} 
		}
		
	}

	/** (non-Javadoc)
	 * @see androidx.legacy.app.FragmentStatePagerAdapter#startUpdate(android.view.ViewGroup)
	 */
	@Override
	public void startUpdate(ViewGroup container) {
		super.startUpdate(container);
		
		// The container is assumed to be a ViewPager. Storing it here is what gives onClick a
		// pager to move, so a click before any startUpdate would find pager null.
		pager = (ViewPager) container;
		// The guard below needs the current page's buttons to exist, and isReady is true only
		// after that page's onCreateView. If they do not exist yet, lastPage is left alone so a
		// later startUpdate retries the switch. A repeat of the same index changes nothing.
		int index = pager.getCurrentItem();
		
		// atualiza visibilidade dos botoes
		if(listFragments != null && listFragments.length != 0 && lastPage != index && listFragments[index].isReady()) {
			// desativa botoes
			if(lastPage != -1) {
				// lastPage stays -1 until some page's buttons have been shown, so on the first
				// pass there is nothing to hide.
				listFragments[lastPage].setButtonsVisibility(View.INVISIBLE);
			}
			
			// ativa botoes
			lastPage = index;
			// Example: moving from page 0 to page 1 of three hides next on page 0, then shows back
			// and next on page 1. Each change also replays the grow animation.
			listFragments[lastPage].setButtonsVisibility(View.VISIBLE);
		}
	}

	
	/**
	 * Returns the adapter's own array, not a copy, so writing into it changes what getItem hands
	 * the pager.
	 */
	public Fragment[] getFragments() {
		return listFragments;
	}
	
	/** (non-Javadoc)
	 * @see androidx.legacy.app.FragmentStatePagerAdapter#getItem(int)
	 */
	@Override
	public Fragment getItem(int position) {
		// Always returns the same prebuilt instance for a position, which must lie between 0 and
		// getCount() - 1.
		return listFragments[position];
	}

	/** (non-Javadoc)
	 * @see androidx.viewpager.widget.PagerAdapter#getCount()
	 */
	@Override
	public int getCount() {
		// Never zero, because every path in the constructor leaves an array of at least one page.
		return listFragments.length;
	}

	/** (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// verifica botoes
		int which = (Integer) v.getTag();
		// The tags come from HelperPagerFragment: 0 is back, 1 is close and 2 is next, and any
		// other tag also advances. Back is only made visible on pages after the first and next
		// only on pages before the last, so a visible button asks for a neighbouring page.
		if(which == 0) {
			// voltar
			pager.setCurrentItem(pager.getCurrentItem() - 1, true);
		} else if(which == 1) {
			// fechar
			dialog.dismiss();
		} else {
			// avancar
			pager.setCurrentItem(pager.getCurrentItem() + 1, true);
		}
	}
}
