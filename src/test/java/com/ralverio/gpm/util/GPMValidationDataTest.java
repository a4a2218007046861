/*
 * Tests the shared GPMValidationData instance: numeric text converts to Long or Integer with zero
 * as the fallback, any object converts to its text while null stays null, and dates parse with a
 * default pattern or a given one.
 */
package com.ralverio.gpm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class GPMValidationDataTest {

	private final GPMValidationData validation = GPMValidationData.getInstance();

	@Test
	public void numbersConvertOrFallBackToZero() {
		assertEquals(Long.valueOf(42), validation.validateDataLong("42"));
		assertEquals(Integer.valueOf(-7), validation.validateDataInteger("-7"));
		// Null, empty, non-numeric text and Long.MAX_VALUE plus one all give zero rather than
		// throwing.
		String[] zeros = { null, "", "abc", "9223372036854775808" };
		for (int i = 0; i < zeros.length; i++) {
			assertEquals(Long.valueOf(0), validation.validateDataLong(zeros[i]));
			assertEquals(Integer.valueOf(0), validation.validateDataInteger(zeros[i]));
		}
		// Integer.MAX_VALUE plus one fits a long but not an int, so only the Integer conversion
		// falls back to zero here.
		assertEquals(Integer.valueOf(0), validation.validateDataInteger("2147483648"));
	}

	@Test
	public void stringsAreTheValueAsText() {
		assertEquals("12", validation.validateDataString(Integer.valueOf(12)));
		assertNull(validation.validateDataString(null));
	}

	@Test
	public void datesParseWithTheDefaultOrAGivenFormat() {
		// A null format selects the default pattern, which accepts year-month-day
		// hour:minute:second text; Calendar constants avoid the zero-based month trap.
		assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 17, 10, 20, 30).getTime(), validation.validateDataDate("2026-12-17 10:20:30", null));
		assertEquals(new GregorianCalendar(2026, Calendar.MARCH, 5).getTime(), validation.validateDataDate("05/03/2026", "dd/MM/yyyy"));
		// Unparseable text and null input both yield null instead of an exception.
		assertNull(validation.validateDataDate("no es fecha", null));
		assertNull(validation.validateDataDate(null, null));
	}
}
