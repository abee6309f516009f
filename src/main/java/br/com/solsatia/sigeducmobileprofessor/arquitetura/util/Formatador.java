package br.com.solsatia.sigeducmobileprofessor.arquitetura.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formata e interpreta datas e valores no padrao brasileiro (virgula decimal, dd/MM/yyyy).
 */
public class Formatador {

    private static final Locale PT_BR = new Locale("pt", "BR");
    private static Formatador instance;

    private final DecimalFormat decimal1 = new DecimalFormat("0.0", new DecimalFormatSymbols(PT_BR));
    private final SimpleDateFormat data = new SimpleDateFormat("dd/MM/yyyy", PT_BR);
    private final SimpleDateFormat dataExtenso = new SimpleDateFormat("dd 'de' MMMM 'de' yyyy", PT_BR);
    private final SimpleDateFormat dataHoraShorten = new SimpleDateFormat("dd/MM/yy HH:mm", PT_BR);

    public static Formatador getInstance() {
        if (instance == null) {
            instance = new Formatador();
        }
        return instance;
    }

    /**
     * @return o valor com uma casa decimal e virgula, como "6,5"; vazio para um valor nulo.
     */
    public String formatarDecimal1(Number valor) {
        return valor == null ? "" : decimal1.format(valor);
    }

    public String formatarData(Date valor) {
        return data.format(valor);
    }

    public String formatarDataExtenso(Date valor) {
        return dataExtenso.format(valor);
    }

    public String formatarDataHoraShorten(Date valor) {
        return dataHoraShorten.format(valor);
    }

    /**
     * @return o numero digitado com virgula ou ponto decimal ("7," vale 7); 0 para um texto vazio.
     */
    public double parseValor(String valor) {
        Double numero = parseValorNullable(valor);
        return numero == null ? 0d : numero;
    }

    /**
     * @return o numero digitado, ou null para um texto vazio.
     */
    public Double parseValorNullable(String valor) {
        if (valor == null || valor.trim().isEmpty()) {
            return null;
        }
        return Double.valueOf(valor.trim().replace(",", "."));
    }
}
