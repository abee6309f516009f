/*
 * Authenticates against the server's login operation and records the result locally. The
 * constructor fills the shared values map from the txLogin and txSenha views of the
 * FragmentChangeActivity given as context. When the reply arrives, criarObjeto reads that same
 * map, saves the Usuario with its current RegistroEntrada and sets the logged-in user.
 * onPostExecute then opens MenuPrincipalFragment for a logged-in user and starts MigrarTask when
 * the old database file exists.
 */
package br.com.solsatia.sigeducmobileprofessor.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.connectivity.ImportTask;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.JsonUtil;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.SIGUtil;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dao.UsuarioSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.RegistroEntrada;
import br.com.solsatia.sigeducmobileprofessor.dominio.Usuario;
import br.com.solsatia.sigeducmobileprofessor.fragment.MenuPrincipalFragment;
import br.com.solsatia.sigeducmobileprofessor.helper.DBHelper;
import br.com.dranefen.sigeduc.dto.RegistroEntradaDTO;
import br.com.dranefen.sigeduc.dto.UsuarioDTO;

import java.util.Date;

public class LoginTask extends ImportTask<UsuarioDTO> {

	public LoginTask(Context context) {
		super(context, UsuarioDTO.class);
		method = SIGEducServices.LOGIN;
		super.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Parameters are read at construction, so the fields must be filled before the task is
		// created. A context that is not a FragmentChangeActivity fails the cast in
		// configurarParametros.
		this.configurarParametros();
	}

	@Override
	protected void configurarParametros() {
		
		// An existing logged-in user supplies its hash and current entry record to the request;
		// otherwise an empty Usuario is used.
		Usuario usuario;
		
		if (getApplication().getUsuarioLogado() != null){
			usuario = getApplication().getUsuarioLogado();
		} else {
			usuario = new Usuario();
		}
		
		TextView login = (TextView) ((FragmentChangeActivity) this.getContext()).findViewById(R.id.txLogin);
		TextView senha = (TextView) ((FragmentChangeActivity) this.getContext()).findViewById(R.id.txSenha);
		
		RegistroEntradaDTO registro;
		
		if (usuario.getRegistroAtual() != null){
			registro = usuario.getRegistroAtual().toDTO();
		} else {
			registro = new RegistroEntradaDTO();
		}
		
		// Device data is written over whatever the reused record held, so the request always
		// carries the current model, version, IP and app version.
		registro.setUserAgent(SIGUtil.getModelo());
		registro.setVersao(SIGUtil.getVersao());
		registro.setIp(SIGUtil.getIp(getApplication()));
		registro.setVersaoApp(getApplication().getVersionName());
		
		values.put("login", login.getText().toString().trim());
		// The login is trimmed but the password is not. The SIGUtil.toMD5 result kept here is also
		// what criarObjeto stores in preferences.
		values.put("senha", SIGUtil.toMD5(senha.getText().toString()));
		values.put("hash", usuario.getHash());
		values.put("idDevice", SIGUtil.getIdDevice(getContext()));
		values.put("registro", JsonUtil.objectToJSON(registro));
	}

	@Override
	protected void criarObjeto(boolean recebeuDados) {

		publishProgress(R.string.not_wait_loading, 5);
		
		UsuarioDTO usuarioDTO = getDTO();

		if (ValidatorUtil.isNotEmpty(usuarioDTO)) {
			
			// The local copy is matched by the server user id together with the selected
			// institution and the portal flag. When none exists, a new Usuario is filled from the
			// DTO.
			Usuario usuario =  UsuarioSIGDao.findUsuarioByIdUsuarioIdInstituicao((long) usuarioDTO.getId(), getApplication().getInstituicaoSelecionada().getIdInstituicao(), getApplication().isPortal());
			
			if (ValidatorUtil.isEmpty(usuario)){
				usuario = new Usuario();
			}
			
			usuario.fromDTO(usuarioDTO);
			usuario.setInstituicao(getApplication().getInstituicaoSelecionada());
			usuario.setIdInstituicao(getApplication().getInstituicaoSelecionada().getId());
			usuario.save();
			
			if (ValidatorUtil.isNotEmpty(usuarioDTO.getRegistroEntrada())){
				// If the record id matches the local current one, only its last operation date is
				// refreshed. Otherwise the old record gets the current time as exit date and a new
				// one built from the DTO becomes current. For example, local 7 and server 9 closes
				// record 7 and links record 9.
				if (usuario.getRegistroAtual() != null && usuario.getRegistroAtual().getIdRegistroEntrada().longValue() == usuarioDTO.getRegistroEntrada().getId()){
					usuario.getRegistroAtual().setDataUltimaOperacao(usuarioDTO.getRegistroEntrada().getDataUltimaOperacao());
					usuario.getRegistroAtual().save();
				} else {
				
					if (usuario.getRegistroAtual() != null){
						usuario.getRegistroAtual().setDataSaida(new Date().getTime());
						usuario.getRegistroAtual().save();
					}
					
					RegistroEntrada registro = new RegistroEntrada();
					
					registro.fromDTO(usuarioDTO.getRegistroEntrada());
					registro.setUsuario(usuario);
					registro.save();
					
					usuario.setRegistroAtual(registro);
				}
			}
			
			usuario.setHash(usuarioDTO.getHash());
			usuario.setDataUltimoLogin(new Date());
			// This second save persists the hash, the login date and any new current-record link.
			usuario.save();
			// Conferido pelo login sem o servidor (LoginFragment)
			getApplication().saveInPreferences("SENHA_" + usuario.getLogin(), values.getAsString("senha"));
			
			getApplication().setUsuarioLogado(usuario);
			getApplication().setInstituicaoSelecionada(usuario.getInstituicao());
		
		} else {
			getApplication().getActivity().adicionarErro(R.string.erro_falha_autenticacao);
		}
		
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		
		this.hideProgress();
		
		if (ValidatorUtil.isNotEmpty(getApplication().getUsuarioLogado())){
			getApplication().getActivity().switchContent(new MenuPrincipalFragment(), false, false);
			// Eventos pendentes do banco da versão anterior são enviados ao entrar
			if (getApplication().getDatabasePath(DBHelper.getOldDBName(getApplication())).exists()){
				new MigrarTask(getApplication(), true).execute();
			}
		}
		
		super.onPostExecute(result);
	}
}
