/*
 * Pages the content lists of a class, one ConteudoListFragment per bimester. EJA classes get 2
 * pages and others 4. Fragments are made on first request and cached in the array that
 * getFragmentos returns.
 */
package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import androidx.legacy.app.FragmentPagerAdapter;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.solsatia.sigeducmobileprofessor.objects.TipoDiario;

public class ConteudoPageAdapter extends FragmentPagerAdapter {
	private Context context;
	private ConteudoListFragment[] fragmentos;
	private Turma turma;
	private int bimestres;
	
	public ConteudoPageAdapter(Context context, FragmentManager fm, Turma turma) {
        super(fm);
        this.turma = turma;
        this.context = context;
        if (TipoDiario.getTipoDiarioById(turma.getTipoDiario()).isEja()) {
        	// EJA diaries cover two bimesters per period, so only two pages are shown.
        	this.bimestres = 2;
        } else {
        	this.bimestres = 4;
        }
        // Slots start empty; getItem fills them as pages are requested.
        this.fragmentos = new ConteudoListFragment[bimestres];
    }

	@Override
	public Fragment getItem(int posicao) {
		ConteudoListFragment fragmento = fragmentos[posicao];
		if (fragmento == null) {
			// For an EJA class in period 2 the pages map to bimesters 3 and 4, for example
			// position 0 gives bimester 3. Otherwise position 0 gives bimester 1.
			int bimestre = posicao + 1;
			if (TipoDiario.getTipoDiarioById(turma.getTipoDiario()).isEja() && turma.getPeriodo() == 2) {
				bimestre += 2;
			}
			fragmento = new ConteudoListFragment();
			fragmento.setObj(new Object[] { turma, bimestre });
			fragmentos[posicao] = fragmento;
		}
		return fragmento;
	}
	
	@Override
	public int getCount() {
		return bimestres;
	}
	
	@Override
	public CharSequence getPageTitle(int posicao) {
		int bimestre = posicao + 1;
		// Same mapping as getItem, so each title matches the bimester of its page.
		if (TipoDiario.getTipoDiarioById(turma.getTipoDiario()).isEja() && turma.getPeriodo() == 2) {
			bimestre += 2;
		}

		switch (bimestre) {
    	case 1: return context.getString(R.string.bimestre_1);
    	case 2: return context.getString(R.string.bimestre_2);
    	case 3: return context.getString(R.string.bimestre_3);
    	case 4: return context.getString(R.string.bimestre_4);
    	default: return bimestre + getItem(0).getString(R.string.bimestre);
		}
	}
	
	public ConteudoListFragment[] getFragmentos() {
		return fragmentos;
	}
}
