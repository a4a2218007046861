/*
 * Tests GPMZipper round trips inside a JUnit temporary folder. The helpers write files with any
 * missing parent folders and build an "in" tree holding a.txt and sub/b.txt. The tree is
 * compressed to memory or to a zip file, then extracted into another folder and compared by
 * content. A hand-built entry named "../x" must make extraction throw without writing outside the
 * destination. A plain file given as the source must fail.
 */
package com.ralverio.gpm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GPMZipperTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File write(String path, String content) throws Exception {
		File file = new File(folder.getRoot(), path);
		// Creates intermediate folders such as in/sub before writing.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes("UTF-8"));
		return file;
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	private File tree() throws Exception {
		write("in/a.txt", "contenido a");
		write("in/sub/b.txt", "contenido b");
		return new File(folder.getRoot(), "in");
	}

	@Test
	public void compressToMemoryNamesEntriesFromTheFolder() throws Exception {
		// The one-argument form returns the archive in memory, and its bytes are read back as a
		// zip stream.
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(GPMZipper.compressAllFilesToDir(tree().getPath()).toByteArray()));
		// A TreeSet sorts the names so the assertion does not depend on entry order.
		Set<String> names = new TreeSet<String>();
		for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
			names.add(entry.getName());
		}
		// Names start with the source folder's own name and use forward slashes, and the expected
		// set holds no directory entries.
		assertEquals("[in/a.txt, in/sub/b.txt]", names.toString());
	}

	@Test
	public void aZipFileExtractsEveryFileWithItsContent() throws Exception {
		File zip = new File(folder.getRoot(), "in.zip");
		GPMZipper.compressAllFilesToDir(tree().getPath(), zip.getPath());
		File out = folder.newFolder("out");
		GPMZipper.extractFilesByZip(zip.getPath(), out.getPath() + File.separator);
		assertEquals("contenido a", read(new File(out, "in/a.txt")));
		assertEquals("contenido b", read(new File(out, "in/sub/b.txt")));
	}

	@Test
	public void anEntryThatClimbsOutIsRefused() throws Exception {
		File zip = new File(folder.getRoot(), "malo.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		// Resolved against destino, "../x" lands in the temporary root, outside the destination.
		out.putNextEntry(new ZipEntry("../x"));
		out.write("fuera".getBytes("UTF-8"));
		out.close();
		File destination = folder.newFolder("destino");
		try {
			GPMZipper.extractFilesByZip(zip.getPath(), destination.getPath() + File.separator);
			fail("../x was extracted");
		} catch (IOException expected) {
		}
		// Confirms nothing was written outside even though an exception was thrown.
		assertFalse(new File(folder.getRoot(), "x").exists());
	}

	@Test(expected = Exception.class)
	public void compressingAFileThatIsNoFolderFails() throws Exception {
		GPMZipper.compressAllFilesToDir(write("suelto.txt", "x").getPath());
	}
}
