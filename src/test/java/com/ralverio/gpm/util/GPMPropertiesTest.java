/*
 * Tests GPMProperties. Its load methods return a GPMProperties, so loads chain and their keys add
 * up. It loads from a class path resource, a stream, a single file, every file in a folder, and
 * resource bundles with or without a locale. An absent or null key gives null, and clearProperties
 * empties everything loaded.
 */
package com.ralverio.gpm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GPMPropertiesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File file(String name, String content) throws Exception {
		File file = new File(folder.getRoot(), name);
		file.getParentFile().mkdirs();
		// ISO-8859-1 is the encoding java.util.Properties uses when it reads a stream; parent
		// folders are made first for the carpeta files.
		Files.write(file.toPath(), content.getBytes("ISO-8859-1"));
		return file;
	}

	@Test
	public void classLoaderStreamAndFileLoadsAddUp() throws Exception {
		GPMProperties properties = new GPMProperties()
				.loadClassLoaderProperties("/gpmtest.properties")
				.loadInputStreamProperties(new ByteArrayInputStream("flujo=si".getBytes("ISO-8859-1")))
				.loadSystemProperties(file("archivo.properties", "archivo=si").getPath());
		assertEquals("Hola", properties.getProperty("saludo"));
		assertEquals("si", properties.getProperty("flujo"));
		assertEquals("si", properties.getProperty("archivo"));
		assertNull(properties.getProperty("noExiste"));
		assertNull(properties.getProperty(null));
	}

	@Test
	public void aFolderLoadKeepsThePropertiesOfAllItsFiles() throws Exception {
		file("carpeta/a.properties", "x=1");
		file("carpeta/b.properties", "y=2");
		// A folder path loads every file in it, so the keys of both a.properties and b.properties
		// are present.
		GPMProperties properties = new GPMProperties().loadSystemProperties(new File(folder.getRoot(), "carpeta").getPath());
		assertEquals("1", properties.getProperty("x"));
		assertEquals("2", properties.getProperty("y"));
	}

	@Test
	public void bundlesLoadWithAndWithoutALocale() {
		String[] bundles = { "gpmtest" };
		// An empty first argument with a bundle list loads from the bundles; with no locale the
		// base gpmtest value comes back.
		assertEquals("Hola", new GPMProperties().loadSystemProperties("", bundles).getProperty("saludo"));
		GPMProperties french = new GPMProperties().loadSystemProperties("", bundles, Locale.FRENCH);
		assertEquals("Bonjour", french.getProperty("saludo"));
		// despedida exists only in the base bundle, so the French load keeps the inherited keys.
		assertEquals("Adios", french.getProperty("despedida"));
	}

	@Test
	public void clearPropertiesEmptiesTheCache() {
		GPMProperties properties = new GPMProperties().loadClassLoaderProperties("/gpmtest.properties");
		// clearProperties returns true once it has emptied the properties.
		assertTrue(properties.clearProperties());
		assertNull(properties.getProperty("saludo"));
	}
}
