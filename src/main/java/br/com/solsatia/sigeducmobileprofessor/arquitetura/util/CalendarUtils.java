package br.com.solsatia.sigeducmobileprofessor.arquitetura.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Operacoes com datas, contadas em dias de calendario.
 */
public class CalendarUtils {

    private static final long MILIS_DIA = 24L * 60 * 60 * 1000;

    public static int getAnoAtual() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getAno(Date data) {
        return getCalendar(data).get(Calendar.YEAR);
    }

    /**
     * @return o mes da data, de 0 (janeiro) a 11, como Calendar.MONTH.
     */
    public static int getMesByData(Date data) {
        return getCalendar(data).get(Calendar.MONTH);
    }

    public static Date calculaComecoDia(Date data) {
        Calendar calendar = getCalendar(data);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date calculaFimDia(Date data) {
        Calendar calendar = getCalendar(data);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    public static Date calculaComecoAno(int ano) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(ano, Calendar.JANUARY, 1);
        return calendar.getTime();
    }

    public static Date calculaFimAno(int ano) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(ano, Calendar.DECEMBER, 31);
        return calculaFimDia(calendar.getTime());
    }

    /**
     * @return os dias de calendario de inicio ate fim: negativo se fim for um dia anterior.
     */
    public static int calculoDias(Date inicio, Date fim) {
        long diferenca = calculaComecoDia(fim).getTime() - calculaComecoDia(inicio).getTime();
        return (int) Math.round((double) diferenca / MILIS_DIA);
    }

    public static boolean isMesmoDia(Date data1, Date data2) {
        return calculoDias(data1, data2) == 0;
    }

    /**
     * @return verdadeiro se a data cair num dia posterior ao do prazo.
     */
    public static boolean estorouPrazo(Date prazo, Date data) {
        return calculoDias(prazo, data) > 0;
    }

    /**
     * @return verdadeiro se o dia da data estiver entre os dias de inicio e fim, inclusive.
     */
    public static boolean isDentroPeriodo(Date inicio, Date fim, Date data) {
        return calculoDias(inicio, data) >= 0 && calculoDias(data, fim) >= 0;
    }

    private static Calendar getCalendar(Date data) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(data);
        return calendar;
    }
}
