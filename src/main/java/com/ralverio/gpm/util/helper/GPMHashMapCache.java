package com.ralverio.gpm.util.helper;

import java.util.HashMap;

/**
 * Raw-typed HashMap subclass whose finalize override has an empty body.
 */
public class GPMHashMapCache extends HashMap {

	private static final long serialVersionUID = 1L;

	@SuppressWarnings("unchecked")
	@Override
	protected void finalize() throws Throwable {
	}
}
