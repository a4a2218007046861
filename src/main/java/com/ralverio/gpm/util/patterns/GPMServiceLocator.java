package com.ralverio.gpm.util.patterns;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class GPMServiceLocator {
    private InitialContext initialContext;

    private Map cacheMap;

    private static GPMServiceLocator gpmServiceLocator = null;

    /**
     * constructor.
     * @throws NamingException .
     */
    private GPMServiceLocator() throws NamingException {
        this.initialContext = new InitialContext();
        // The single instance is shared by all threads, so the cache map is synchronized.
        this.cacheMap = Collections.synchronizedMap(new HashMap());
    }

    /**
     * Retorna instancia del Locator.
     * @return GPMServiceLocator.
     */
    public static synchronized GPMServiceLocator getInstance() {
        // If construction fails, the field stays null and the next call tries again.
        if (gpmServiceLocator == null) {
            try {
                // The JVM-wide default locale is set only after the context is created, and only
                // once.
                gpmServiceLocator = new GPMServiceLocator();
                // El locator configura el locale por defecto en español.
                Locale.setDefault(new Locale("es"));
            } catch (NamingException e) {
                // Failures become unchecked, so callers of getInstance need not handle
                // NamingException.
                throw new RuntimeException("No es posible encontrar el servicio: ", e);
            } catch (NullPointerException e) {
                throw new RuntimeException("No es posible encontrar el servicio: ", e);
            }
        }
        return gpmServiceLocator;
    }

    /**
     * Busca el servicio por su nombre JNDI.
     * @param jndiName
     * @return Object - Servicio encontrado.
     * @throws NamingException .
     */
    private Object lookup(String jndiName) throws NamingException {
        Object cachedObj = this.cacheMap.get(jndiName);

        // Si no se encuentra en cache del Locator, se solicita al contexto.
        if (cachedObj == null) {
            // A null result is cached as null, so that name is looked up again on every call.
            cachedObj = this.initialContext.lookup(jndiName);
            this.cacheMap.put(jndiName, cachedObj);
        }
        return cachedObj;
    }

    /**
     * Busca el servicio por su nombre.
     * @param name nombre JNDI del servicio
     * @return Object - Servicio encontrado.
     * @throws NamingException .
     */
    public Object getService(String name) throws NamingException {
        return this.lookup(name);
    }
}
