/*
 * Sends the pending sync events to the server in one form-encoded POST and writes each event's
 * outcome back to its local record. In the background, the events are turned into DTOs grouped
 * into four lists by type, each event is saved as SINCRONIZANDO, and the lists go to the server as
 * JSON alongside the logged-in user's credentials. The reply array is kept in resultado. On the UI
 * thread it goes to Migracao when migracao is set, or otherwise to tratarResultado, which sets
 * each event to SINCRONIZADO, AGUARDANDO or PAUSADO, gathers already-registered ones into a
 * dialog, and updates one notification. setMigracao has to be called before execute, because
 * onPreExecute already reads the flag.
 */
package br.com.solsatia.sigeducmobileprofessor.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.GenericApplicationSIGEduc;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.Migracao;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.excecoes.CommunicationException;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ConnectionUtil;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.JsonUtil;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dao.CompetenciasHabilidadesSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dao.ConteudoSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dao.FrequenciaSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dao.MatriculaSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.EventoSincronizacao;
import br.com.solsatia.sigeducmobileprofessor.fragment.JaRegistradoDialogFragment;
import br.com.solsatia.sigeducmobileprofessor.helper.SIGHelper;
import br.com.solsatia.sigeducmobileprofessor.helper.SIGPreferences;
import br.com.dranefen.sigeduc.dto.EventoSincronizacaoDTO;
import br.com.dranefen.sigeduc.dto.ResultadoDTO;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Exporta para o servidor os eventos de sincronização pendentes.
 * 
 */
public class ExportTask extends AsyncTask<Void, Object, Boolean>
{

	public static final String METHOD_POST = "POST";

	public static final String UTF_8 = "UTF-8";

	public static final String ISO_8859_1 = "ISO-8859-1";

	/**
	 * Milliseconds (60000 = 60 s), applied in exportDTO only as the connect timeout.
	 */
	public static final int TIMEOUT = 60000;

	private Context context;

	/**
	 * Server reply with one DTO per event, or a one-element synthetic failure on a non-200 status;
	 * it stays null when exportDTO throws, which tratarResultado treats as a communication error
	 * for every sent event.
	 */
	private EventoSincronizacaoDTO[] resultado;

	private ProgressDialog progress;

	/**
	 * False unless setMigracao is called; when true, it switches the progress dialog, DTO building
	 * and result handling to Migracao.
	 */
	private boolean migracao;

	private List<EventoSincronizacao> eventos;

	/**
	 * Events resent for overwriting; the posted "sobrescrever" flag is true only when this list
	 * has items and eventos has none.
	 */
	private List<EventoSincronizacao> eventosSobrescrever;

	/**
	 * Form fields filled by configurarParametros and encoded into the request body by toParams.
	 */
	private ContentValues values;

	private NotificationManager noteManager;

	private NotificationCompat.Builder noteBuilder;

	/**
	 * Regular export: eventosSobrescrever stays null.
	 */
	public ExportTask(List<EventoSincronizacao> eventos, Context context)
	{
		super();
		this.eventos = eventos;
		this.context = context;
	}

	/**
	 * Overwrite export: only the argument order tells this apart from the other constructor, and
	 * eventos stays null unless setEventos is called.
	 */
	public ExportTask(Context context, List<EventoSincronizacao> eventosSobrescrever)
	{
		super();
		this.context = context;
		this.eventosSobrescrever = eventosSobrescrever;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// The dialog is not cancelable, and onPostExecute dismisses it under the same flag.
		if (migracao)
		{
			progress = new ProgressDialog(getSIGEducApplication().getActivity());
			progress.setMessage(context.getString(R.string.not_synchronizing));
			progress.setCancelable(false);
			progress.show();
		}
	}

	/**
	 * Returns false only for a CommunicationException from exportDTO; exceptions raised by
	 * startNotification or configurarParametros are not caught here.
	 */
	@Override
	protected Boolean doInBackground(Void... params)
	{
		startNotification();
		configurarParametros();
		Boolean ok = true;
		try
		{
			exportDTO();
		}
		catch (CommunicationException e)
		{
			e.printStackTrace();
			ok = false;
		}
		return ok;
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		super.onPostExecute(result);

		if (migracao)
		{
			progress.dismiss();
			Migracao.getInstance(context).tratarResultado(resultado);
		}
		else
		{
			tratarResultado();
		}

		// Shows, then clears, any messages queued on the activity (processarError adds them
		// through adicionarEMostrarErro); this is skipped when no activity is attached.
		if (getSIGEducApplication() != null && getSIGEducApplication().getActivity() != null)
		{
			getSIGEducApplication().getActivity().mostrarMensagens();
			getSIGEducApplication().getActivity().limparMensagens();
		}
	}

