package com.ralverio.gpm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
	}

	@Test
	public void executeReturnsTheMethodsResult() {
		GPMReflection reflection = GPMReflection.getInstance();
		assertEquals("hola", reflection.execute(Target.class.getName(), "saludo"));
		assertEquals("abab", reflection.execute(Target.class.getName(), "eco", new Object[] { "ab", Integer.valueOf(2) }, new Class[] { String.class, Integer.class }));
		assertNull(reflection.execute("no.Existe", "saludo"));
	}
}
