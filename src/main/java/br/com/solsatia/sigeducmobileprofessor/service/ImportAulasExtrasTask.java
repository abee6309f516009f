/*
 * Replaces every locally stored extra class with the server's list. The constructor gives
 * ImportTask the service and the DTO array type to parse. criarObjeto then saves each DTO as an
 * AulaExtra and publishes progress once per record, plus once before and once after.
 */
package br.com.solsatia.sigeducmobileprofessor.service;

import android.content.Context;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.connectivity.ImportTask;
import br.com.solsatia.sigeducmobileprofessor.dominio.AulaExtra;
import br.com.dranefen.sigeduc.dto.AulaExtraDTO;

public class ImportAulasExtrasTask extends ImportTask<AulaExtraDTO[]>
{

	public ImportAulasExtrasTask(Context context)
	{
		super(context, AulaExtraDTO[].class);
		this.method = SIGEducServices.GET_AULAS_EXTRAS;
	}

	@Override
	protected void configurarParametros()
	{
		super.configurarParametrosBasicos();
	}

	@Override
	protected void criarObjeto(boolean sucess)
	{
		publishProgress(R.string.not_sync_resolving_aula_extra, 5);
		AulaExtraDTO[] dtos = getDTO();
		if (dtos != null)
		{
			// Records are deleted only when a list arrived, so a failed fetch keeps the old ones,
			// while an empty array clears them all.
			getDaoSession().getAulaExtraDao().deleteAll();
			for (AulaExtraDTO dto : dtos)
			{
				processarAulaExtra(dto);
			}
		}
		publishProgress(null, 1);
	}

	private void processarAulaExtra(AulaExtraDTO dto)
	{
		AulaExtra aulaExtra = new AulaExtra();
		aulaExtra.fromDTO(dto);
		aulaExtra.save();
		publishProgress(null, 1);
	}
}
