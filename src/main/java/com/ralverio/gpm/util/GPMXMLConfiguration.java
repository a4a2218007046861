/*
 * Wraps an Apache Commons Configuration XMLConfiguration whose DOM parser has external general and
 * parameter entities switched off. A caller first loads the XML, either from a path with
 * loadClassLoaderXMLConfigurator or from a stream with loadInputStreamXMLConfigurator, and then
 * reads values with getProperty or counts repeated keys with getNumeroPropiedades. Both loaders
 * return this on success, so calls can be chained, but they return null after printing the stack
 * trace when loading throws, so the caller must check the result. Each call logs its own name and
 * its argument.
 */
package com.ralverio.gpm.util;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.configuration.XMLConfiguration;

public class GPMXMLConfiguration {

	/**
	 * Log de la clase
	 */
	private GPMLog gpmLog = new GPMLog(getClass(), GPMLog.LOGGIN_LOG4J);
	private XMLConfiguration xmlConfigurator;

	public GPMXMLConfiguration() {
		xmlConfigurator = new XMLConfiguration();
		// Parser XML sin resolucion de entidades externas
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);
			// If the factory rejects a feature, the exception is only printed and no document
			// builder is set on the configurator.
			xmlConfigurator.setDocumentBuilder(factory.newDocumentBuilder());
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Carga la configuracion XML desde la ruta indicada
	 * 
	 * @param configFile
	 **/
	public GPMXMLConfiguration loadClassLoaderXMLConfigurator(String configFile) {
		gpmLog = new GPMLog(getClass(), GPMLog.LOGGIN_LOG4J);
		gpmLog.log(
				new StringBuffer("GPMXMLConfiguration:loadClassLoaderXMLConfigurator(")
						.append(configFile).append(")").toString());
		try {
			this.xmlConfigurator.load(configFile);
			return this;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Carga la configuracion XML desde el InputStream indicado y lo cierra
	 * 
	 * @param inputStream
	 **/
	public GPMXMLConfiguration loadInputStreamXMLConfigurator(InputStream inputStream) {
		gpmLog = new GPMLog(getClass(), GPMLog.LOGGIN_LOG4J);
		gpmLog.log(
				new StringBuffer("GPMXMLConfiguration:loadInputStreamXMLConfigurator(")
						.append(inputStream).append(")").toString());
		try {
			xmlConfigurator.load(inputStream);
			inputStream.close();
			return this;
		} catch (Exception e) {
			e.printStackTrace();
			// The stream is closed also when load fails.
			try {
				inputStream.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return null;
		}
	}

	public String getProperty(String property) {
		gpmLog.log(
				new StringBuffer("GPMXMLConfiguration:getProperty(")
						.append(property).append(
								")").toString());

		String returnProperty = null;
		if (property != null) {
			returnProperty = this.xmlConfigurator.getString(property);
		}
		return returnProperty;
	}
	
	public int getNumeroPropiedades(String property) {
		gpmLog.log(
				new StringBuffer("GPMXMLConfiguration:getNumeroPropiedades(")
						.append(property).append(
								")").toString());

		int returnNumeroPropiedades = 0;
		if (property != null) {
			// getMaxIndex gives the highest index of the key, or -1 when it is absent, so adding
			// one yields the count: three matching elements give index 2 and return 3, and a
			// missing key returns 0.
			returnNumeroPropiedades = this.xmlConfigurator.getMaxIndex(property);
			returnNumeroPropiedades++;
		}
		return returnNumeroPropiedades;
	}
}
