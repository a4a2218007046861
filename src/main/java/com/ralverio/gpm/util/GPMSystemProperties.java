/*
 * Holds a snapshot of JVM and servlet-container system properties as public static strings, each
 * read with System.getProperty once, when the class is first initialized. A property missing at
 * that moment leaves its field null, and later System.setProperty calls are not reflected. The
 * fields are not final, so any caller can overwrite them for every other user. The class is
 * abstract and has no methods, so it is used only through these fields. If a security manager
 * denies a read, class initialization fails and every field becomes unusable.
 */
package com.ralverio.gpm.util;

/**
 * <b> Descripcion:</b><br>
 * Esta clase se encarga de almacenar, de manera mas amigable, las propiedades
 * del sistema del Servidor de Aplicaciones.  
 * <br>
 * <br>
 */
public abstract class GPMSystemProperties {
	
	/**
	 * The catalina.* values, like the loader entries at the end, exist only when the JVM was
	 * started or configured by the container. Elsewhere they are null, so check for null before
	 * building paths from them.
	 */
	public static String CATALINA_USENAMING = System.getProperty("catalina.useNaming");
	public static String CATALINA_HOME = System.getProperty("catalina.home");
	public static String CATALINA_BASE = System.getProperty("catalina.base");
	public static String JAVA_LIBRARY_PATH = System.getProperty("java.library.path");
	public static String JAVA_SPECIFICATION_NAME = System.getProperty("java.specification.name");
	public static String JAVA_CLASS_VERSION = System.getProperty("java.class.version");
	public static String JAVA_VM_SPECIFICATION_VENDOR = System.getProperty("java.vm.specification.vendor");
	/**
	 * The JNDI naming properties are usually set by the container at startup. A plain JVM leaves
	 * them null.
	 */
	public static String JAVA_NAMING_FACTORY_URL_PKGS = System.getProperty("java.naming.factory.url.pkgs");
	public static String JAVA_IO_TMPDIR = System.getProperty("java.io.tmpdir");
	public static String JAVA_RUNTIME_NAME = System.getProperty("java.runtime.name");
	public static String JAVA_RUNTIME_VERSION = System.getProperty("java.runtime.version");
	public static String JAVA_AWT_GRAPHICSENV = System.getProperty("java.awt.graphicsenv");
	/**
	 * java.endorsed.dirs, java.ext.dirs and sun.boot.class.path were dropped in Java 9, so on
	 * newer runtimes these three fields are null.
	 */
	public static String JAVA_ENDORSED_DIRS = System.getProperty("java.endorsed.dirs");
	public static String JAVA_VM_VERSION = System.getProperty("java.vm.version");
	public static String JAVA_VM_VENDOR = System.getProperty("java.vm.vendor");
	public static String JAVA_VM_NAME = System.getProperty("java.vm.name");
	public static String JAVA_VM_SPECIFICATION_NAME = System.getProperty("java.vm.specification.name");
	public static String JAVA_VENDOR_URL = System.getProperty("java.vendor.url");
	public static String JAVA_VENDOR = System.getProperty("java.vendor");
	public static String JAVA_AWT_PRINTERJOB = System.getProperty("java.awt.printerjob");
	public static String JAVA_SPECIFICATION_VERSION = System.getProperty("java.specification.version");
	public static String JAVA_CLASS_PATH = System.getProperty("java.class.path");
	public static String JAVA_VM_SPECIFICATION_VERSION = System.getProperty("java.vm.specification.version");
	public static String JAVA_HOME = System.getProperty("java.home");
	public static String JAVA_NAMING_FACTORY_INITIAL = System.getProperty("java.naming.factory.initial");
	public static String JAVA_SPECIFICATION_VENDOR = System.getProperty("java.specification.vendor");
	public static String JAVA_VM_INFO = System.getProperty("java.vm.info");
	public static String JAVA_VERSION = System.getProperty("java.version");
	public static String JAVA_EXT_DIRS = System.getProperty("java.ext.dirs");
	public static String JAVA_VENDOR_URL_BUG = System.getProperty("java.vendor.url.bug");
	/**
	 * Name of the default charset used when bytes and strings are converted without an explicit
	 * encoding.
	 */
	public static String FILE_ENCODING = System.getProperty("file.encoding");
	public static String FILE_ENCODING_PKG = System.getProperty("file.encoding.pkg");
	/**
	 * On Windows this is a backslash, and on Unix-like systems it is a forward slash.
	 */
	public static String FILE_SEPARATOR = System.getProperty("file.separator");
	public static String PACKAGE_ACCESS = System.getProperty("package.access");
	public static String PACKAGE_DEFINITION = System.getProperty("package.definition");
	public static String OS_ARCH = System.getProperty("os.arch");
	public static String OS_NAME = System.getProperty("os.name");
	public static String OS_VERSION = System.getProperty("os.version");
	public static String USER_COUNTRY = System.getProperty("user.country");
	public static String USER_DIR = System.getProperty("user.dir");
	public static String USER_TIMEZONE = System.getProperty("user.timezone");
	public static String USER_NAME = System.getProperty("user.name");
	public static String USER_LANGUAGE = System.getProperty("user.language");
	public static String USER_HOME = System.getProperty("user.home");
	/**
	 * The sun.* properties are vendor-specific, and any of them may be null on a JVM that does not
	 * define it.
	 */
	public static String SUN_DESKTOP = System.getProperty("sun.desktop");
	public static String SUN_CPU_ISALIST = System.getProperty("sun.cpu.isalist");
	public static String SUN_BOOT_LIBRARY_PATH = System.getProperty("sun.boot.library.path");
	public static String SUN_JAVA_LAUNCHER = System.getProperty("sun.java.launcher");
	public static String SUN_OS_PATCH_LEVEL = System.getProperty("sun.os.patch.level");
	public static String SUN_JNU_ENCODING = System.getProperty("sun.jnu.encoding");
	public static String SUN_MANAGEMENT_COMPILER = System.getProperty("sun.management.compiler");
	public static String SUN_ARCH_DATA_MODEL = System.getProperty("sun.arch.data.model");
	public static String SUN_BOOT_CLASS_PATH = System.getProperty("sun.boot.class.path");
	public static String SUN_IO_UNICODE_ENCODING = System.getProperty("sun.io.unicode.encoding");
	public static String SUN_CPU_ENDIAN = System.getProperty("sun.cpu.endian");
	/**
	 * The separator is "\r\n" on Windows and "\n" on Unix-like systems.
	 */
	public static String LINE_SEPARATOR = System.getProperty("line.separator");
	public static String PATH_SEPARATOR = System.getProperty("path.separator");
	/**
	 * The loader entries are visible here only if the container copied its own configuration into
	 * system properties. Otherwise they are null.
	 */
	public static String SHARED_LOADER = System.getProperty("shared.loader");
	public static String TOMCAT_UTIL_BUF_STRINGCACHE_BYTE_ENABLED = System.getProperty("tomcat.util.buf.StringCache.byte.enabled");
	public static String SERVER_LOADER = System.getProperty("server.loader");
	public static String COMMON_LOADER = System.getProperty("common.loader");
}
