package com.ralverio.gpm.util.exceptions;

public class GPMException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor vacio
	 */
	public GPMException() {
	}

	/**
	 * Constructor con Mensaje
	 */
	public GPMException(String message) {
		super(message);
	}

	/**
	 * Constructor con causa, toma el mensaje de la causa.
	 */
	public GPMException(Throwable cause) {
		// Only the cause's message is kept, not the cause. A null cause throws
		// NullPointerException.
		super(cause.getMessage());
	}

	/**
	 * Constructor con mensaje y causa
	 */
	public GPMException(String message, Throwable cause) {
		super(message, cause);
	}
}
