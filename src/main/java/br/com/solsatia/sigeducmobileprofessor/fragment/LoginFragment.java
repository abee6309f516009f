/*
 * Builds the login screen and chooses between two ways in. When the keep-logged-in flag and a
 * login are both stored, loadView first tries processarLoginOffline, which loads the user from
 * preferences and goes straight to MenuPrincipalFragment. Only if that attempt fails are the form
 * fields and listeners set up. The button and the password field's keyboard action both call
 * processarLoginOnline. It validates the form, saves the user's choices, compares the typed
 * password with a locally stored MD5 for an offline entry, and otherwise runs a LoginTask when the
 * network is up.
 */
package br.com.solsatia.sigeducmobileprofessor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.AbstractFragment;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ConnectionUtil;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.SIGUtil;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dao.UsuarioSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Usuario;
import br.com.solsatia.sigeducmobileprofessor.service.InstituicaoTask;
import br.com.solsatia.sigeducmobileprofessor.service.LoginTask;

/**
 * Exibe o fragment de login da aplicação
 * Caso o usuário opte por manter logado e os dados estejam 
 * no banco de dados local, o login é feito sem interação com o servidor
 * @file 	LoginFragment.java
 */
public class LoginFragment extends AbstractFragment<Boolean> {
	
	private Spinner instituicoesSpinner;
	private EditText loginEditText, senhaEditText;
	private CheckBox manterLogadoCheck;
	
	/**
	 * These are persisted under the preference keys LOGIN and MANTER_LOGADO, and INSTITUICAO on
	 * portal builds. processarLoginOnline overwrites them with the form's values before saving.
	 */
	private String loginArmazenado;
	private boolean manterLogadoArmazenado;
	private Long instituicaoArmazenada;
	
	public LoginFragment(){
		super();
		// The Boolean payload starts false. loadView treats true as a request to log the current
		// user out before anything else.
		obj=false;
	}
	
	@Override
	public View loadView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getFragmentActivity().setAjuda(false);
		View view = inflater.inflate(R.layout.login, container, false);
		
		// Logging out here happens before the stored flag is read, so the offline attempt below
		// uses whatever user the preferences still hold.
		if(getObj()){
			getSIGEducApplication().logoutUser();
		}
		
		this.manterLogadoArmazenado = getSIGEducApplication().loadFromPreferences("MANTER_LOGADO", false);
		this.loginArmazenado = getSIGEducApplication().loadFromPreferences("LOGIN", "");
		
		instituicoesSpinner = view.findViewById(R.id.spinnerInstituicoes);
		// The institution picker only applies to portal builds. Elsewhere it is hidden and never
		// filled.
		if(!getSIGEducApplication().isPortal()){
			instituicoesSpinner.setVisibility(View.GONE);
		}
		
		if(getSIGEducApplication().isProdap()){
			getFragmentActivity().getActionBar().hide();
		}
		
		// Caso alguém queira ficar logado e tenha usuário no BD
		// Se o login automatico falhar, o formulario segue montado e o motivo e mostrado
		if(this.manterLogadoArmazenado && ValidatorUtil.isNotEmpty(loginArmazenado) && processarLoginOffline(view)) {
			// processarLoginOffline returns true only after it has already switched to the main
			// menu, so the form setup below is skipped.
			return view;
		}
		
		loginEditText = view.findViewById(R.id.txLogin);
		senhaEditText = view.findViewById(R.id.txSenha);
		
