/*
 * Tests GPMXMLConfiguration by writing XML into a fresh JUnit temporary folder and loading it
 * either by file path or by input stream. Values are read by dotted key, with a zero-based index
 * in parentheses picking one of several repeated elements. The tests also count repeated elements
 * and check missing keys. They confirm that a DOCTYPE external entity is not expanded and that a
 * missing file yields null.
 */
package com.ralverio.gpm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GPMXMLConfigurationTest {

	/**
	 * One scalar plus three repeated item elements, so index 1 is "b" and the item count is 3.
	 */
	private static final String CONFIG = "<config><nombre>GPM</nombre><items><item>a</item><item>b</item><item>c</item></items></config>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes UTF-8 content to a new file in the per-test folder; newFile throws if the name
	 * already exists there.
	 */
	private File file(String name, String content) throws Exception {
		File file = folder.newFile(name);
		Files.write(file.toPath(), content.getBytes("UTF-8"));
		return file;
	}

	@Test
	public void loadByPathReadsValuesIndexesAndCounts() throws Exception {
		// A plain file system path is accepted here, and the loader returns the configuration so
		// it can be used directly.
		GPMXMLConfiguration config = new GPMXMLConfiguration().loadClassLoaderXMLConfigurator(file("config.xml", CONFIG).getPath());
		assertEquals("GPM", config.getProperty("nombre"));
		assertEquals("b", config.getProperty("items.item(1)"));
		assertEquals(3, config.getNumeroPropiedades("items.item"));
		// An absent key gives a count of zero and a null property rather than an exception.
		assertEquals(0, config.getNumeroPropiedades("noExiste"));
		assertNull(config.getProperty("noExiste"));
	}

	@Test
	public void loadByStreamReadsTheSameDocument() throws Exception {
		GPMXMLConfiguration config = new GPMXMLConfiguration().loadInputStreamXMLConfigurator(new FileInputStream(file("config.xml", CONFIG)));
		assertEquals("c", config.getProperty("items.item(2)"));
	}

	@Test
	public void externalEntitiesAreNotResolved() throws Exception {
		File secret = file("secreto.txt", "CONTENIDO-SECRETO");
		// The entity points at the secret file's URI, so resolving it would place that file's text
		// inside nombre.
		String xml = "<?xml version=\"1.0\"?><!DOCTYPE config [<!ENTITY x SYSTEM \"" + secret.toURI() + "\">]>"
				+ "<config><nombre>&x;</nombre><otro>valor</otro></config>";
		GPMXMLConfiguration config = new GPMXMLConfiguration().loadClassLoaderXMLConfigurator(file("entidad.xml", xml).getPath());
		// Reading "otro" proves the document still loaded despite the DOCTYPE.
		assertEquals("valor", config.getProperty("otro"));
		// String.valueOf turns a null nombre into "null", so the check holds whether the entity is
		// dropped or left empty.
		assertFalse(String.valueOf(config.getProperty("nombre")).contains("CONTENIDO-SECRETO"));
	}

	@Test
	public void aMissingFileGivesNull() {
		// A path to a file that does not exist returns null instead of throwing.
		assertNull(new GPMXMLConfiguration().loadClassLoaderXMLConfigurator(new File(folder.getRoot(), "noExiste.xml").getPath()));
	}
}
