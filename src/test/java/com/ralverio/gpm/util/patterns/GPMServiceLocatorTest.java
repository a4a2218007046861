/*
 * Tests the GPMServiceLocator singleton against an in-memory JNDI context: a bound name is found,
 * the same object is still returned after it is unbound, and an unknown name raises
 * NamingException.
 */
package com.ralverio.gpm.util.patterns;

import static org.junit.Assert.assertSame;

import java.util.Locale;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.junit.After;
import org.junit.Test;

/**
 * simple-jndi's shared memory context (jndi.properties on the test class path) stands in for the
 * application server's JNDI.
 */
public class GPMServiceLocatorTest {

	/**
	 * Captures the default Locale so restoreLocale can put it back after each test, keeping
	 * changes from leaking between tests.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	@Test
	public void getServiceFindsTheBoundObjectThenServesItFromCache() throws Exception {
		Object service = new Object();
		InitialContext context = new InitialContext();
		context.bind("gpmServicio", service);
		GPMServiceLocator locator = GPMServiceLocator.getInstance();
		assertSame(service, locator.getService("gpmServicio"));
		// After unbinding, the second lookup can only succeed if the locator cached the first
		// result.
		context.unbind("gpmServicio");
		assertSame(service, locator.getService("gpmServicio"));
	}

	@Test(expected = NamingException.class)
	public void anUnknownNameThrowsNamingException() throws Exception {
		// The name is bound nowhere, so the lookup's NamingException propagates to the caller.
		GPMServiceLocator.getInstance().getService("noExiste");
	}
}