		// The keyboard's action key in the password field submits the same way as the button.
		// Returning true consumes the event.
		senhaEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				processarLoginOnline();
				return true;
			}
		});
	
		// Prefills the last used login and moves focus to the password field.
		if(ValidatorUtil.isNotEmpty(loginArmazenado)) {
			loginEditText.setText(loginArmazenado);
			senhaEditText.requestFocus();
		}
		
		this.manterLogadoCheck = view.findViewById(R.id.manterLogado);
		this.manterLogadoCheck.setChecked(manterLogadoArmazenado);
		
		// InstituicaoTask fills the spinner asynchronously for portal builds.
		if(getSIGEducApplication().isPortal()){
			new InstituicaoTask(getActivity(), instituicoesSpinner).execute();
		}
		
		Button btnLogar = view.findViewById(R.id.btAcessar);
		btnLogar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {	
				processarLoginOnline();
			}
		});
		
		TextView rodape = view.findViewById(R.id.rodape);
		rodape.setText(getSIGEducApplication().getVersionName());
		
		return view;
	}
	
	
	/**
	 * Returns true only when the stored user has a hash and a current registration that has not
	 * expired and, on portal builds, a nonzero institution id. Any other loaded user shows exactly
	 * one error and returns false. If nothing loads, it returns false without a message.
	 */
	private boolean processarLoginOffline(View view) {
		if(getSIGEducApplication().loadUserFromPreferences()){
			// Hides the soft keyboard using this view's window token before any screen change or
			// error.
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
	        if (imm != null)
	            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	        
	        Usuario usuarioLogado = getSIGEducApplication().getUsuarioLogado();
	        if(ValidatorUtil.isNotEmpty(usuarioLogado) && ValidatorUtil.isNotEmpty(usuarioLogado.getHash()) 
					&& ValidatorUtil.isNotEmpty(usuarioLogado.getRegistroAtual()) ){
	        		if(usuarioLogado.isRegistroEntradaExpirado()){
	        			getFragmentActivity().adicionarEMostrarErro(R.string.erro_registro_expirado);
	        		} else if(getSIGEducApplication().isPortal() && usuarioLogado.getIdInstituicao() == 0) {
	        			getFragmentActivity().adicionarEMostrarErro(R.string.erro_instituicao_nao_selecionada);
	        		} else {
		        		switchContent(new MenuPrincipalFragment(), false, false);
		        		return true;
	        		}
	        } else {
	        	getFragmentActivity().adicionarEMostrarErro(R.string.erro_login);
	        }
		}
		return false;
	}
	
	
	private void processarLoginOnline() {
		if(!getSIGEducApplication().isProdution()){
			this.senhaEditText.setText(this.loginEditText.getText().toString());
		}
		
		// Validation stops at the first problem: an empty login, then an empty password, then, on
		// portal builds only, no selected institution. Each problem shows its own error.
		if(ValidatorUtil.isEmpty(this.loginEditText.getText().toString())){
			getFragmentActivity().adicionarEMostrarErro(R.string.erro_usuario);
			return;
		} else if(ValidatorUtil.isEmpty(this.senhaEditText.getText().toString())){
			getFragmentActivity().adicionarEMostrarErro(R.string.erro_senha);
			return;
		} else if(getSIGEducApplication().isPortal() && ValidatorUtil.isEmpty(getSIGEducApplication().getInstituicaoSelecionada())){
			getFragmentActivity().adicionarEMostrarErro(R.string.erro_instituicao_nao_selecionada);
			return;
		} else {
			// The form's choices are persisted only after validation passes, so a rejected submit
			// leaves the stored preferences unchanged.
			this.manterLogadoArmazenado = this.manterLogadoCheck.isChecked();
			this.loginArmazenado = this.loginEditText.getText().toString();
			this.instituicaoArmazenada = getSIGEducApplication().getInstituicaoSelecionada().getIdInstituicao();
			
			getSIGEducApplication().saveInPreferences("LOGIN", this.loginArmazenado);
			getSIGEducApplication().saveInPreferences("MANTER_LOGADO", this.manterLogadoArmazenado);
			
			if(getSIGEducApplication().isPortal()){
				getSIGEducApplication().saveInPreferences("INSTITUICAO", this.instituicaoArmazenada);
			}
			
			// Looks for a locally stored user by login and institution, so a match below can enter
			// without contacting the server.
			Usuario usuario =UsuarioSIGDao.findUsuarioByLoginInstituicao(this.loginArmazenado, 
					this.instituicaoArmazenada, getSIGEducApplication().isPortal());
			if(ValidatorUtil.isNotEmpty(usuario) && ValidatorUtil.isNotEmpty(usuario.getHash()) 
					&& ValidatorUtil.isNotEmpty(usuario.getRegistroAtual()) && !usuario.isRegistroEntradaExpirado()
					// A senha digitada confere com o MD5 guardado pelo ultimo login online desse usuario
					&& SIGUtil.toMD5(this.senhaEditText.getText().toString()).equals(getSIGEducApplication().loadFromPreferences("SENHA_" + usuario.getLogin(), ""))){
				// Se isPortal() == true, é necessário que o usuário de lá selecione uma instituição antes de entrar
				if(!getSIGEducApplication().isPortal() || (getSIGEducApplication().isPortal() && usuario.getIdInstituicao() != 0)){
					getSIGEducApplication().setUsuarioLogado(usuario);
					if(getSIGEducApplication().isPortal()){
						getSIGEducApplication().setInstituicaoSelecionada(usuario.getInstituicao());
					}
					
					// The screen is switched first. A refresh is requested only when a network
					// connection exists, so an offline entry still reaches the menu.
					switchContent(new MenuPrincipalFragment(), false, false);
					
					if(ConnectionUtil.hasNetworkConnectivity(getActivity())){
						getSIGEducApplication().obterDadosAtualizados();
					}
					
					return;
				}
			}
		}
		
		// This point is reached only when validation passed but no local match was accepted. Old
		// messages are cleared and the keyboard is hidden, then the user is either told they are
		// offline or LoginTask runs.
		getFragmentActivity().limparMensagens();
		
		this.escondeOTeclado();
		
		if(!ConnectionUtil.hasNetworkConnectivity(getActivity())){
			getFragmentActivity().adicionarEMostrarErro(R.string.erro_offline);
		} else {
			new LoginTask(getActivity()).execute();
		}
	}

}
