/*
 * Lists the school years a user may pick, as strings, newest first.
 */
package br.com.solsatia.sigeducmobileprofessor.helper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarioEscolarHelper {
	
	public static List<String> getAnosPermitidos(){
		Calendar calendario = Calendar.getInstance();
		int anoAtual = calendario.get(Calendar.YEAR);
		
		List<String> anos = new ArrayList<String>();
		// Counts down from the current year to ANO_LIMITE_TURMAS inclusive, so a year three above
		// the limit gives four entries, and a device clock set before the limit gives an empty
		// list.
		for (int a = anoAtual; a >= SIGConstantes.ANO_LIMITE_TURMAS; a--) {
			anos.add(String.valueOf(a));
		}
		
		return anos;
	}

}
