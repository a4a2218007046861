/*
 * Tests GPMReflection.execute, which calls a public method of the named class by name and returns
 * its result. The call can take no arguments, or argument values with their parameter types. A
 * class that cannot be found or a method that throws ends in GPMException.
 */
package com.ralverio.gpm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ralverio.gpm.util.exceptions.GPMException;

import org.junit.Test;

public class GPMReflectionTest {

	public static class Target {
		public String saludo() {
			return "hola";
		}

		public String eco(String text, Integer times) {
			StringBuffer eco = new StringBuffer();
			for (int i = 0; i < times.intValue(); i++) {
				eco.append(text);
			}
			return eco.toString();
		}

		public String falla() {
			throw new IllegalStateException("fallo");
		}
	}

	@Test
	public void executeReturnsTheMethodsResult() throws Exception {
		GPMReflection reflection = GPMReflection.getInstance();
		assertEquals("hola", reflection.execute(Target.class.getName(), "saludo"));
		// Values and types pair by position, and the types pick the two-argument eco, so two
		// copies of ab give abab.
		assertEquals("abab", reflection.execute(Target.class.getName(), "eco", new Object[] { "ab", Integer.valueOf(2) }, new Class[] { String.class, Integer.class }));
	}

	@Test
	public void aMissingClassOrAFailingMethodEndsInGPMException() {
		// Each pair is a class name and a method name: the first class cannot be found, and the
		// second method throws IllegalStateException.
		String[][] calls = { { "no.Existe", "saludo" }, { Target.class.getName(), "falla" } };
		for (int i = 0; i < calls.length; i++) {
			try {
				GPMReflection.getInstance().execute(calls[i][0], calls[i][1]);
				fail(calls[i][1] + " failed without an error");
			} catch (GPMException expected) {
			}
		}
	}
}
