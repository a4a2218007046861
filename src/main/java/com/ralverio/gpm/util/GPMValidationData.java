package com.ralverio.gpm.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Singleton with lenient conversions of raw values; the Long and Integer conversions never return
 * null and fall back to 0.
 */
public class GPMValidationData {

	/**
	 * Constante que define el Formato de Fecha
	 */
	public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Log de la clase
	 */
	private static GPMLog gpmLog;
	/**
	 * Implementacion del Patron de Diseño Singleton
	 */
	private static GPMValidationData gpmValidationInstance = null;

	private GPMValidationData() {
		gpmLog.log("GPMValidationData:GPMValidationData()");
	}

	private static synchronized void createInstance() {
		gpmLog.log("GPMValidationData:createInstance()");
		if (gpmValidationInstance == null) {
			gpmValidationInstance = new GPMValidationData();
		}
	}

	public static GPMValidationData getInstance() {
		// The shared log is replaced on every call and must be set before createInstance, because
		// the constructor logs through it.
		gpmLog = new GPMLog(null, GPMLog.LOGGIN_LOG4J);
		gpmLog.log("GPMValidationData:getInstance()");
		if (gpmValidationInstance == null) {
			createInstance();
		}
		return gpmValidationInstance;
	}

	/**
	 * Expects null or a String. Any other type fails the cast in the condition, which is outside
	 * the try.
	 */
	public Long validateDataLong(Object gpmDataValue) {
		Long longObject = null;
		// Valida que la entrada del dato sea diferente de null
		if (gpmDataValue != null && !((String) gpmDataValue).equals("")) {
			// Valida que el dato sea numerico
			try {
				// Text outside the long range, such as "9223372036854775808", or with spaces, such
				// as " 5", lands in the catch and gives 0.
				longObject = Long.valueOf((String) gpmDataValue);
				// Todo lo que no sea Long inicializara el objeto a 0
			} catch (Exception e) {
				longObject = new Long(0);
			}
		} else {
			longObject = new Long(0);
		}
		return longObject;
	}

	public String validateDataString(Object gpmDataValue) {
		String stringObject = null;
		// Valida que la entrada del dato sea diferente de null
		if (gpmDataValue != null) {
			stringObject = String.valueOf(gpmDataValue);
		}
		return stringObject;
	}

	/**
	 * A null pattern uses DEFAULT_DATE_FORMAT. A null value, or text that does not match, returns
	 * null; the latter after the stack trace is printed.
	 */
	public Date validateDataDate(Object gpmDataValue, Object datePattern) {
		if (datePattern == null) {
			datePattern = DEFAULT_DATE_FORMAT;
		}
		Date dateObject = null;
		// Convertir a Fecha el Valor
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
		simpleDateFormat.applyPattern((String) datePattern);
		try {
			if (gpmDataValue != null) {
				dateObject = simpleDateFormat.parse((String) gpmDataValue);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateObject;
	}

	public Integer validateDataInteger(Object gpmDataValue) {
		Integer intObject = null;
		// Valida que la entrada del dato sea diferente de null
		if (gpmDataValue != null && !((String) gpmDataValue).equals("")) {
			// Valida que el dato sea numerico
			try {
				// Accepts -2147483648 to 2147483647; "2147483648" gives 0.
				intObject = Integer.valueOf((String) gpmDataValue);
				// Todo lo que no sea Integer inicializara el objeto a 0
			} catch (Exception e) {
				intObject = new Integer(0);
			}
		} else {
			intObject = new Integer(0);
		}
		return intObject;
	}
}
