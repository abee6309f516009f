/*
 * Loads the list of institutions for a Spinner, first from the local database and then from a
 * dedicated service host. The constructor fills the spinner at once from stored Instituicao rows
 * and saves the placeholder entry and the preferred institution id. execute runs the rest on the
 * thread pool: importDTO posts the request and parses the reply into dto, and criarObjeto upserts
 * those records and rebuilds the list with the placeholder first. criarObjeto stores the list and
 * the selection in the application and publishes a new adapter with its position. onProgressUpdate
 * then applies that adapter to the spinner on the UI thread.
 */
package br.com.solsatia.sigeducmobileprofessor.service;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Spinner;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.adapter.InstituicaoAdapter;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.GenericApplicationSIGEduc;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.connectivity.ImportTask;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ConnectionUtil;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.JsonUtil;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dominio.Instituicao;
import br.com.solsatia.sigeducmobileprofessor.dominio.InstituicaoDao;
import br.com.solsatia.sigeducmobileprofessor.helper.SIGHelper;
import br.com.dranefen.sigeduc.dto.InstituicaoDTO;
import br.com.dranefen.sigeduc.dto.ResultadoDTO;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class InstituicaoTask extends AsyncTask<Void, Object, Boolean> {
	
	protected Context context;

    /** Dados recebidos do servidor */
    private InstituicaoDTO[] dto;
    private Class<InstituicaoDTO[]> clazz;

	/** os valores que serao enviados para o servidor */
    protected String method;
    /**
     * Nothing is put into these values here, so the request body is whatever ImportTask.toParams
     * builds from an empty set.
     */
    protected ContentValues values;

    private AsyncTask ownTask;

	/**
	 * Id 0 with the "select" label. It always sits at index 0 of every list built here.
	 */
	private Instituicao instituicaoPadrao;
	/**
	 * Read from the "INSTITUICAO" preference, defaulting to 0, which matches the placeholder.
	 */
	private int idInstituicaoSelecionada;
	private Spinner spinnerInstituicoes;

	/**
	 * The constructor sets up the spinner directly, so it has to be called on the UI thread.
	 */
	public InstituicaoTask(Context context, Spinner spinnerInstituicoes) {
		this.context = context;
		this.clazz = InstituicaoDTO[].class;
		this.values = new ContentValues();
		this.method = SIGEducServices.GET_INSTITUICOES;

		//preenche o spinner com os dados já salvos atualmente antes da carga
		this.spinnerInstituicoes = spinnerInstituicoes;
		preConfigurarSpinner();
	}

	/**
	 * The address is the host_service_instituicoes string resource with the method name appended.
	 */
	protected String getURL() {
		StringBuilder url = new StringBuilder(context.getString(R.string.host_service_instituicoes));
		url.append(method);

		return url.toString();
	}
	
	public GenericApplicationSIGEduc getSIGEducApplication() {
		return (GenericApplicationSIGEduc)context.getApplicationContext();
	}

	public void execute(){
		// The thread-pool executor lets this task run alongside other AsyncTasks instead of
		// waiting in the default serial queue.
		ownTask = super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
        boolean success = importDTO();
        // criarObjeto runs even after a failed import. With dto still null it does nothing, and
        // the spinner keeps its preconfigured list.
        criarObjeto();
        return success;
	}
	
	@Override
	protected void onProgressUpdate(Object... valor) {
		// Expects the pair published by criarObjeto: an InstituicaoAdapter at index 0 and a boxed
		// int position at index 1.
		if (valor != null && valor[0] != null) {
			if(valor[0] instanceof InstituicaoAdapter && spinnerInstituicoes != null) {
				InstituicaoAdapter instituicoesAdapter = (InstituicaoAdapter)valor[0];
				
				spinnerInstituicoes.setAdapter(instituicoesAdapter);
				spinnerInstituicoes.setOnItemSelectedListener(instituicoesAdapter);
				spinnerInstituicoes.setSelection((int)valor[1]);
				spinnerInstituicoes.invalidate();
			}
		}

	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
	}

	/**
	 * Returns true on HTTP 200 and false on 403 or on any exception. Any other status posts a
	 * server-failure error and still reaches return true, with dto left unset.
	 */
	protected boolean importDTO() {
		HttpURLConnection connection = null;
		DataOutputStream outputStream = null;

		try{
			connection = (HttpURLConnection) new URL(getURL()).openConnection();
			connection.setRequestMethod(ImportTask.METHOD_POST);
			connection.setDoOutput(true);
			
			connection.setUseCaches(false);
			connection.setAllowUserInteraction(false);
			connection.setConnectTimeout(ImportTask.TIMEOUT);

			// Asks the server to close the connection after the reply instead of keeping it alive.
			connection.setRequestProperty("Connection", "close");

			// getOutputStream already opens the connection, so the later connect() call has no
			// further effect.
			outputStream = new DataOutputStream(connection.getOutputStream());
			outputStream.writeBytes(ImportTask.toParams(this.values));

			connection.connect();
			int serverResponseCode = connection.getResponseCode();
			if (serverResponseCode == HttpURLConnection.HTTP_OK) {
				BufferedInputStream in = new BufferedInputStream(connection.getInputStream());
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, ImportTask.UTF_8));
				StringBuilder sb = new StringBuilder();
				String line = null;
				// readLine drops the line breaks, so the JSON text is rebuilt without them.
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}

				// Marks this method's checkout flag false under idPessoa + "CHECKOUT" + method,
				// the same key pattern the import tasks read with a default of true. With no
				// logged user, the prefix is the empty string.
				getSIGEducApplication().saveInPreferences((getSIGEducApplication().getUsuarioLogado() != null ? getSIGEducApplication().getUsuarioLogado().getIdPessoa() : "") + "CHECKOUT"
						+ method, false);
				
				this.dto = JsonUtil.JSONToArray(sb.toString(), this.clazz);
			} else if (serverResponseCode == HttpURLConnection.HTTP_FORBIDDEN){
				// On 403 the body (the error stream) is parsed as a ResultadoDTO, falling back to the
				// expired-registration text. The user's hash, if one is logged in, is cleared and
				// saved, and the method returns false.
				ResultadoDTO resultadoDTO = JsonUtil.JSONToArray(ConnectionUtil.lerErro(connection), ResultadoDTO.class);
				
				getSIGEducApplication().getActivity().adicionarErro(resultadoDTO == null ? getSIGEducApplication().getString(R.string.erro_registro_expirado) : resultadoDTO.getMensagem());
				
				if (getSIGEducApplication().getUsuarioLogado() != null) {
					getSIGEducApplication().getUsuarioLogado().setHash(null);
					getSIGEducApplication().getUsuarioLogado().save();
				}
				
				return false;
			} else {
				processarError(R.string.erro_falha_servidor);
			}

            outputStream.flush();
            outputStream.close();
            return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Network, stream and parsing failures all end here and return false through the final
			// return.
			processarError(R.string.erro_falha_servidor);
		} finally {
			// Runs on every path, including the early return after 403.
			if (connection != null ) connection.disconnect();
		}

		return false;
	}
	
	/**
	 * When the database has no institutions, the spinner is left untouched and gets not even the
	 * placeholder.
	 */
	private void preConfigurarSpinner() {
		//  cria uma instituição padrão para configurar o select box
		instituicaoPadrao = new Instituicao(0l, this.context.getString(R.string.instituicao_selecione));
		idInstituicaoSelecionada = getSIGEducApplication().loadFromPreferences("INSTITUICAO", 0);
		
		List<Instituicao> instituicoes = DAOFactory.getSession().getInstituicaoDao().loadAll();
		int posicaoInstituicaoSelecionada = 0;
		
		if (ValidatorUtil.isNotEmpty(instituicoes)) {
			// Putting the placeholder at index 0 keeps list positions aligned with the spinner
			// positions searched below.
			instituicoes.add(0, instituicaoPadrao);

			for (int i = 0; i < instituicoes.size(); i++){
				// The first id match wins. When nothing matches, the position stays 0, the
				// placeholder.
				if (instituicoes.get(i).getIdInstituicao() == idInstituicaoSelecionada) {
					posicaoInstituicaoSelecionada = i;
					break;
				}
			}
			
			if (spinnerInstituicoes != null) {
				InstituicaoAdapter instituicoesAdapter = new InstituicaoAdapter(context, android.R.layout.simple_spinner_item, instituicoes);
				spinnerInstituicoes.setAdapter(instituicoesAdapter);
				spinnerInstituicoes.setOnItemSelectedListener(instituicoesAdapter);
				spinnerInstituicoes.setSelection(posicaoInstituicaoSelecionada);
				spinnerInstituicoes.invalidate();
			}
		}
	}

	/**
	 * Runs on the background thread and touches only the database and the application. The spinner
	 * change goes through publishProgress so it happens on the UI thread.
	 */
	protected void criarObjeto() {
		InstituicaoDao instituicaoDao = DAOFactory.getSession().getInstituicaoDao();
		
		// contém os dados do servidor
		InstituicaoDTO[] dtos = this.dto;
		if (ValidatorUtil.isNotEmpty(dtos)) {
			atualizaInstituicoes(instituicaoDao, dtos);
			
			List<Instituicao> instituicoes;
			int posicaoInstituicaoSelecionada = 0;
			
			// recuperam as instituicoes do banco
			instituicoes = new ArrayList<Instituicao>();
			// adiciona a instituição padrão
			instituicoes.add(instituicaoPadrao);
			// Stored institutions missing from this reply stay in the list, because
			// atualizaInstituicoes only inserts or updates.
			instituicoes.addAll(instituicaoDao.loadAll());
			

			for (int i = 0; i < instituicoes.size(); i++){
				if (instituicoes.get(i).getIdInstituicao() == idInstituicaoSelecionada) {
					posicaoInstituicaoSelecionada = i;
					break;
				}
			}
			
			getSIGEducApplication().setInstituicoes(instituicoes);
			// If the preferred id is no longer present, the placeholder at position 0 becomes the
			// selection.
			getSIGEducApplication().setInstituicaoSelecionada(instituicoes.get(posicaoInstituicaoSelecionada));
			
			publishProgress(new InstituicaoAdapter(getSIGEducApplication(), android.R.layout.simple_spinner_item, instituicoes), posicaoInstituicaoSelecionada);
		}
	}
	
	/** Atualiza as instituicoes do SIGEduc por meio do IdInstituicao informado */
	private void atualizaInstituicoes(InstituicaoDao instituicaoDao, InstituicaoDTO[] dtos) {
		for (InstituicaoDTO dto : dtos) {
			try {
				// Upsert keyed on IdInstituicao equal to the DTO id. unique() throws when several
				// rows match, and the catch below logs it and moves on to the next DTO.
				Instituicao instituicao = instituicaoDao.queryBuilder().where(InstituicaoDao.Properties.IdInstituicao.eq(dto.getId())).unique();
				instituicao = (instituicao == null ? new Instituicao() : instituicao);
				instituicao.fromDTO(dto);
				instituicao.save();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}


	private void processarError(int resId) {
		// The error is posted only while SIGHelper reports the context's activity as running, and
		// is dropped otherwise.
		if (SIGHelper.isActivityRunning(context)) {
			getSIGEducApplication().getActivity().adicionarErro(resId);
		}
	}
}
