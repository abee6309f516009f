/*
 * Shows one fragment at a time in content_frame and keeps a stack of earlier fragments for back
 * navigation. onCreate restores the saved fragment or starts on LoginFragment, registers
 * NetWatcher for connectivity changes and calls EventoSIGDao.restauraEventosPausados, which
 * onPause also calls. switchContent pushes the current fragment and replaces it. The back key and
 * the home item pop through backFragment, and back on an empty stack calls confirmaSaida. When no
 * user is logged in, backFragment shows LoginFragment instead and clears the stack.
 */
package br.com.solsatia.sigeducmobileprofessor.activity;

import android.app.Fragment;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.AbstractFragment;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.AbstractFragmentActivity;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dao.EventoSIGDao;
import br.com.solsatia.sigeducmobileprofessor.fragment.LoginFragment;
import br.com.solsatia.sigeducmobileprofessor.service.NetWatcher;

import java.util.Stack;

public class FragmentChangeActivity extends AbstractFragmentActivity {

	protected Fragment mContent;
	/**
	 * Fragments shown before the current one: switchContent pushes and backFragment pops.
	 * getmFragmentStack hands out this same instance, so outside changes affect navigation.
	 */
	private Stack<Fragment> mFragmentStack = new Stack<Fragment>();
	/**
	 * Set by fragments through setActionModeAtivo. While true, dispatchKeyEvent sends the back key
	 * to the current fragment instead of to the stack.
	 */
	private boolean actionModeAtivo = false;
	private NetWatcher netWatcher = new NetWatcher();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleRes(R.string.sistema_instituicao);

		if (savedInstanceState != null) {
			// Reads the key "mContent" written by onSaveInstanceState, so after recreation the
			// same fragment comes back instead of the login screen.
			mContent = getFragmentManager().getFragment(savedInstanceState, "mContent");
		}

		if (mContent == null) {
			mContent = new LoginFragment();
		}

		setContentView(R.layout.content_frame);
		// replace leaves a single fragment in the frame; the stack, not the FragmentManager back
		// stack, records history.
		getFragmentManager().beginTransaction().replace(R.id.content_frame, mContent).commit();
		
		setEnableSideMenu(false);
		
		getSIGEducApplication().setActivity(this);
		EventoSIGDao.restauraEventosPausados();
		
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
        // registered throws IllegalArgumentException, so the two must stay together.
        registerReceiver(netWatcher, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(netWatcher);
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		getFragmentManager().putFragment(outState, "mContent", mContent);
	}

	@Override
	public void onPause() {
		super.onPause();
		EventoSIGDao.restauraEventosPausados();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// With a non-empty stack, home pops one level; otherwise it falls to super. The home
			// item returns true either way.
			if (ValidatorUtil.isNotEmpty(mFragmentStack)) {
				backFragment();
			} else{
				super.onOptionsItemSelected(item);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	 @Override
	    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		 // The cast requires mContent to be an AbstractFragment whenever action mode is on. Not
		 // calling super keeps the event from reaching onKeyDown, so the stack is not popped as
		 // well.
		 if(actionModeAtivo && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK){
			((AbstractFragment<Object>) mContent).voltarClick();
			return false;
		 }
		 return super.dispatchKeyEvent(keyEvent);
	 }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press returns true, including keys passed to super, whose result is ignored.
		// On back, an empty stack asks to confirm exit, otherwise one level is popped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ValidatorUtil.isEmpty(mFragmentStack)) {
				confirmaSaida();
			} else {
				backFragment();
			}
		} else {
			super.onKeyDown(keyCode, event);
		}
		return true;
	}

	public void backFragment() {
		// peek, not pop: the entry leaves the stack only in the else branch. Callers check the
		// stack is non-empty, since peek on an empty Stack throws EmptyStackException. Example:
		// stack [A, B] with a logged user gives mContent B and stack [A]; with no user and B not a
		// LoginFragment, a new LoginFragment is shown and the stack is emptied.
		mContent = mFragmentStack.peek();
		if (ValidatorUtil.isEmpty(getSIGEducApplication().getUsuarioLogado())
				&& !(mContent instanceof LoginFragment)) {
			mContent = new LoginFragment();
			mFragmentStack.clear();
		} else {
			mFragmentStack.pop();
		}
		getFragmentManager().beginTransaction().replace(R.id.content_frame, mContent).commit();
	}

	public void switchContent(Fragment fragment, boolean removeStack) {
		// Shows the loading dialog by default.
		switchContent(fragment, removeStack, true);
	}

	public void switchContent(Fragment fragment) {
		// Pushes the current fragment and shows loading by default.
		switchContent(fragment, true);
	}

	/**
	 * Método centralizado que gerencia a troca de view
	 * @param fragment    Fragment a ser mostrado
	 * @param removeStack Indica se o fragment atual deverá ser empilhado
	 * @param loading     Indica se deverá mostrar a mensagem de loading
	 */
	public void switchContent(Fragment fragment, boolean removeStack, boolean loading) {
		if (loading) {
			// Only opens the dialog; nothing here closes it.
			showDialog(R.string.not_wait_loading,false);
		}
		// The contains check keeps a fragment that is already stacked from being pushed twice.
		if (removeStack && !mFragmentStack.contains(mContent)) {
			mFragmentStack.push(mContent);
		}
		boolean isLogin = fragment instanceof LoginFragment;
		setLoginFragment(isLogin);
		// The options menu is rebuilt when entering or leaving the login screen, judged by the new
		// and the outgoing fragment.
		if (isLogin || mContent instanceof LoginFragment) {
			invalidateOptionsMenu();
		}
		mContent = fragment;
		getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
	}
	
	public Stack<Fragment> getmFragmentStack() {
		return mFragmentStack;
	}

	public void setActionModeAtivo(boolean actionModeAtivo) {
		this.actionModeAtivo = actionModeAtivo;
	}
	
	/**
	 * Não possui efeito nesta activity.
	 */
	public void setEnableSideMenu(boolean habilitado){
		
	}
}
