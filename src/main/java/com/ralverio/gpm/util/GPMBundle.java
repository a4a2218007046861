package com.ralverio.gpm.util;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Componente para el manejo de las propiedades de un idioma.
 */
public class GPMBundle {

	/**
	 * Componente para registro de log.
	 */
	private static GPMLog gpmLog;
	
	/**
	 * Instancia de tipo singleton de la clase GPMBundle.
	 */
	private static GPMBundle gpmBundleInstance = null;
	
	/**
	 * Constructor de la clase GPMBundle.
	 */
	private GPMBundle(){
		// Relies on the static gpmLog having been assigned already; that assignment happens only
		// in getInstance, the only path that reaches this constructor.
		gpmLog.log("GPMBundle:GPMBundle()");
	}
	
	/**
	 * Crea la instancia unica de la clase GPMBundle si aun no existe.
	 */
	private static synchronized void createInstance(){
		gpmLog.log("GPMBundle:createInstance()");
		if (gpmBundleInstance == null) {
			gpmBundleInstance = new GPMBundle();
		}
	}
	
	/**
	 * Obtiene una instancia de tipo GPMBundle.
	 * @return GPMBundle objeto con la instancia de la clase GPMBundle.
	 */
	public static GPMBundle getInstance(){
		// Each call replaces the shared static logger with a new GPMLog, which the static methods
		// below then use.
		gpmLog = new GPMLog(null, GPMLog.LOGGIN_LOG4J);
		gpmLog.log("GPMBundle:getInstance()");
		// The unlocked check skips synchronization once the instance exists; createInstance checks
		// again under the lock, so only one instance is ever built.
		if(gpmBundleInstance == null){
			createInstance();
		}
		return gpmBundleInstance;
	}

	/**
	 * Busca el valor de una propiedad de un idioma.
	 * @param userOrSystemLocale Locale indica el lenguaje que se quiere obtener la propiedad.
	 * @param fileName String indica el nombre del archivo donde se encuentra la propiedad.
	 * @param key String nombre de la parametro para buscar su valor.
	 * @return String indica el valor del parametro buscado.
	 */
	public static String getProperty(Locale userOrSystemLocale, String fileName, String key){
		// Uses the static gpmLog, so getInstance must have been called at least once before any
		// static method here.
		gpmLog.log(new StringBuffer("GPMBundle:getProperty(").append(userOrSystemLocale).append(", ").append(fileName).append(", ").append(key).append(")").toString());
		// getBundle throws MissingResourceException when no bundle exists for the name, and
		// getString does the same for an absent key, so this never returns null for a missing key.
		ResourceBundle resourceBundle = ResourceBundle.getBundle(fileName, userOrSystemLocale);
		return resourceBundle.getString(key);
	}
	
	/**
	 * Obtiene todas las claves que existen para un idioma.
	 * @param userOrSystemLocale Locale indica el lenguaje que se quiere obtener la propiedad.
	 * @param fileName String indica el nombre del archivo donde se encuentra la propiedad.
	 * @return LinkedList lista con las claves perteneciente al idioma.
	 */
	@SuppressWarnings("unchecked")
	public static LinkedList getAllKeyValues(Locale userOrSystemLocale, String fileName){
		gpmLog.log(new StringBuffer("GPMBundle:getAllPropertyValues(").append(userOrSystemLocale).append(", ").append(fileName).append(")").toString());
        ResourceBundle resourceBundle = ResourceBundle.getBundle(fileName, userOrSystemLocale);
        // getKeys also yields keys inherited from parent bundles in the locale fallback chain, not
        // only those in the most specific file.
        Enumeration keySet = resourceBundle.getKeys();
        LinkedList keys = new LinkedList();
        while(keySet.hasMoreElements()) {
        	keys.add((String)keySet.nextElement());
        }
        return keys;
	}
	
	/**
	 * Obtiene todas las propiedades que existen para un idioma.
	 * @param userOrSystemLocale Locale indica el lenguaje que se quiere obtener la propiedad.
	 * @param fileName String indica el nombre del archivo donde se encuentra la propiedad.
	 * @return Map mapa con los parametros y su valor.
	 */
	@SuppressWarnings("unchecked")
	public static Map getAllKeyAndProperties(Locale userOrSystemLocale, String fileName){
		gpmLog.log(new StringBuffer("GPMBundle:getAllKeyAndProperties(").append(userOrSystemLocale).append(", ").append(fileName).append(")").toString());
		Map keyAndProperties = new HashMap();
        ResourceBundle resourceBundle = ResourceBundle.getBundle(fileName, userOrSystemLocale);
        Enumeration keySet = resourceBundle.getKeys();
        String key = null;
        while(keySet.hasMoreElements()) {
        	 key = (String)keySet.nextElement();
             // A key found only in a parent bundle is resolved through the same fallback, so the
             // map holds the effective value for the locale.
             keyAndProperties.put(key, resourceBundle.getString(key));
        }
		return keyAndProperties;
	}
}
