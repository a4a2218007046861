package com.ralverio.gpm.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Zips a directory tree into memory or to a file, and extracts archives while rejecting entries
 * that climb above the destination.
 */
public class GPMZipper {

	public static void compressAllFilesToDir(String directoryPath, String destinationPath) throws Exception {
	    // The whole archive is held in memory before it is written.
	    ByteArrayOutputStream baos = compressAllFilesToDir(directoryPath);
	    File output = new File(destinationPath);
	    FileOutputStream fos = new FileOutputStream(output);
	    fos.write(baos.toByteArray());
	    fos.close();
	}

	/**
	 * Entry names start with the directory's own name. Zipping "in" gives names like "in/a.txt".
	 */
	public static ByteArrayOutputStream compressAllFilesToDir(String directoryPath) throws Exception {
		File file = new File(directoryPath);
		ByteArrayOutputStream baos = null;
		if (!file.isDirectory()) {
			throw new Exception(
					new StringBuffer(" La ruta ").append(directoryPath)
							.append(" no es un directorio valido.").toString());
		} else {
			baos = new ByteArrayOutputStream();
			// crear el objeto ZipOutputStream
			ZipOutputStream directoryZipOutStrm = new ZipOutputStream(baos);
			// crear el archivo zip
			zipFile(directoryZipOutStrm, file);
			// Cerrar el ZipOutputStream
			directoryZipOutStrm.close();
		}

		return baos;
	}

	private static void zipFile(ZipOutputStream zip, File file)
			throws Exception {
		zipFile("", zip, file);
	}

	private static void zipFile(String internalZipPath, ZipOutputStream zip,
			File file) throws Exception {
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		DataInputStream dis = null;

		// Paths that are neither a file nor a directory are skipped silently.
		if (file.isFile()) {
			// 1. Recuperar el archivo a zipear
			fis = new FileInputStream(file);
			bis = new BufferedInputStream(fis);
			dis = new DataInputStream(bis);

			// 2. Crear ZipEntry(vacio) segun el nombre del archivo
			ZipEntry zipEntry = new ZipEntry(new StringBuffer(String.valueOf(internalZipPath))
					.append(file.getName())
					.toString());
			// 3. Indicar al ZipOutputStream la ubicacion del ZipEntry en el
			// archivo Zip
			zip.putNextEntry(zipEntry);

			// 4. Generar buffer de lectura
			byte[] buffer = new byte[2048];
			int bytesReaded = 0;

			// 5. Recuperar fragmentos del archivo y escribirlos en el archivo
			// Zip
			while (dis.available() != 0) {
				bytesReaded = dis.read(buffer);
				zip.write(buffer, 0, bytesReaded);
			}

			// 6. Notificar al ZipOutputStream que ya se escribio el ZipEntry
			zip.closeEntry();
			zip.flush();

			// 7. Cerrar Streams
			dis.close();
			bis.close();
			fis.close();
		} else if (file.isDirectory()) {
			File[] fileArray = file.listFiles();
			if (fileArray != null) {
				for (int i = 0; i < fileArray.length; i++) {
					// The child prefix is the parent prefix plus this directory's name plus "/",
					// the zip format's separator. For example "" becomes "in/", then "in/sub/".
					zipFile(new StringBuffer(String.valueOf(internalZipPath)).append(
							file.getName()).append(
							"/").toString(),
							zip, fileArray[i]);

					System.out.println(new StringBuffer(
							String.valueOf(fileArray[i].getAbsolutePath())).append(
							" zipeado correctamente").toString());
				}
			}
		}
	}

	/**
	 * destinationPath is joined to entry names without a separator, so it must end in one, e.g.
	 * "/tmp/out/". Existing files are overwritten.
	 */
	@SuppressWarnings("unchecked")
	public static void extractFilesByZip(String zipFilePath,
			String destinationPath) throws Exception {
		// Abrir el archivo zip
		ZipFile zipFile = new ZipFile(zipFilePath);
		// Coleccion de contenido del zip
		Enumeration entries = zipFile.entries();

		while (entries.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			// Checked before anything is written for the entry, so a rejected entry stops
			// extraction and keeps the files already written.
			checkEntryName(entry.getName());

			if (entry.isDirectory()) {
				// Assume directories are stored parents first then children.
				System.err.println(new StringBuffer("Extrayendo directorio: ")
						.append(entry.getName()).toString());
				File directory = new File(new StringBuffer(String.valueOf(destinationPath))
						.append(entry.getName()).toString());
				if (!directory.exists()) {
					// mkdir creates only the last level, so parent directories must come earlier
					// in the archive.
					new File(new StringBuffer(String.valueOf(destinationPath)).append(
							entry.getName()).toString()).mkdir();
				}
				continue;
			}

			System.err.println(new StringBuffer("Extrayendo archivo: ").append(
					entry.getName()).toString());
			// Creates the target's missing parent directories; the archives that
			// compressAllFilesToDir makes carry no directory entries.
			new File(new StringBuffer(String.valueOf(destinationPath)).append(entry.getName()).toString()).getParentFile().mkdirs();
			copyInputStream(zipFile.getInputStream(entry),
					new BufferedOutputStream(new FileOutputStream(
							new StringBuffer(String.valueOf(destinationPath)).append(
									entry.getName()).toString())));
		}

		zipFile.close();
	}

	/**
	 * Tracks depth across "/" or "\" segments; "." and empty segments don't count. For "a/../../b"
	 * the depth goes 1, 0, -1, so the entry is rejected.
	 */
	private static void checkEntryName(String entryName) throws IOException {
		int depth = 0;
		String[] parts = entryName.split("[/\\\\]");
		for (int i = 0; i < parts.length; i++) {
			if ("..".equals(parts[i])) {
				depth--;
				if (depth < 0) {
					throw new IOException(new StringBuffer("Entrada de zip fuera del directorio destino: ")
							.append(entryName).toString());
				}
			} else if (parts[i].length() > 0 && !".".equals(parts[i])) {
				depth++;
			}
		}
	}

	static void copyInputStream(InputStream in, OutputStream out)
			throws IOException {
		byte[] buffer = new byte[1024];
		int len;

		// Stops at -1. Both streams are closed here, so callers must not reuse them.
		while ((len = in.read(buffer)) >= 0) {
			out.write(buffer, 0, len);
		}

		in.close();
		out.close();
	}
}
