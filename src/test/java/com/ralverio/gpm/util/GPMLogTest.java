/*
 * Tests GPMLog's three outputs. SYSTEM_OUT_PRINTLN prints the class name, the bracketed level and
 * the message to System.out. SYSTEM_LOG passes records to java.util.logging, and LOGGIN_LOG4J
 * passes them to log4j, in both cases under the class's logger. Each test attaches a capture and
 * detaches it in finally, so other tests' logging is left as it was. A log call with no level is
 * printed as LOG and logged at INFO.
 */
package com.ralverio.gpm.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class GPMLogTest {

	/**
	 * Records the level and message of each log4j event; requiresLayout returning false lets it be
	 * attached without a layout.
	 */
	static class Log4jEvents extends AppenderSkeleton {
		final List<String> events = new ArrayList<String>();

		protected void append(LoggingEvent event) {
			events.add(event.getLevel() + ":" + event.getMessage());
		}

		public void close() {
		}

		public boolean requiresLayout() {
			return false;
		}
	}

	@Test
	public void systemOutPrintlnPrintsTheClassAndLevel() {
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// Autoflush pushes each println into the buffer, and the finally block restores System.out
		// even if logging throws.
		System.setOut(new PrintStream(captured, true));
		try {
			GPMLog gpmLog = new GPMLog(GPMLogTest.class, GPMLog.SYSTEM_OUT_PRINTLN);
			gpmLog.log("uno");
			gpmLog.log("dos", GPMLog.LOG_WARNING_MESSAGE);
		} finally {
			System.setOut(out);
		}
		String sep = System.getProperty("line.separator");
		// Each line ends with the platform's line separator, so the expected text is built from it
		// rather than from \n.
		assertEquals(GPMLogTest.class.getName() + "[LOG]: uno" + sep + GPMLogTest.class.getName() + "[WARNING]: dos" + sep, captured.toString());
	}

	@Test
	public void systemLogGoesToJavaUtilLoggingAtItsLevel() {
		final List<String> records = new ArrayList<String>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				records.add(record.getLevel() + ":" + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		};
		// GPMLog logs to the java.util.logging logger named after the class, so a handler added
		// here sees its records.
		Logger logger = Logger.getLogger(GPMLogTest.class.getName());
		logger.addHandler(handler);
		try {
			GPMLog gpmLog = new GPMLog(GPMLogTest.class, GPMLog.SYSTEM_LOG);
			gpmLog.log("info");
			gpmLog.log("aviso", GPMLog.LOG_WARNING_MESSAGE);
			gpmLog.log("fallo", GPMLog.LOG_ERROR_MESSAGE);
		} finally {
			logger.removeHandler(handler);
		}
		// The warning level maps to Level.WARNING and the error level to Level.SEVERE.
		assertEquals("[" + Level.INFO + ":info, " + Level.WARNING + ":aviso, " + Level.SEVERE + ":fallo]", records.toString());
	}

	@Test
	public void setLogTypeSwitchesToLog4jAndIgnoresAnUnknownType() {
		Log4jEvents appender = new Log4jEvents();
		org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(GPMLogTest.class);
		logger.addAppender(appender);
		try {
			GPMLog gpmLog = new GPMLog(GPMLogTest.class, GPMLog.SYSTEM_LOG);
			gpmLog.setLogType(GPMLog.LOGGIN_LOG4J);
			// An unknown type leaves log4j selected, so all three calls still reach the appender.
			gpmLog.setLogType("Desconocido");
			gpmLog.log("info");
			gpmLog.log("aviso", GPMLog.LOG_WARNING_MESSAGE);
			gpmLog.log("fallo", GPMLog.LOG_ERROR_MESSAGE);
		} finally {
			logger.removeAppender(appender);
		}
		// log4j names these levels INFO, WARN and ERROR.
		assertEquals("[INFO:info, WARN:aviso, ERROR:fallo]", appender.events.toString());
	}
}
