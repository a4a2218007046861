/*
 * Tests GPMESCPrinter on pseudo-terminals made by socat. One sends what it receives to
 * printed.bin, and the other is killed during a test so that writes fail. All tests share
 * printed.bin, so each print test notes the file's length first and compares only the bytes that
 * arrive afterwards. It covers print opening and closing the port itself; print, printVales and
 * transmit on a port that openPort opened; failures from a missing or dead port; and the helpers
 * that arrange lines and parse byte sequences.
 */
package com.ralverio.gpm.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralverio.gpm.util.exceptions.GPMException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The printer's stand-in is a pseudo-terminal made by socat, which writes all it receives to
 * printed.bin; gnu.io finds it through the gnu.io.rxtx.SerialPorts property.
 */
public class GPMESCPrinterTest {

	private static final byte[] INIT = { 27, 64 };
	private static final byte[] END = { 27, 105 };
	private static final String[] PARAMS = { "9600", "8", "1", "0" };

	private static File dir;
	private static File printed;
	private static Process socat;
	private static String port;
	private static Process unplugged;
	private static String unpluggedPort;

	/**
	 * Starts socat with a raw, non-echoing pseudo-terminal at link whose input cat writes to
	 * printed. It then waits up to five seconds for both files to appear, since socat creates them
	 * only after it starts.
	 */
	private static Process socat(File link, File printed) throws Exception {
		Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + link,
				"SYSTEM:cat > " + printed).inheritIO().start();
		for (int i = 0; i < 50 && !(link.exists() && printed.exists()); i++) {
			Thread.sleep(100);
		}
		return socat;
	}

	@BeforeClass
	public static void startSocat() throws Exception {
		dir = Files.createTempDirectory("gpm-printer").toFile();
		printed = new File(dir, "printed.bin");
		socat = socat(new File(dir, "ttyGPM"), printed);
		// The canonical path resolves socat's link to the device it points at; that name goes both
		// to the property and to the printer.
		port = new File(dir, "ttyGPM").getCanonicalPath();
		unplugged = socat(new File(dir, "ttyUnplugged"), new File(dir, "unplugged.bin"));
		unpluggedPort = new File(dir, "ttyUnplugged").getCanonicalPath();
		// The property is set before any test opens a port and lists both ports, separated by the
		// platform's path separator.
		System.setProperty("gnu.io.rxtx.SerialPorts", port + File.pathSeparator + unpluggedPort);
	}

	@AfterClass
	public static void stopSocat() {
		socat.destroy();
		unplugged.destroy();
	}

	private static byte[] bytes(Object... parts) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Object part : parts) {
			// Strings are encoded with the platform charset; all text in these tests is ASCII.
			out.write(part instanceof String ? ((String) part).getBytes() : (byte[]) part);
		}
		return out.toByteArray();
	}

	/** Waits until the stand-in has received the expected bytes after those it already held. */
	private static void assertPrinted(long before, byte[] expected) throws Exception {
		// After the wait, only the bytes beyond before are compared, so more bytes than expected
		// also fail the assertion.
		for (int i = 0; i < 50 && printed.length() < before + expected.length; i++) {
			Thread.sleep(100);
		}
		byte[] all = Files.readAllBytes(printed.toPath());
		assertArrayEquals(expected, Arrays.copyOfRange(all, (int) before, all.length));
	}

	@Test
	public void printOpensThePortWritesInOrderAndClosesIt() throws Exception {
		long before = printed.length();
		GPMESCPrinter printer = GPMESCPrinter.getInstance();
		// The null line is skipped, so the output is INIT, both lines back to back, then END.
		printer.print(port, "GPMTest", INIT, END, new Object[] { "Linea 1\n", null, "Linea 2\n" }, PARAMS, 0, 0, 0);
		assertPrinted(before, bytes(INIT, "Linea 1\nLinea 2\n", END));
		// print closed the port itself, so closePort finds nothing open and returns false.
		assertFalse(printer.closePort());
	}

	@Test
	public void printValesAndTransmitWriteOnThePortAlreadyOpen() throws Exception {
		long before = printed.length();
		GPMESCPrinter printer = GPMESCPrinter.getInstance();
		assertTrue(printer.openPort(port, "GPMTest"));
		printer.print(INIT, END, new Object[] { "Ticket\n" }, PARAMS, 0, 0, 0);
		// With null for its first two arguments, printVales writes on the port that openPort
		// already opened.
		printer.printVales(null, null, INIT, END, new Object[] { "Vale\n" }, null, 0, 0, 0);
		// transmit sends INIT alone, which is why the expected bytes end with it.
		printer.transmit(null, null, INIT, null);
		assertTrue(printer.closePort());
		// The first close returns true; a second finds the port already closed.
		assertFalse(printer.closePort());
		assertPrinted(before, bytes(INIT, "Ticket\n", END, INIT, "Vale\n", END, INIT));
	}

	@Test
	public void aLineThatCannotBeWrittenEndsInGPMException() throws Exception {
		GPMESCPrinter printer = GPMESCPrinter.getInstance();
		printer.openPort(unpluggedPort, "GPMTest");
		// socat's forked child holds the pseudo-terminal too, so the port is gone only once it ends.
		List<ProcessHandle> children = unplugged.descendants().collect(Collectors.toList());
		// The descendants are collected before destroy, since once the parent has ended they may
		// no longer be listed under it.
		unplugged.destroy();
		unplugged.waitFor();
		for (ProcessHandle child : children) {
			child.onExit().get(5, TimeUnit.SECONDS);
		}
		try {
			// This print writes to the open but dead port, and the failed write must come out as
			// GPMException instead of a line lost in silence.
			printer.print(null, null, new Object[] { "Linea\n" }, 0, 0, 0);
			fail("a line was lost without an error");
		} catch (GPMException expected) {
		} finally {
			// Closing in finally keeps the failed port from staying open for the tests that
			// follow.
			printer.closePort();
		}
	}

	@Test
	public void openPortOnAMissingPortEndsInGPMException() {
		try {
			GPMESCPrinter.getInstance().openPort(new File(dir, "noExiste").getPath(), "GPMTest");
			fail("a missing port was opened");
		} catch (GPMException expected) {
		}
	}

	@Test
	public void linesAndSequencesAreArrangedForThePrinter() {
		GPMESCPrinter printer = GPMESCPrinter.getInstance();
		List lines = Arrays.asList("A", "B");
		// getArregloStringTextToPrint turns the list into an array, and the AddEnter form puts a
		// line break after each entry.
		assertArrayEquals(new String[] { "A", "B" }, printer.getArregloStringTextToPrint(lines));
		assertArrayEquals(new String[] { "A", "\n", "B", "\n" }, printer.getArregloStringTextToPrintAndAddEnter(lines));
		// With a count of 6, the two lines and their breaks fill four entries, and two more breaks
		// bring the total to six.
		assertArrayEquals(new String[] { "A", "\n", "B", "\n", "\n", "\n" }, printer.getArregloStringTextToPrintAndAddEnterAndNumLines(lines, 6));
		// Each sequence is trimmed and parsed as a signed byte, so -1 is accepted, while 200 lies
		// outside -128 to 127 and throws NumberFormatException.
		assertArrayEquals(new byte[] { 10, -1 }, printer.getArregloByteSecuencias(new String[] { " 10", "-1" }));
		try {
			printer.getArregloByteSecuencias(new String[] { "27", "200" });
			fail("200 was taken as a byte");
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void anOddPageDropsTheLinesThatDoNotFit() {
		// With 5 entries, A, B and their breaks take four; C and its break would need two, so C is
		// dropped and the last entry is a break.
		assertArrayEquals(new String[] { "A", "\n", "B", "\n", "\n" },
				GPMESCPrinter.getInstance().getArregloStringTextToPrintAndAddEnterAndNumLines(Arrays.asList("A", "B", "C"), 5));
	}
}
