package br.com.solsatia.sigeducmobileprofessor.objects;

/**
 * Celula do calendario de frequencias: o numero do dia e se ele pertence ao mes mostrado.
 */
public class FrequenciaCalendarDay {

	private String day;
	private boolean inMonth;

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public boolean isInMonth() {
		return inMonth;
	}

	public void setInMonth(boolean inMonth) {
		this.inMonth = inMonth;
	}
}
