package com.ralverio.gpm.util.exceptions;

public class GPMPropertiesException extends GPMException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor vacio
	 */
	public GPMPropertiesException() {
	}

	/**
	 * Constructor con Mensaje
	 */
	public GPMPropertiesException(String message) {
		super(message);
	}

	/**
	 * Constructor con causa, toma el mensaje de la causa.
	 */
	public GPMPropertiesException(Throwable cause) {
		// Passes only the message up, so getCause() is null. A null cause throws
		// NullPointerException.
		super(cause.getMessage());
	}

	/**
	 * Constructor con mensaje y causa
	 */
	public GPMPropertiesException(String message, Throwable cause) {
		super(message, cause);
	}
}
