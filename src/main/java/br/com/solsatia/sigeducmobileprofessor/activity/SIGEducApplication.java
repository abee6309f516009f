/*
 * Application entry that sets the SEEC application type and then the service URL.
 * obterDadosAtualizados refreshes local data by chaining import tasks, from the calendar through
 * to event sync.
 */
package br.com.solsatia.sigeducmobileprofessor.activity;

import android.content.Context;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.GenericApplicationSIGEduc;
import br.com.solsatia.sigeducmobileprofessor.service.ImportAulasExtrasTask;
import br.com.solsatia.sigeducmobileprofessor.service.ImportCalendarioTask;
import br.com.solsatia.sigeducmobileprofessor.service.ImportCompetenciasHabilidadesTask;
import br.com.solsatia.sigeducmobileprofessor.service.ImportConteudosTask;
import br.com.solsatia.sigeducmobileprofessor.service.ImportEstudantesTask;
import br.com.solsatia.sigeducmobileprofessor.service.ImportFrequenciasTask;
import br.com.solsatia.sigeducmobileprofessor.service.ImportTurmasTask;
import br.com.solsatia.sigeducmobileprofessor.service.SincronizaEventosTask;

public class SIGEducApplication extends GenericApplicationSIGEduc {

	public void onCreate(){
		// Set before super.onCreate and updateURL, so both run with the type already chosen.
		setApplicationType(ApplicationType.SEEC);
		super.onCreate();
		updateURL();
	}
	
	@Override
	public void obterDadosAtualizados() {
		Context context = getApplicationContext();
		// The tasks are linked with comNext and only the outermost is executed. The nesting fixes
		// the chain order: calendar, classes, students, competencies, attendance, extra lessons,
		// contents, and event sync last. The attendance and contents tasks get null as their
		// second argument.
		new ImportCalendarioTask(context).comNext(
				new ImportTurmasTask(context).comNext(
					new ImportEstudantesTask(context).comNext(
						new ImportCompetenciasHabilidadesTask(context).comNext(
							new ImportFrequenciasTask(context, null).comNext(
									new ImportAulasExtrasTask(context).comNext(
											new ImportConteudosTask(context, null).comNext(
												new SincronizaEventosTask(context)
											)
									)
							)
						   )
						))
					).execute();
	}
}
