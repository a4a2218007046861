package com.ralverio.gpm.util;

import com.ralverio.gpm.util.helper.GPMHashMapCache;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Componente para el manejo del caché de GPM.
 */
public class GPMCache {
	
	/**
	 * Componente para registro de log.
	 */
	private static GPMLog gpmLog;
	
	/**
	 * Instancia de tipo singleton de la clase GPMCache.
	 */
	private static volatile GPMCache gpmCacheInstance = null;
	
	/**
	 * Componente de caché de GPM.
	 */
	private static Map gpmCacheMap;
	
	/**
	 * Constructor de la clase GPMCache.
	 */
	@SuppressWarnings("unchecked")
	private GPMCache(){
		// The map is static, so it is shared by every caller; building a new instance replaces any
		// previous map.
		gpmLog.log("GPMCache:GPMCache()");
		gpmCacheMap = new GPMHashMapCache();
	}
	
	/**
	 * Crea la instancia unica de la clase GPMCache si aun no existe.
	 */
	private static synchronized void createInstance(){
		gpmLog.log("GPMCache:createInstance()");
		// Checked again under the class lock so concurrent first calls create only one instance.
		if (gpmCacheInstance == null) {
			gpmCacheInstance = new GPMCache();
		}
	}
	
	/**
	 * Obtiene una instancia de tipo GPMCache.
	 * @return GPMCache objeto con la instancia de la cache.
	 */
	public static GPMCache getInstance(){
		// Every call replaces the static logger; this also assigns the logger the constructor
		// needs before createInstance runs.
		gpmLog = new GPMLog(null, GPMLog.LOGGIN_LOG4J);
		gpmLog.log("GPMCache:getInstance()");
		if(gpmCacheInstance == null){
			createInstance();
		}
		return gpmCacheInstance;
	}
	
	/**
	 * Busca en cache un objeto con la clave enviada como parametro.
	 * @param gpmCacheObjectName String nombre de la clave del objeto a buscar en cache.
	 * @param className String nombre de la clase que carga el objeto en cache.
	 * @param methodName String nombre del metodo de carga del objeto en cache.
	 * @param methodArguments Object[] arreglo de los argumentos que se le envian al metodo que carga el objeto en cache.
	 * @param methodArgumentsTypes Class[] arreglo de los tipos de datos de los argumentos que se le envian al metodo que carga el objeto en cache.
	 * @return Object objeto obtenido en cache.
	 */
	@SuppressWarnings("unchecked")
	public Object getGPMCacheObject(String gpmCacheObjectName, String className, String methodName, Object[] methodArguments, Class[] methodArgumentsTypes){
		gpmLog.log(new StringBuffer("GPMCache:getGPMCacheObject(").append(gpmCacheObjectName).append(", ").append(className).append(", ").append(methodName).append(", ").append(methodArguments).append(", ").append(methodArgumentsTypes).append(")").toString());
		// A key mapped to null counts as a miss, so a stored null triggers the loader on every
		// call.
		if(gpmCacheMap.get(gpmCacheObjectName) == null){
			Object classObject = null;
			try {
				classObject = Class.forName(className).newInstance();
				// The loader's return value is discarded; the loader must put the object into this
				// cache itself, or the lookup below returns null.
				classObject.getClass().getMethod(methodName, methodArgumentsTypes).invoke(classObject, methodArguments);
			} catch (ClassNotFoundException e) {
				// Any loading failure prints the stack trace and continues, so the caller gets
				// whatever the second lookup finds, usually null.
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
		return gpmCacheMap.get(gpmCacheObjectName);
	}
	
	/**
	 * Busca en cache un objeto con la clave enviada como parametro.
	 * @param gpmCacheObjectName String nombre de la clave del objeto a buscar en cache.
	 * @param className String nombre de la clase que carga el objeto en cache.
	 * @param methodName String nombre del metodo de carga del objeto en cache.
	 * @return Object objeto obtenido en cache.
	 */
	public Object getGPMCacheObject(String gpmCacheObjectName, String className, String methodName){
		gpmLog.log(new StringBuffer("GPMCache:getGPMCacheObject(").append(gpmCacheObjectName).append(", ").append(className).append(", ").append(methodName).append(")").toString());
		// A null parameter-type array makes getMethod look up a no-argument method, and a null
		// argument array invokes it with no arguments.
		return getGPMCacheObject(gpmCacheObjectName, className, methodName, null, null);
	}
	
	/**
	 * Agrega un objeto en cache colocando la clave enviada como parametro.
	 * @param gpmCacheObjectName String nombre de la clave del objeto a buscar en cache.
	 * @param gpmCacheObjectValue Object objeto a colocar en cache.
	 * @return void.
	 */
	@SuppressWarnings("unchecked")
	public void setGPMCacheObject(String gpmCacheObjectName, Object gpmCacheObjectValue){
		gpmLog.log(new StringBuffer("GPMCache:setGPMCacheObject(").append(gpmCacheObjectName).append(", ").append(gpmCacheObjectValue).append(")").toString());
		gpmCacheMap.put(gpmCacheObjectName, gpmCacheObjectValue);
	}
	
	/**
	 * Agrega objetos a la cache de GPM.
	 * @param gpmCacheMap Map Mapa que contiene los objetos a agregar.
	 * @return void.
	 */
	@SuppressWarnings("unchecked")
	public void addGPMCacheMap(Map gpmCacheMap){
		gpmLog.log(new StringBuffer("GPMCache:addGPMCacheMap(").append(gpmCacheMap).append(")").toString());
		Set gpmCacheMapSet = gpmCacheMap.keySet();
		Iterator gpmCacheMapIterator = gpmCacheMapSet.iterator();
		String key = null;
		while(gpmCacheMapIterator.hasNext()){
			key = (String)gpmCacheMapIterator.next();
			// Qualified with the class name because the parameter shadows the static field; keys
			// must be Strings, and existing entries with the same key are overwritten.
			GPMCache.gpmCacheMap.put(key, gpmCacheMap.get(key));
		}
	}
	
	/**
	 * Elimina el cache de GPM.
	 * @return void.
	 */
	@SuppressWarnings("unchecked")
	public void deleteCache(){
		gpmLog.log("GPMCache:deleteCache()");
		// The next getInstance builds a new instance; an instance obtained earlier goes on with an
		// empty map.
		gpmCacheInstance = null;
		gpmCacheMap = new GPMHashMapCache();
	}
}
