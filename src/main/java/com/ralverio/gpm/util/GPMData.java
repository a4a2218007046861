package com.ralverio.gpm.util;

import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Clase padre de los objetos de datos de negocio.
 * 
 * Todos los objetos que manejan información que pueda ser parseada, ingresada en base de datos o ser enviada a otra capa del servidor deben estender la clase GPMData.
 */
public class GPMData implements Serializable{
	
	/**
	 * Llave de serializacion de la clase.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Espacio de nombres del sobre SOAP 1.1.
	 */
	private static final String SOAP_ENVELOPE_NAMESPACE = "http://schemas.xmlsoap.org/soap/envelope/";
	
	/**
	 * Mapa de Atributos del Objeto.
	 */
	protected Map mapAttributes;
	
	/**
	 * Componente para registro de log.
	 */
	protected GPMLog gpmLog = new GPMLog(this.getClass(), GPMLog.LOGGIN_LOG4J);
	
	/**
	 * Constructor de la clase GPMData.
	 */
	public GPMData(){
		//inicia el mapa de atributos del objeto.
		mapAttributes = new HashMap(); 
	}
	
	/**
	 * Obtiene los atributos y valores de la clase que extiende de GPMData.
	 * @return String StringBuffer con los ataributos y valores del Objeto que hereda de GPMData.
	 */
	public String print(){
		gpmLog.log(new StringBuffer(this.getClass().getName()).append(":print()").toString());
		StringBuffer gpmDataPrint = new StringBuffer();
		Class classData = null;
		try {
			// Resolves the runtime subclass, so the fields printed are those of the concrete data
			// class.
			classData = Class.forName(this.getClass().getName());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		if(classData != null){
			// Only fields declared on that class itself, not inherited ones such as mapAttributes;
			// their order is not guaranteed.
			Field[] fields = classData.getDeclaredFields();
			Method method = null;
			gpmDataPrint.append(this.getClass().getName());
			gpmDataPrint.append("[");
			for (int i = 0; i < fields.length; i++) {
				method = null;
				String methodName = fields[i].getName();
				// Example: field "amount" gives getter name "getAmount"; getters named "is..." are
				// not found.
				methodName = new StringBuffer("get").append(methodName.substring(0, 1).toUpperCase()).append(methodName.substring(1, methodName.length())).toString();
				try {
					// Only getters declared on the same class are found; a field without one is
					// skipped after its stack trace is printed.
					method = classData.getDeclaredMethod(methodName, null);
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
				if(method != null){
					gpmDataPrint.append(fields[i].getName());
					gpmDataPrint.append("=");
					try {
						// The getter is invoked without setAccessible, so a non-public getter ends
						// in IllegalAccessException and prints no value.
						gpmDataPrint.append(method.invoke(this, null));
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
					if((i+1) < fields.length){
						gpmDataPrint.append(", ");
					}
				}
			}
			// When the last field has no getter, the separator left after the field before it is
			// taken off.
			if(method == null && gpmDataPrint.toString().endsWith(", ")){
				gpmDataPrint.setLength(gpmDataPrint.length() - 2);
			}
			gpmDataPrint.append("]");
		}
		return gpmDataPrint.toString();
	}
	
	/**
	 * Retorna un String codificado como DOM.
	 * @return String objeto de tipo String codificado como DOM.
	 */
	public String xml(){
		gpmLog.log(new StringBuffer(this.getClass().getName()).append(":xml()").toString());
		String gpmDataXML = null;
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			document.appendChild(createDataElement(document));
			gpmDataXML = transform(document);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gpmDataXML;
	}
	
	/**
	 * Retorna un String codificado como SOAP.
	 * @return String objeto de tipo String codificado como SOAP.
	 */
	public String soap(){
		gpmLog.log(new StringBuffer(this.getClass().getName()).append(":soap()").toString());
		String gpmDataSOAP = null;
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element envelope = document.createElementNS(SOAP_ENVELOPE_NAMESPACE, "soapenv:Envelope");
			Element body = document.createElementNS(SOAP_ENVELOPE_NAMESPACE, "soapenv:Body");
			body.appendChild(createDataElement(document));
			envelope.appendChild(body);
			document.appendChild(envelope);
			gpmDataSOAP = transform(document);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gpmDataSOAP;
	}
	
	/**
	 * Crea el elemento con los atributos y valores de la clase que extiende de GPMData, los mismos
	 * que muestra print().
	 * @param document Document documento en el que se crea el elemento.
	 * @return Element elemento con el nombre de la clase y un elemento por atributo.
	 * @throws Exception.
	 */
	private Element createDataElement(Document document) throws Exception {
		Class classData = this.getClass();
		Element dataElement = document.createElement(classData.getSimpleName());
		Field[] fields = classData.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			String fieldName = fields[i].getName();
			String methodName = new StringBuffer("get").append(fieldName.substring(0, 1).toUpperCase()).append(fieldName.substring(1)).toString();
			Method method = null;
			try {
				method = classData.getDeclaredMethod(methodName, null);
			} catch (NoSuchMethodException e) {
				continue;
			}
			Element fieldElement = document.createElement(fieldName);
			Object value = method.invoke(this, null);
			if (value != null) {
				fieldElement.setTextContent(String.valueOf(value));
			}
			dataElement.appendChild(fieldElement);
		}
		return dataElement;
	}
	
	/**
	 * Serializa el documento.
	 * @param document Document documento a serializar.
	 * @return String documento como texto.
	 * @throws TransformerException.
	 */
	private String transform(Document document) throws TransformerException {
		StringWriter writer = new StringWriter();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(writer));
		return writer.toString();
	}
	
	/**
	 * Obtiene el mapa de atributos.
	 * @return Map mapa de atributos del objeto.
	 */
	public Map getMapAttributes() {
		gpmLog.log(new StringBuffer(this.getClass().getName()).append(":getMapAttributes()").toString());
		// Returns the live map, so changes made by the caller are seen by this object.
		return mapAttributes;
	}
	/**
	 * Inicializa el mapa de atributos.
	 * @param mapAttributes Map mapa de atributos del objeto.
	 */
	public void setMapAttributes(Map mapAttributes) {
		gpmLog.log(new StringBuffer(this.getClass().getName()).append(":setMapAttributes()").toString());
		// Stores the given map itself, including null, in place of the one created in the
		// constructor.
		this.mapAttributes = mapAttributes;
	}
}
