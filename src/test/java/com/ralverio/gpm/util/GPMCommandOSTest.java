/*
 * Runs real commands. GPMCommandOSSync returns the standard output lines joined with no separator.
 * GPMCommandOS starts a command in the background, so the test polls for the command's effect.
 */
package com.ralverio.gpm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GPMCommandOSTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test(timeout = 10000)
	public void syncReturnsTheStandardOutputLinesJoined() {
		GPMCommandOSSync command = new GPMCommandOSSync();
		// printf writes the lines a and b, and joined they give ab, so line breaks are dropped.
		assertEquals("ab", command.executeOS(new String[] { "printf", "a\\nb\\n" }));
		// Standard error and the exit code of 3 leave no trace in the result.
		assertEquals("salida", command.executeOS(new String[] { "sh", "-c", "echo salida; echo error >&2; exit 3" }));
		// 200000 bytes on standard error must not block the read of standard output; the timeout
		// makes a hang fail.
		assertEquals("fin", command.executeOS(new String[] { "sh", "-c", "head -c 200000 /dev/zero >&2; echo fin" }));
	}

	@Test
	public void backgroundCommandRuns() throws Exception {
		File file = new File(folder.getRoot(), "creado.txt");
		GPMCommandOS.getInstance().executeOS(new String[] { "touch", file.getPath() });
		for (int i = 0; i < 50 && !file.exists(); i++) {
			Thread.sleep(100);
		}
		assertTrue(file.exists());
	}
}