	/**
	 * Both idPessoa and id_pessoa carry the same id. Example for sobrescrever: eventos null and
	 * eventosSobrescrever [e1] gives true, while eventos [a] and eventosSobrescrever [e1] gives
	 * false. An empty category is still sent as the JSON of an empty list.
	 */
	private void configurarParametros()
	{
		values = new ContentValues();
		List<EventoSincronizacaoDTO> frequencias = new ArrayList<>();
		List<EventoSincronizacaoDTO> conteudos = new ArrayList<>();
		List<EventoSincronizacaoDTO> notas = new ArrayList<>();
		List<EventoSincronizacaoDTO> competenciasHabilidades = new ArrayList<>();
		criarEventosDTO(frequencias, conteudos, notas, competenciasHabilidades);
		String objFrequencia = JsonUtil.objectToJSON(frequencias);
		String objConteudo = JsonUtil.objectToJSON(conteudos);
		String objNotas = JsonUtil.objectToJSON(notas);
		String objCompetenciasHabilidades = JsonUtil.objectToJSON(competenciasHabilidades);
		values.put("idPessoa", getSIGEducApplication().getUsuarioLogado().getIdPessoa());
		values.put("id_pessoa", getSIGEducApplication().getUsuarioLogado().getIdPessoa());
		values.put("id_registro_acesso", getSIGEducApplication().getUsuarioLogado()
				.getRegistroAtual().getIdRegistroEntrada());
		values.put("login", getSIGEducApplication().getUsuarioLogado().getLogin());
		values.put("hash", getSIGEducApplication().getUsuarioLogado().getHash());
		values.put("ano", GenericApplicationSIGEduc.ANO_SELECIONADO);
		values.put("sobrescrever", ValidatorUtil.isNotEmpty(eventosSobrescrever)
				&& ValidatorUtil.isEmpty(eventos));
		values.put("obj_frequencia", objFrequencia);
		values.put("obj_conteudo", objConteudo);
		values.put("obj_notas", objNotas);
		values.put("obj_competencias", objCompetenciasHabilidades);
	}

	/**
	 * Both source lists are handled the same way. Every event is saved as SINCRONIZANDO before the
	 * request is made, even one whose type matches none of the four cases and so lands in no list.
	 */
	private void criarEventosDTO(List<EventoSincronizacaoDTO> frequencias,
			List<EventoSincronizacaoDTO> conteudos, List<EventoSincronizacaoDTO> notas,
			List<EventoSincronizacaoDTO> competenciasHabilidades)
	{
		EventoSincronizacaoDTO dto;
		if (ValidatorUtil.isNotEmpty(eventos))
		{
			for (EventoSincronizacao evento : eventos)
			{
				dto = criarDTOByEvento(evento);

				switch (dto.getEvento())
				{
				case "FREQUENCIA":
					frequencias.add(dto);
					break;
				case "CONTEUDO_MINISTRADO":
					conteudos.add(dto);
					break;
				case "NOTAS":
					notas.add(dto);
					break;
				case "COMPETENCIAS_HABILIDADES":
					competenciasHabilidades.add(dto);
					break;
				}
				
				evento.setSituacao("SINCRONIZANDO");
				evento.save();
			}
		}
		if (ValidatorUtil.isNotEmpty(eventosSobrescrever))
		{
			for (EventoSincronizacao evento : eventosSobrescrever)
			{
				dto = criarDTOByEvento(evento);

				switch (dto.getEvento())
				{
				case "FREQUENCIA":
					frequencias.add(dto);
					break;
				case "CONTEUDO_MINISTRADO":
					conteudos.add(dto);
					break;
				case "NOTAS":
					notas.add(dto);
					break;
				case "COMPETENCIAS_HABILIDADES":
					competenciasHabilidades.add(dto);
					break;
				}
				
				evento.setSituacao("SINCRONIZANDO");
				evento.save();
			}
		}
	}

