/*
 * Pages the partial and the conclusive competencies-and-skills report for one enrollment. The
 * constructor loads the record for the enrollment's class and student, or builds an empty one. It
 * gives that single object to both fragments, so edits on either page land in the same record,
 * which getCompetenciasHabilidades returns. getItemPosition maps each fragment back to its page by
 * report type.
 */
package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.ViewGroup;

import androidx.legacy.app.FragmentPagerAdapter;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dao.CompetenciasHabilidadesSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.CompetenciasHabilidades;
import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponente;
import br.com.solsatia.sigeducmobileprofessor.fragment.CompetenciasHabilidadesRelatorioFragment;

public class CompetenciasHabilidadesPagerAdapter extends FragmentPagerAdapter {
    
	/**
	 * getCount always returns this, matching the two fragments built in the constructor.
	 */
	public final static int NUMERO_RELATORIOS = 2;
	private CompetenciasHabilidadesRelatorioFragment[] fragmentos;
	private CompetenciasHabilidades competenciasHabilidades;
	public CompetenciasHabilidadesPagerAdapter(FragmentManager fm, MatriculaComponente matricula) {
        super(fm);
        // Must run before the fragments are made, because both receive the object it sets.
        iniciaCompetenciasHabilidades(matricula);
        CompetenciasHabilidadesRelatorioFragment parcial = new CompetenciasHabilidadesRelatorioFragment();
        parcial.setObj(competenciasHabilidades);
        parcial.setTipo(CompetenciasHabilidadesRelatorioFragment.PARCIAL);
        CompetenciasHabilidadesRelatorioFragment conclusiva = new CompetenciasHabilidadesRelatorioFragment();
        conclusiva.setObj(competenciasHabilidades);
        conclusiva.setTipo(CompetenciasHabilidadesRelatorioFragment.CONCLUSIVA);
        // Index 0 is partial and 1 is conclusive; getItemPosition and getPageTitle rely on this
        // order.
        fragmentos = new CompetenciasHabilidadesRelatorioFragment[]{parcial,conclusiva};
    }

    public CompetenciasHabilidadesRelatorioFragment[] getFragmentos() {
		return fragmentos;
	}
    
	@Override
	public Fragment getItem(int position) {
		return fragmentos[position];
	}
	
	@Override
	public int getItemPosition(Object object) {
		if(object instanceof CompetenciasHabilidadesRelatorioFragment){
			CompetenciasHabilidadesRelatorioFragment relatorio = (CompetenciasHabilidadesRelatorioFragment) object;
			// Any type other than PARCIAL maps to page 1.
			if(CompetenciasHabilidadesRelatorioFragment.PARCIAL.equals(relatorio.getTipo()))
				return 0;
			else
				return 1;
		}
	   // Objects of any other class are reported as removed from the pager.
	   return POSITION_NONE;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		 super.destroyItem(container, position, object);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
	    switch (position) {
	        case 0: return "Relatório Parcial";
	        case 1: return "Relatório Conclusivo";
	        default: return null;
	    }
	}
	
	private void iniciaCompetenciasHabilidades(MatriculaComponente matricula){
		competenciasHabilidades = CompetenciasHabilidadesSIGDao.getCompetenciasHabilidadesByEstudanteTurma(matricula.getTurma(), matricula.getEstudante());
		// If nothing is stored, a new record is built from the enrollment's class and student,
		// with the year taken from the class.
		if(ValidatorUtil.isEmpty(competenciasHabilidades)){
			competenciasHabilidades = new CompetenciasHabilidades();
			competenciasHabilidades.setTurma(matricula.getTurma());
			competenciasHabilidades.setEstudante(matricula.getEstudante());
			competenciasHabilidades.setAno(matricula.getTurma().getAno());
		}
	}
	
	public CompetenciasHabilidades getCompetenciasHabilidades(){
		return competenciasHabilidades;
	}

	@Override
	public int getCount() {
		return NUMERO_RELATORIOS;
	}
}
