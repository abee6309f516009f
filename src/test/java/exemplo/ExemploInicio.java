/*
 * Builds the launcher's SplashActivity and advances the main looper's clock so its delayed start
 * fires. It then builds FragmentChangeActivity from the intent the splash started and walks the
 * visible view tree of R.id.content_frame, printing it with indentation. Each optional login step
 * is followed by a bounded poll and a second print.
 */
package exemplo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import br.com.dranefen.sigeduc.activity.SplashActivity;
import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example, not a test: starts the app as Android does (the manifest's launcher activity), lets
 * the splash delay pass and prints what the main screen shows. With -Dlogin=... -Dsenha=... it
 * also logs in (the server stand-in must be running) and prints the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ExemploInicio {

	@Test
	public void iniciar() throws InterruptedException {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// idleFor advances the paused main looper's clock by 1500 ms, so work posted with a delay
		// up to then runs, and getNextStartedActivity returns the intent it fired.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent principal = shadowOf(splash).getNextStartedActivity();
		Activity tela = Robolectric.buildActivity(FragmentChangeActivity.class, principal).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		imprimir("Tela inicial", tela);

		String login = System.getProperty("login");
		// Without -Dlogin only the first screen is printed; a missing senha is sent as empty text.
		if (login != null) {
			((TextView) tela.findViewById(R.id.txLogin)).setText(login);
			((TextView) tela.findViewById(R.id.txSenha)).setText(System.getProperty("senha", ""));
			tela.findViewById(R.id.btAcessar).performClick();
			// Polls at most 200 times, 50 ms apart (about 10 s), idling the looper so the login
			// result is delivered; on timeout it prints whatever screen is there.
			for (int i = 0; i < 200 && tela.findViewById(R.id.menuPrincipalGrid) == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			imprimir("Depois do login", tela);
		}
	}

	private static void imprimir(String titulo, Activity tela) {
		System.out.println("== " + titulo + " (" + tela.getTitle() + ") ==");
		imprimir(tela.findViewById(R.id.content_frame), "");
	}

	/**
	 * Invisible views are skipped with their subtrees. AdapterView is tested before ViewGroup,
	 * since it is one; otherwise only its attached children would be walked.
	 */
	private static void imprimir(View view, String recuo) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView texto = (TextView) view;
			System.out.println(recuo + view.getClass().getSimpleName() + ": " + texto.getText()
					+ (texto.getHint() != null ? " [" + texto.getHint() + "]" : ""));
		} else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			System.out.println(recuo + view.getClass().getSimpleName() + ":");
			for (int i = 0; i < adapter.getCount(); i++) {
				// A null convertView makes the adapter build every item's view, so all items
				// print, not just those laid out.
				imprimir(adapter.getView(i, null, (ViewGroup) view), recuo + "  ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				imprimir(((ViewGroup) view).getChildAt(i), recuo);
			}
		}
	}
}