	/**
	 * Posts values to the base URL plus EXPORTAR_DADOS. On 200, the body is read as UTF-8 line by
	 * line and joined without line breaks, then parsed into resultado. Any exception along the way
	 * becomes a CommunicationException, and the connection is disconnected in every case.
	 */
	private void exportDTO() throws CommunicationException
	{
		HttpURLConnection connection = null;
		try
		{
			URL url = new URL(getSIGEducApplication().getURL() + SIGEducServices.EXPORTAR_DADOS);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod(METHOD_POST);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setAllowUserInteraction(false);
			connection.setConnectTimeout(TIMEOUT);
			connection.setRequestProperty("Connection", "close");
			DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
			wr.writeBytes(toParams(values));
			connection.connect();
			int responseCode = connection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK)
			{
				BufferedInputStream in = new BufferedInputStream(connection.getInputStream());
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, UTF_8));
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null)
				{
					sb.append(line);
				}

				// The preference key is the user's idPessoa (an empty string when nobody is logged
				// in) + "CHECKOUT" + EXPORTAR_DADOS, and it is set to false only after a 200
				// reply.
				getSIGEducApplication().saveInPreferences(
						(getSIGEducApplication().getUsuarioLogado() != null ? getSIGEducApplication()
								.getUsuarioLogado().getIdPessoa()
								: "")
								+ "CHECKOUT" + SIGEducServices.EXPORTAR_DADOS, false);

				resultado = JsonUtil.JSONToArray(sb.toString(), EventoSincronizacaoDTO[].class);
			}
			else
			{
				// One entry that carries only a ResultadoDTO, so tratarResultado handles a failed
				// request through the same loop as a normal reply.
				resultado = new EventoSincronizacaoDTO[1];
				resultado[0] = new EventoSincronizacaoDTO();
				ResultadoDTO resultadoDTO;
				if (responseCode == HttpURLConnection.HTTP_FORBIDDEN)
				{
					// For 403 the server's ResultadoDTO in the body (the error stream) is the result.
					// The user's stored hash is cleared and saved.
					resultadoDTO = JsonUtil.JSONToArray(ConnectionUtil.lerErro(connection), ResultadoDTO.class);
					if (resultadoDTO == null)
						resultadoDTO = new ResultadoDTO(ResultadoDTO.FALHA, getSIGEducApplication().getString(R.string.erro_registro_expirado));
					getSIGEducApplication().getUsuarioLogado().setHash(null);
					getSIGEducApplication().getUsuarioLogado().save();
				}
				else
				{
					// Any status other than 200 or 403 gives a generic server-failure result.
					resultadoDTO = new ResultadoDTO(ResultadoDTO.FALHA,
							getSIGEducApplication().getString(R.string.erro_falha_servidor));
				}

				resultado[0].setResultado(resultadoDTO);
			}

			wr.flush();
			wr.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// doInBackground catches this and returns false, and resultado keeps its earlier
			// value, which is null on a first run.
			throw new CommunicationException(context.getString(R.string.erro_export_communication));
		}
		finally
		{
			if (connection != null)
			{
				connection.disconnect();
			}
		}
	}

	/**
	 * In migration mode, building is delegated to Migracao. Otherwise the event's detail rows are
	 * loaded from the DAO that matches its type and wrapped by toDTO, and an unknown type gives an
	 * empty DTO.
	 */
	private EventoSincronizacaoDTO criarDTOByEvento(EventoSincronizacao evento)
	{
		if (migracao)
		{
			return Migracao.getInstance(context).criarDTOByEvento(evento);
		}

		switch (evento.getEvento())
		{
		case "FREQUENCIA":
			return evento.toDTO(FrequenciaSIGDao.getFrequenciasByEvento(evento));
		case "CONTEUDO_MINISTRADO":
			return evento.toDTO(ConteudoSIGDao.getConteudosByEvento(evento));
		case "NOTAS":
			return evento.toDTO(MatriculaSIGDao.getNotasByEvento(evento));
		case "COMPETENCIAS_HABILIDADES":
			return evento.toDTO(CompetenciasHabilidadesSIGDao.getCompetenciasHabilidadesDTOByEvento(evento));
		}

		return new EventoSincronizacaoDTO();
	}

	/**
	 * Notifications share one id, so each success or failure replaces the previous one and the
	 * last event handled decides what stays visible. JA_CADASTRADO events are held until after the
	 * loop so that a single dialog covers them all.
	 */
	private void tratarResultado()
	{
		List<EventoSincronizacao> jaExistentes = new ArrayList<>();
		// The overwrite constructor leaves eventos null: its events are the ones sent.
		List<EventoSincronizacao> enviados = eventos != null ? eventos : eventosSobrescrever;
		if (resultado != null)
		{
			EventoSincronizacao eventoEncontrado;
			for (EventoSincronizacaoDTO dto : resultado)
			{
				eventoEncontrado = findEventoFromDTO(dto);
				if (ValidatorUtil.isNotEmpty(eventoEncontrado))
				{
					switch (dto.getResultado().getIdResultado())
					{
					case ResultadoDTO.SUCESSO:
						eventoEncontrado.setSituacao("SINCRONIZADO");
						eventoEncontrado.save();
						notifySuccess(dto.getResultado().getMensagem());
						break;
					case ResultadoDTO.FALHA:
						eventoEncontrado.setSituacao("AGUARDANDO");
						eventoEncontrado.save();
						notifyFail(dto.getResultado().getMensagem());
						break;
					case ResultadoDTO.JA_CADASTRADO:
						jaExistentes.add(eventoEncontrado);
						break;
					case ResultadoDTO.FREQUENCIA_DATA_FUTURA:
						eventoEncontrado.setSituacao("PAUSADO");
						eventoEncontrado.save();
						notifyFail(dto.getResultado().getMensagem());
						break;
					default:
						// An unknown result code pauses just this event and reports a generic sync
						// failure.
						processarError(new CommunicationException(context
								.getString(R.string.erro_falha_sincronizacao)), eventoEncontrado);
						break;
					}

				}
				else
				{
					// A result matching no sent event (a failed request) applies to every sent event:
					// code 2 leaves them AGUARDANDO, any other pauses them.
					for (EventoSincronizacao evento : enviados)
					{
						evento.setSituacao(dto.getResultado().getIdResultado() == ResultadoDTO.FALHA ? "AGUARDANDO" : "PAUSADO");
						evento.save();
					}
					notifyFail(dto.getResultado().getMensagem());
				}
			}

			// The dialog gets a fresh JA_CADASTRADO result with the app's own message, not the
			// server's per-event messages.
			if (ValidatorUtil.isNotEmpty(jaExistentes))
			{
				ResultadoDTO resultadoDTO = new ResultadoDTO(ResultadoDTO.JA_CADASTRADO,
						context.getString(R.string.erro_export_already));
				showAlreadyRegisteredDialog(resultadoDTO, jaExistentes);
			}
		}
		else
		{
			// No reply at all (resultado null) pauses every sent event.
			processarError(new CommunicationException(context
					.getString(R.string.erro_export_communication)), enviados);
		}
	}

	/**
	 * Returns the first event that equals the DTO, searching eventos before eventosSobrescrever,
	 * or null when neither list matches.
	 */
	private EventoSincronizacao findEventoFromDTO(EventoSincronizacaoDTO dto)
	{
		if (ValidatorUtil.isNotEmpty(eventos))
		{
			for (EventoSincronizacao evento : eventos)
			{
				if (evento.equals(dto))
				{
					return evento;
				}
			}
		}
		if (ValidatorUtil.isNotEmpty(eventosSobrescrever))
		{
			for (EventoSincronizacao evento : eventosSobrescrever)
			{
				if (evento.equals(dto))
				{
					return evento;
				}
			}
		}
		
		return null;
	}

	public GenericApplicationSIGEduc getSIGEducApplication()
	{
		// The cast throws ClassCastException if the application context is not a
		// GenericApplicationSIGEduc.
		return (GenericApplicationSIGEduc) getContext().getApplicationContext();
	}

	public Context getContext()
	{
		return context;
	}

	/**
	 * Builds an application/x-www-form-urlencoded body, with pair order taken from keySet.
	 * Example: login "a b" and sobrescrever true give "login=a+b&sobrescrever=true", since
	 * URLEncoder turns a space into "+". A null value gives "key=".
	 */
	private String toParams(ContentValues values) throws UnsupportedEncodingException
	{
		StringBuilder sbParams = new StringBuilder();
		boolean firstParam = true;

		for (String param : values.keySet())
		{
			if (!firstParam)
			{
				sbParams.append("&");
			}
			else
			{
				firstParam = false;
			}

			sbParams.append(URLEncoder.encode(param, UTF_8));
			sbParams.append("=");
			sbParams.append(values.get(param) == null ? "" : URLEncoder.encode(values.get(param)
					.toString(), UTF_8));
		}

		return sbParams.toString();
	}

	/**
	 * Only prepares the builder, without posting anything; the first post comes from notifySuccess
	 * or notifyFail. The back stack opens FragmentChangeActivity over its parent, and request code
	 * 0 with FLAG_UPDATE_CURRENT updates the same PendingIntent on each run.
	 */
	public void startNotification()
	{
		Intent resultIntent = new Intent(context, FragmentChangeActivity.class);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addParentStack(FragmentChangeActivity.class);
		stackBuilder.addNextIntent(resultIntent);
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);
		noteBuilder = new NotificationCompat.Builder(context)
				.setContentTitle(context.getString(R.string.not_sync))
				.setContentText(context.getString(R.string.not_synchronizing))
				.setLargeIcon(
						BitmapFactory.decodeResource(getContext().getResources(),
								R.mipmap.ic_launcher)).setSmallIcon(R.drawable.logo_sig)
				.setContentIntent(resultPendingIntent)
				.setLights(Color.BLUE, 300, 1000).setAutoCancel(true);
		noteManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Notifica ao usuário a conclusão deste serviço, informando que ocorreu tudo bem.
	 */
	public void notifySuccess(String msg)
	{
		// setProgress(0, 0, false) removes any progress bar, and posting under the fixed
		// SIGPreferences.NOTIFICACAO id replaces the earlier notification.
		noteBuilder.setContentText(msg).setProgress(0, 0, false);
		noteManager.notify(SIGPreferences.NOTIFICACAO, noteBuilder.build());
	}

	/**
	 * Notifica ao usuário a conclusão deste serviço, informando que ocorreram problemas.
	 */
	public void notifyFail(String msg)
	{
		noteBuilder.setContentText(msg).setProgress(0, 0, false);
		noteManager.notify(SIGPreferences.NOTIFICACAO, noteBuilder.build());
	}

	public void showAlreadyRegisteredDialog(ResultadoDTO resultado, List<EventoSincronizacao> eventos)
	{
		// The dialog receives the events themselves, so their later handling is left to
		// JaRegistradoDialogFragment.
		if (SIGHelper.isActivityRunning(getContext()))
		{
			JaRegistradoDialogFragment dialog = new JaRegistradoDialogFragment();
			Bundle arguments = new Bundle();
			arguments.putString("JaRegistradoDialogFragment.MESSAGE", resultado.getMensagem());
			dialog.setArguments(arguments);
			dialog.setEventos(eventos);
			dialog.show(getSIGEducApplication().getActivity().getFragmentManager(),
					"JaRegistradoDialogFragment");
		}
		else
		{
			// Paused, as while the dialog is open, so that a later run with the app open asks.
			for (EventoSincronizacao evento : eventos)
			{
				evento.setSituacao("PAUSADO");
				evento.save();
			}
			notifyFail(resultado.getMensagem());
		}
	}
	
	/**
	 * Reports the error, then pauses this one event.
	 */
	private void processarError(Exception e, EventoSincronizacao evento)
	{
		processarError(e);
		evento.setSituacao("PAUSADO");
		evento.save();
	}
	
	/**
	 * Reports the error, then pauses every event in the list; a null or empty list only reports.
	 */
	private void processarError(Exception e, List<EventoSincronizacao> eventos)
	{
		processarError(e);
		
		if (ValidatorUtil.isNotEmpty(eventos))
		{
			for (EventoSincronizacao evento : eventos)
			{
				evento.setSituacao("PAUSADO");
				evento.save();
			}
		}
	}
	
	private void processarError(Exception e)
	{
		// Falls back to the generic sync-failure text when the exception has no message. The
		// in-app error is shown only while an activity is running, but the notification is always
		// posted.
		String msg = e.getMessage() != null ? e.getMessage() : getSIGEducApplication()
				.getString(R.string.erro_falha_sincronizacao);
		
		if(SIGHelper.isActivityRunning(getContext()))
		{
			getSIGEducApplication().getActivity().adicionarEMostrarErro(msg);
		}
		
		notifyFail(msg);
	}

	/**
	 * Must be called before execute, because onPreExecute and doInBackground read the flag.
	 */
	public void setMigracao(boolean migracao)
	{
		this.migracao = migracao;
	}
	
	/**
	 * Adding events to an overwrite task makes the posted "sobrescrever" flag false.
	 */
	public void setEventos(List<EventoSincronizacao> eventos)
	{
		this.eventos = eventos;
	}

}
