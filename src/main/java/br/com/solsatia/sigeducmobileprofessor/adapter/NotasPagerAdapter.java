/*
 * Supplies a two-page pager: page 0 holds NotasListFragment and page 1 holds MediasListFragment.
 * Both are created once in the constructor and given this adapter as parent, through which they
 * can reach the enrollments and the class. getItemPosition maps those fragment types back to their
 * fixed pages, so a data-set refresh keeps them in place.
 */
package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ListFragment;
import android.view.ViewGroup;

import androidx.legacy.app.FragmentPagerAdapter;

import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponente;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.solsatia.sigeducmobileprofessor.fragment.MediasListFragment;
import br.com.solsatia.sigeducmobileprofessor.fragment.NotasListFragment;

import java.util.List;

public class NotasPagerAdapter extends FragmentPagerAdapter {

    private List<MatriculaComponente> matriculas;
    private ListFragment[] fragmentos;

    public NotasPagerAdapter(FragmentManager fm, List<MatriculaComponente> matriculas) {
        super(fm);

        this.matriculas = matriculas;

        NotasListFragment notasListFragment = new NotasListFragment();
        notasListFragment.setParent(this);
        MediasListFragment mediasListFragment = new MediasListFragment();
        mediasListFragment.setParent(this);

        // The array order fixes both the page order and the count returned by getCount.
        this.fragmentos = new ListFragment[]{notasListFragment, mediasListFragment};
    }

    public List<MatriculaComponente> getMatriculas() {
        return matriculas;
    }

    public Turma getTurma() {
        // The class is read from the first enrollment, so the list must not be empty.
        return matriculas.get(0).getTurma();
    }

    public ListFragment[] getFragmentos() {
        return fragmentos;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentos[position];
    }

    @Override
    public int getCount() {
        return fragmentos.length;
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof NotasListFragment) {
            return 0;
        } else if (object instanceof MediasListFragment) {
            return 1;
        }

        // Any other object is reported as gone, so the pager drops it on refresh.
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
}
