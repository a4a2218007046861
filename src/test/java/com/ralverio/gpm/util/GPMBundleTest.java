/*
 * Tests GPMBundle's static lookups against the gpmtest bundles. A French lookup reads the French
 * value first and falls back to the base bundle for keys that French lacks. An unlisted locale
 * gets the base values, and key or key-value listings include the inherited entries. A key found
 * in neither bundle throws. Each test calls GPMBundle.getInstance() before its lookups.
 */
package com.ralverio.gpm.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

import org.junit.Test;

/**
 * Bundles gpmtest and gpmtest_fr on the test class path.
 */
public class GPMBundleTest {

	private static final Locale FRENCH = Locale.FRENCH;

	@Test
	public void getPropertyReadsTheLocaleAndFallsBackToTheBaseBundle() {
		GPMBundle.getInstance();
		assertEquals("Bonjour", GPMBundle.getProperty(FRENCH, "gpmtest", "saludo"));
		assertEquals("Adios", GPMBundle.getProperty(FRENCH, "gpmtest", "despedida"));
		// Only gpmtest and gpmtest_fr exist, so a German lookup expects the base bundle's value.
		assertEquals("Hola", GPMBundle.getProperty(new Locale("de"), "gpmtest", "saludo"));
	}

	@Test
	public void allKeysAndPropertiesIncludeTheInheritedOnes() {
		GPMBundle.getInstance();
		assertEquals(new HashSet(Arrays.asList("saludo", "despedida")), new HashSet(GPMBundle.getAllKeyValues(FRENCH, "gpmtest")));
		Map expected = new HashMap();
		expected.put("saludo", "Bonjour");
		expected.put("despedida", "Adios");
		assertEquals(expected, GPMBundle.getAllKeyAndProperties(FRENCH, "gpmtest"));
	}

	@Test(expected = MissingResourceException.class)
	public void aMissingKeyThrowsMissingResourceException() {
		GPMBundle.getInstance();
		GPMBundle.getProperty(FRENCH, "gpmtest", "noExiste");
	}
}
