/*
 * Unit tests for the static helpers JsonUtil, Formatador and CalendarUtils, run with the plain
 * JUnit runner. Each test calls a helper directly and compares its result with fixed values.
 */
package br.com.solsatia.sigeducmobileprofessor.arquitetura.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.dranefen.sigeduc.dto.InstituicaoDTO;
import br.com.dranefen.sigeduc.dto.ResultadoDTO;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class UtilitariosTest {

	@Test
	public void jsonVazioOuInvalidoViraNulo() {
		assertNull(JsonUtil.JSONToArray("", ResultadoDTO.class));
		// A body that is not JSON, like an empty one, is expected to come back as null instead of
		// throwing.
		assertNull(JsonUtil.JSONToArray("Forbidden", ResultadoDTO.class));
		InstituicaoDTO[] lidas = JsonUtil.JSONToArray("[{\"id\":1,\"nome\":\"SEEC\"}]", InstituicaoDTO[].class);
		assertEquals(1, lidas[0].getId());
		assertEquals("SEEC", lidas[0].getNome());
	}

	@Test
	public void formatadorUsaVirgulaEAceitaCampoVazio() {
		Formatador f = Formatador.getInstance();
		// The comma is the decimal separator: "7," parses as 7.0 and "6,5" as 6.5, an empty field
		// as 0.0, and a blank one as null through the nullable variant.
		assertEquals(7.0, f.parseValor("7,"), 0);
		assertEquals(6.5, f.parseValor("6,5"), 0);
		assertEquals(0.0, f.parseValor(""), 0);
		assertNull(f.parseValorNullable("  "));
		assertEquals("6,5", f.formatarDecimal1(6.5));
		assertEquals("8,0", f.formatarDecimal1(8f));
		assertEquals("05/03/2026", f.formatarData(new GregorianCalendar(2026, Calendar.MARCH, 5, 23, 0).getTime()));
	}

	@Test
	public void diasContamPorDataDeCalendario() {
		Date noite = new GregorianCalendar(2026, Calendar.MARCH, 5, 23, 30).getTime();
		Date manha = new GregorianCalendar(2026, Calendar.MARCH, 6, 0, 30).getTime();
		// From 23:30 on one day to 00:30 on the next is one hour, yet it counts as one day,
		// because only calendar dates are compared; reversed, it gives -1.
		assertEquals(1, CalendarUtils.calculoDias(noite, manha));
		assertEquals(-1, CalendarUtils.calculoDias(manha, noite));
		assertFalse(CalendarUtils.isMesmoDia(noite, manha));
		assertTrue(CalendarUtils.isDentroPeriodo(noite, manha, manha));
		assertFalse(CalendarUtils.estorouPrazo(manha, manha));
		assertTrue(CalendarUtils.estorouPrazo(noite, manha));
	}
}
