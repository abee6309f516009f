/*
 * Robolectric tests that drive the app's start, login form, options menu and connectivity handling
 * through the Tela helpers, against an HTTP server started from ServidorEscola. One server
 * instance is shared by the whole class. It is started before the first test and stopped after the
 * last. The EstadoDoProcesso rule wraps each test. Most tests reach the main menu through
 * entrarNoMenu, then check the message shown, the stored preferences, the DAO rows, or the
 * services started and stopped by the app.
 */
package br.com.solsatia.sigeducmobileprofessor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static br.com.solsatia.sigeducmobileprofessor.testes.Tela.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;

import br.com.dranefen.sigeduc.activity.SplashActivity;
import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.GenericApplicationSIGEduc;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.dominio.Usuario;
import br.com.solsatia.sigeducmobileprofessor.service.SyncService;
import br.com.solsatia.sigeducmobileprofessor.testes.EstadoDoProcesso;
import br.com.solsatia.sigeducmobileprofessor.testes.Tela;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import servidor.ServidorEscola;

/**
 * Start, login and main menu, against the server stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

	/**
	 * Shared by every test. usuarioGuardadoEntraSemOServidor stops it and replaces it with a new
	 * instance, so pararServidor stops whichever instance is current.
	 */
	private static HttpServer servidor;

	@Rule
	public EstadoDoProcesso estado = new EstadoDoProcesso();

	@BeforeClass
	public static void iniciarServidor() throws Exception {
		// Started on the fixed default port, once for the whole class.
		servidor = ServidorEscola.iniciar(ServidorEscola.PORTA_PADRAO);
	}

	@AfterClass
	public static void pararServidor() {
		servidor.stop(0);
	}

	private static String texto(int id) {
		return app().getString(id);
	}

	/**
	 * The keep-logged-in box is set before submitting, because that choice decides whether a later
	 * Tela.abrir skips the form. The method waits because the menu only appears after the server's
	 * reply.
	 */
	private static FragmentChangeActivity entrarNoMenu(boolean manterLogado) {
		FragmentChangeActivity activity = Tela.abrir();
		((CheckBox) activity.findViewById(R.id.manterLogado)).setChecked(manterLogado);
		Tela.entrar(activity, "maria.souza", "diario2024");
		Tela.esperar(() -> Tela.conteudo(activity) instanceof MenuPrincipalFragment);
		return activity;
	}

	@Test
	public void splashAbreOFormularioDeLogin() {
		// A one-element array, so the lambda below can change the count.
		int[] criadas = {0};
		// The proxy stands for every ActivityLifecycleCallbacks method. It counts only
		// onActivityCreated calls and returns null, since all the callbacks are void.
		app().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {Application.ActivityLifecycleCallbacks.class}, (p, m, a) -> {
					criadas[0] += m.getName().equals("onActivityCreated") ? 1 : 0;
					return null;
				}));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Only the splash itself has been created; the main screen so far exists only as a
		// requested intent.
		assertEquals(1, criadas[0]);
		assertEquals(SyncService.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());
		// Moves the main looper 1.5 s ahead, so the splash's delayed step runs and requests the
		// main screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent principal = shadowOf(splash).getNextStartedActivity();
		assertEquals(FragmentChangeActivity.class.getName(), principal.getComponent().getClassName());

		// Built from the splash's own intent, so it starts exactly as the splash asked.
		FragmentChangeActivity activity = Robolectric.buildActivity(FragmentChangeActivity.class, principal).setup().get();
		assertTrue(Tela.conteudo(activity) instanceof LoginFragment);
		assertNotNull(activity.findViewById(R.id.btAcessar));
	}

	@Test
	public void loginOnlineChegaAoMenuEGuardaOUsuario() {
		entrarNoMenu(false);
		Usuario usuario = app().getUsuarioLogado();
		assertEquals(Integer.valueOf(5001), usuario.getIdPessoa());
		assertNotNull(usuario.getHash());
		assertNotNull(usuario.getRegistroAtual());
		// The preference default is 0, so any other value shows the id was actually stored.
		assertEquals(5001, app().loadFromPreferences("ID_PESSOA", 0));
		assertEquals(1, DAOFactory.getSession().getUsuarioDao().count());
	}

	@Test
	public void mensagensDoFormularioDeLogin() {
		FragmentChangeActivity activity = Tela.abrir();
		// Empty fields are rejected at once, with no call to the server, so no waiting is needed.
		// The empty user is reported before the empty password.
		Tela.entrar(activity, "", "");
		assertEquals(texto(R.string.erro_usuario), Tela.ultimaMensagem());
		Tela.entrar(activity, "maria.souza", "");
		assertEquals(texto(R.string.erro_senha), Tela.ultimaMensagem());

		// A wrong password needs the server's reply, so the message is awaited instead of checked
		// at once.
		Tela.entrar(activity, "maria.souza", "errada");
		Tela.esperar(() -> texto(R.string.erro_falha_autenticacao).equals(Tela.ultimaMensagem()));
		assertNull(app().getUsuarioLogado());
		assertTrue(Tela.conteudo(activity) instanceof LoginFragment);

		ConnectivityManager rede = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the app sees itself as offline and refuses to log in.
		shadowOf(rede).setActiveNetworkInfo(null);
		Tela.entrar(activity, "maria.souza", "diario2024");
		assertEquals(texto(R.string.erro_offline), Tela.ultimaMensagem());
	}

	@Test
	public void usuarioGuardadoEntraSemOServidor() throws Exception {
		entrarNoMenu(true);
		// From here on, any login can only succeed from data stored by the first login.
		servidor.stop(0);
		try {
			// "Manter logado": a new main screen opens straight on the menu.
			assertTrue(Tela.conteudo(Tela.abrir()) instanceof MenuPrincipalFragment);

			// Turning off keep-logged-in makes the next main screen show the form.
			app().saveInPreferences("MANTER_LOGADO", false);
			FragmentChangeActivity activity = Tela.abrir();
			// Without the network, a wrong password is not taken from the stored user.
			shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
			// Offline, the wrong password gets the offline error, not a match against the stored
			// user.
			Tela.entrar(activity, "maria.souza", "errada");
			assertEquals(texto(R.string.erro_offline), Tela.ultimaMensagem());
			Tela.entrar(activity, "maria.souza", "diario2024");
			assertTrue(Tela.conteudo(activity) instanceof MenuPrincipalFragment);
		} finally {
			// Restarted even if an assertion fails, so later tests and pararServidor still have a
			// running server.
			servidor = ServidorEscola.iniciar(ServidorEscola.PORTA_PADRAO);
		}
	}

	@Test
	public void sairDaContaVoltaAoLoginEEncerraORegistro() {
		FragmentChangeActivity activity = entrarNoMenu(true);
		Usuario usuario = app().getUsuarioLogado();
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.btLogout));
		assertTrue(Tela.conteudo(activity) instanceof LoginFragment);
		assertNull(app().getUsuarioLogado());
		assertEquals("", app().loadFromPreferences("HASH", ""));

		// The stored user's entry record has ended: the next start shows the form, not the menu.
		DAOFactory.getSession().clear();
		// The session is cleared first, so the user is read back from the database and not taken
		// from the session's cached entity.
		assertTrue(DAOFactory.getSession().getUsuarioDao().load(usuario.getId()).isRegistroEntradaExpirado());
		// Puts back every preference a kept login leaves, so only the expired entry record can
		// keep the menu from opening.
		app().saveInPreferences("MANTER_LOGADO", true);
		app().saveInPreferences("LOGIN", "maria.souza");
		app().saveInPreferences("ID_PESSOA", 5001);
		app().saveInPreferences("HASH", usuario.getHash());
		FragmentChangeActivity nova = Tela.abrir();
		assertTrue(Tela.conteudo(nova) instanceof LoginFragment);
		assertEquals(texto(R.string.erro_registro_expirado), Tela.ultimaMensagem());
		Tela.entrar(nova, "maria.souza", "diario2024");
		Tela.esperar(() -> Tela.conteudo(nova) instanceof MenuPrincipalFragment);
	}

	@Test
	public void anoEscolhidoNoMenuFicaGuardado() {
		FragmentChangeActivity activity = entrarNoMenu(false);
		Spinner anos = activity.findViewById(R.id.calendarioSpinner);
		// Item 1 is read before the selection, so the assertion compares against the value that
		// was chosen.
		String anterior = (String) anos.getItemAtPosition(1);
		anos.setSelection(1);
		// Idling lets the spinner's selection listener run before its effects are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(anterior, GenericApplicationSIGEduc.ANO_SELECIONADO);
		assertEquals(anterior, app().loadFromPreferences("ANO_SELECIONADO", ""));
	}

	@Test
	public void menuDeOpcoesMostraOSobreESaiNoLogin() {
		FragmentChangeActivity activity = Tela.abrir();
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.btSobre));
		assertEquals(texto(R.string.sobre), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// With nobody logged in, logout closes the activity instead of showing the form.
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.btLogout));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void redeAtualizaInstituicoesEControlaASincronizacao() {
		Tela.abrir();
		shadowOf(app()).clearStartedServices();
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The connectivity broadcast makes the app refresh institutions from the server. The
		// result is two rows, and the sync service starts.
		Tela.esperar(() -> DAOFactory.getSession().getInstituicaoDao().count() == 2);
		assertEquals(SyncService.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());

		ConnectivityManager rede = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A second broadcast with no network stops the sync service.
		shadowOf(rede).setActiveNetworkInfo(null);
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SyncService.class.getName(),
				shadowOf(app()).getNextStoppedService().getComponent().getClassName());

		// A closed main screen leaves no watcher behind.
		int receptores = shadowOf(app()).getRegisteredReceivers().size();
		// A main screen is created and destroyed. The receiver count staying the same shows that
		// destroying the screen unregisters what it registered.
		Robolectric.buildActivity(FragmentChangeActivity.class).setup().destroy();
		assertEquals(receptores, shadowOf(app()).getRegisteredReceivers().size());
	}
}
