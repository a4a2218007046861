/*
 * Tests the shared GPMCache from getInstance(). Values set directly or added through a map come
 * back without the loader being used. A miss calls the named class and method by reflection, with
 * or without arguments, and returns what that method stored under the key. deleteCache leaves the
 * next instance empty.
 */
package com.ralverio.gpm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class GPMCacheTest {

	/**
	 * Neither load method returns anything; each stores its value in the cache under the key the
	 * test then asks for, which is how a miss gets filled.
	 */
	public static class Loader {
		public void load() {
			GPMCache.getInstance().setGPMCacheObject("sinArgumentos", "cargado");
		}

		public void load(String value) {
			GPMCache.getInstance().setGPMCacheObject("conArgumentos", value);
		}
	}

	@Test
	public void setObjectsAreFoundWithoutTheLoader() {
		GPMCache cache = GPMCache.getInstance();
		cache.setGPMCacheObject("clave", "valor");
		Map map = new HashMap();
		map.put("a", Integer.valueOf(1));
		cache.addGPMCacheMap(map);
		// The loader class name cannot be found, so these hits show that a present key never needs
		// the loader.
		assertEquals("valor", cache.getGPMCacheObject("clave", "no.Existe", "load"));
		assertEquals(Integer.valueOf(1), cache.getGPMCacheObject("a", "no.Existe", "load"));
	}

	@Test
	public void aMissIsLoadedByTheLoaderClass() {
		GPMCache cache = GPMCache.getInstance();
		assertEquals("cargado", cache.getGPMCacheObject("sinArgumentos", Loader.class.getName(), "load"));
		assertEquals("dato", cache.getGPMCacheObject("conArgumentos", Loader.class.getName(), "load", new Object[] { "dato" }, new Class[] { String.class }));
		// A miss whose loader class cannot be found gives null, not an exception.
		assertNull(cache.getGPMCacheObject("otraClave", "no.Existe", "load"));
	}

	@Test
	public void deleteCacheLeavesAnEmptyCacheForTheNextInstance() {
		GPMCache.getInstance().setGPMCacheObject("borrar", "valor");
		GPMCache.getInstance().deleteCache();
		assertNull(GPMCache.getInstance().getGPMCacheObject("borrar", "no.Existe", "load"));
	}
}
