package br.com.solsatia.sigeducmobileprofessor.testes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.GenericApplicationSIGEduc;
import br.com.solsatia.sigeducmobileprofessor.dominio.MenuPrincipal;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.solsatia.sigeducmobileprofessor.fragment.MenuPrincipalFragment;
import br.com.solsatia.sigeducmobileprofessor.fragment.MinhasTurmasFragment;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the main screen as its user does: opens it, types, taps, and waits for the tasks.
 */
public class Tela {

	public static GenericApplicationSIGEduc app() {
		return (GenericApplicationSIGEduc) RuntimeEnvironment.getApplication();
	}

	public static FragmentChangeActivity abrir() {
		FragmentChangeActivity activity = Robolectric.buildActivity(FragmentChangeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	public static Fragment conteudo(FragmentChangeActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** The back key. */
	public static void voltar(FragmentChangeActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		conteudo(activity);
	}

	public static void entrar(FragmentChangeActivity activity, String login, String senha) {
		((TextView) activity.findViewById(R.id.txLogin)).setText(login);
		((TextView) activity.findViewById(R.id.txSenha)).setText(senha);
		activity.findViewById(R.id.btAcessar).performClick();
	}

	/** Opens the main screen and logs in as maria.souza (classes of every diary type). */
	public static FragmentChangeActivity entrarNoMenu() {
		FragmentChangeActivity activity = abrir();
		entrar(activity, "maria.souza", "diario2024");
		esperar(() -> conteudo(activity) instanceof MenuPrincipalFragment);
		return activity;
	}

	/**
	 * Logs in as maria.souza and syncs from the stand-in the selected year: the current one, unless
	 * R.id.calendarioSpinner was changed (the previous year lies wholly in the past).
	 */
	public static FragmentChangeActivity entrarESincronizar() {
		FragmentChangeActivity activity = entrarNoMenu();
		sincronizar(activity);
		return activity;
	}

	/** Taps the main menu's item with this text id (e.g. R.string.minhasTurmas). */
	public static void tocarNoMenu(FragmentChangeActivity activity, int item) {
		GridView menu = activity.findViewById(R.id.menuPrincipalGrid);
		int posicao = 0;
		while (((MenuPrincipal) menu.getAdapter().getItem(posicao)).getId() != item) {
			posicao++;
		}
		menu.performItemClick(null, posicao, posicao);
	}

	/** Taps the main menu's Sincronizar and waits until the chain ends (its progress dialog closes). */
	public static void sincronizar(FragmentChangeActivity activity) {
		tocarNoMenu(activity, R.string.statusSincronizacao);
		Dialog progresso = ShadowDialog.getLatestDialog();
		esperar(() -> !progresso.isShowing());
	}

	/** In My classes (opened from the menu if need be), taps a button (e.g. R.id.btConteudos) of the class of this component. */
	public static void tocarNaTurma(FragmentChangeActivity activity, String componente, int botao) {
		if (!(conteudo(activity) instanceof MinhasTurmasFragment)) {
			tocarNoMenu(activity, R.string.minhasTurmas);
			conteudo(activity);
		}
		ExpandableListView escolas = activity.findViewById(R.id.expandEscolas);
		ExpandableListAdapter adapter = escolas.getExpandableListAdapter();
		for (int escola = 1; escola < adapter.getGroupCount(); escola++) {
			for (int i = 1; i < adapter.getChildrenCount(escola); i++) {
				if (componente.equals(((Turma) adapter.getChild(escola, i)).getComponente())) {
					ExpandableListView turma = (ExpandableListView) adapter.getChildView(escola, i, false, null, escolas);
					turma.getExpandableListAdapter().getChildView(0, 0, true, null, escolas).findViewById(botao).performClick();
					conteudo(activity);
					return;
				}
			}
		}
		throw new AssertionError(componente);
	}

	/** Runs the main looper until the condition holds; background tasks run meanwhile. */
	public static void esperar(BooleanSupplier condicao) {
		long limite = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condicao.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > limite) {
				throw new AssertionError("a tela nao chegou ao estado esperado");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The text of the last message toast, or null when none was shown. */
	public static String ultimaMensagem() {
		shadowOf(Looper.getMainLooper()).idle();
		if (ShadowToast.getLatestToast() == null) {
			return null;
		}
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
	}
}
