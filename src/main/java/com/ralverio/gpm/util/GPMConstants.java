package com.ralverio.gpm.util;

/**
 * Constantes propias del Framework de GPM.
 * 
 * Las variables definidas en esta clase están relacionadas directamente con el funcionamiento del GPM,
 * posee herramientas comúnes para ser utilizadas en todos los proyectos.
 */
public abstract class GPMConstants {
	
	/**
	 * Carácter separador de clase de un método.
	 */
	public final static String GPMAF_SEPARATOR = ".";
	
	/**
	 * Carácter inicial para cualquier regla de negocio en GPM.
	 */
	public final static String GPMAF_BUSINESS_RULE = "method";
	
	/**
	 * Carácter inicial para cualquier servicio de negocio en GPM.
	 */
	public final static String GPMAF_BUSINESS_SERVICE = "method";
	
	/**
	 * Propiedad del jdk del sistema operativo para el file.separator.
	 */
	public final static String GPMAF_FILE_SEPARATOR_PROPERTY = "file.separator";
	
	/**
	 * Caracter separador de sistema de archivos del sistema operativo.	 
	 */
	public final static String GPMAF_FILE_SEPARATOR = System.getProperty(GPMAF_FILE_SEPARATOR_PROPERTY);
		
	//***** INICIO CLASES CONSTANTES *****/
	public final static String GPMAF_GPM_CONSTANTS_PROJECT = "com.ralverio.gpm.gpmaf.object.external.GPMConstantsProject";
	//***** FIN CLASES CONSTANTES *****/
}
