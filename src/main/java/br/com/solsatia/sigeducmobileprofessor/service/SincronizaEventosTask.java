/*
 * Sends one synchronization event to the sincronizaEventos operation and turns the ResultadoDTO
 * reply into error messages on the current activity.
 */
package br.com.solsatia.sigeducmobileprofessor.service;

import android.content.Context;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.connectivity.ImportTask;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.JsonUtil;
import br.com.solsatia.sigeducmobileprofessor.dominio.EventoSincronizacao;
import br.com.dranefen.sigeduc.dto.ResultadoDTO;

public class SincronizaEventosTask extends ImportTask<ResultadoDTO> {

	private EventoSincronizacao evento;

	public SincronizaEventosTask(Context context) {
		super(context, ResultadoDTO.class);
		method = SIGEducServices.SINCRONIZA_EVENTOS;
	}
	
	@Override
	protected void configurarParametros() {
		super.configurarParametrosBasicos();
		
		// With the constructor that takes no event, only the basic parameters are sent.
		if (this.evento != null){
			values.put("obj", JsonUtil.objectToJSON(evento.toDTO()));
		}
	}
	
	public SincronizaEventosTask(Context context, EventoSincronizacao evento) {
		super(context, ResultadoDTO.class);
		this.evento = evento;
		method = SIGEducServices.SINCRONIZA_EVENTOS;
		setNext(null);
	}
	
	@Override
	protected void criarObjeto(boolean recebeuDados) {
		// No message resource is given, only the value 5.
		publishProgress(null, 5);
		
		ResultadoDTO resultadoDTO = getDTO();
		
		// A missing reply or a result id of 0 counts as failure. SUCESSO adds nothing and FALHA
		// shows the server's own message. JA_CADASTRADO or any other id shows the generic export
		// failure string.
		if (resultadoDTO != null && resultadoDTO.getIdResultado() != 0){ 
		
			switch (resultadoDTO.getIdResultado()) {
				case ResultadoDTO.SUCESSO: 
					break;
				case ResultadoDTO.FALHA:
					getApplication().getActivity().adicionarErro(resultadoDTO.getMensagem());
					break;
				case ResultadoDTO.JA_CADASTRADO:
					getApplication().getActivity().adicionarErro(R.string.not_sync_export_fail);
					break;
				default:
					getApplication().getActivity().adicionarErro(R.string.not_sync_export_fail);
					break;
			}
		
		} else {
			getApplication().getActivity().adicionarErro(R.string.not_sync_export_fail);
		}
	}

}
