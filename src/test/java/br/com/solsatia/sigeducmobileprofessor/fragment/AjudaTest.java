/*
 * Drives the help dialog through the real login flow, with the ServidorDeTeste class rule and the
 * EstadoDoProcesso rule for each test. The dialog is found by its fragment tag, its pages are
 * stepped with the next and back buttons and then closed. A second activity then checks that the
 * user's first visit was remembered and that the options menu brings the help back.
 */
package br.com.solsatia.sigeducmobileprofessor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.adapter.HelperPagerAdapter;
import br.com.solsatia.sigeducmobileprofessor.testes.EstadoDoProcesso;
import br.com.solsatia.sigeducmobileprofessor.testes.ServidorDeTeste;
import br.com.solsatia.sigeducmobileprofessor.testes.Tela;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Help pages: shown on a screen's first visit per user, and from the options menu.
 */
@RunWith(RobolectricTestRunner.class)
public class AjudaTest {

	@ClassRule
	public static ServidorDeTeste servidor = new ServidorDeTeste();

	@Rule
	public EstadoDoProcesso estado = new EstadoDoProcesso();

	/**
	 * Calls Tela.conteudo first, as the tests do after each action, then looks up the dialog by
	 * its tag; null means no help dialog is attached.
	 */
	private static HelperDialogFragment ajuda(FragmentChangeActivity activity) {
		Tela.conteudo(activity);
		return (HelperDialogFragment) activity.getFragmentManager().findFragmentByTag(HelperDialogFragment.NAME);
	}

	private static View pagina(ViewPager pager) {
		// The current page comes from the adapter's getItem, and its image must already have a
		// drawable before any of its buttons is used.
		Fragment pagina = ((HelperPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
		assertNotNull(((ImageView) pagina.getView().findViewById(R.id.helper_pager_fragment_image)).getDrawable());
		return pagina.getView();
	}

	@Test
	public void primeiraVisitaDoMenuMostraAAjudaUmaVez() {
		FragmentChangeActivity activity = Tela.abrir();
		((CheckBox) activity.findViewById(R.id.manterLogado)).setChecked(true);
		Tela.entrar(activity, "maria.souza", "diario2024");
		Tela.esperar(() -> Tela.conteudo(activity) instanceof MenuPrincipalFragment);

		ViewPager pager = ajuda(activity).getView().findViewById(R.id.helper_pager_fragment);
		assertEquals(2, pager.getAdapter().getCount());
		View botao = pagina(pager).findViewById(R.id.helper_button_next);
		assertEquals(View.VISIBLE, botao.getVisibility());
		botao.performClick();
		Tela.conteudo(activity);
		assertEquals(1, pager.getCurrentItem());
		pagina(pager).findViewById(R.id.helper_button_back).performClick();
		Tela.conteudo(activity);
		assertEquals(0, pager.getCurrentItem());
		pager.setCurrentItem(1);
		pagina(pager).findViewById(R.id.helper_button_close).performClick();
		assertNull(ajuda(activity));

		// The same user back on the menu ("manter logado"): no help, until the menu item asks for it.
		FragmentChangeActivity outra = Tela.abrir();
		assertTrue(Tela.conteudo(outra) instanceof MenuPrincipalFragment);
		assertNull(ajuda(outra));
		outra.onOptionsItemSelected(new RoboMenuItem(R.id.btAjuda));
		assertTrue(ajuda(outra).isVisible());
	}
}
