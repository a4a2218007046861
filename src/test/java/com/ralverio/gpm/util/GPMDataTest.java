/*
 * Checks three renderings of a GPMSQLData with where and page number set. print gives the class
 * name and then name=value for each field with a getter. xml gives one child element per field.
 * soap puts that same element as the first child of a SOAP envelope's Body. GPMSocketTest reuses
 * sqlData.
 */
package com.ralverio.gpm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GPMDataTest {

	private static final String SOAP_ENVELOPE = "http://schemas.xmlsoap.org/soap/envelope/";

	static GPMSQLData sqlData() {
		GPMSQLData data = new GPMSQLData();
		data.setWhere("id=1");
		data.setNumberOfPage(2);
		return data;
	}

	private static Document parse(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Namespace awareness lets the envelope's namespace URI and local name be checked.
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	private static String value(Element element, String name) {
		return element.getElementsByTagName(name).item(0).getTextContent();
	}

	private static void assertSqlData(Element element) {
		assertEquals("GPMSQLData", element.getTagName());
		assertEquals("id=1", value(element, "where"));
		assertEquals("2", value(element, "numberOfPage"));
		// The unset orderBy is an empty element in XML, while print shows it as null.
		assertEquals("", value(element, "orderBy"));
		// serialVersionUID is not written as an element.
		assertEquals(0, element.getElementsByTagName("serialVersionUID").getLength());
	}

	@Test
	public void printShowsEachFieldWithAGetter() {
		String print = sqlData().print();
		assertEquals(0, print.indexOf("com.ralverio.gpm.util.GPMSQLData["));
		assertTrue(print, print.contains("numberOfPage=2") && print.contains("where=id=1") && print.contains("orderBy=null"));
	}

	@Test
	public void xmlHoldsAnElementPerField() throws Exception {
		assertSqlData(parse(sqlData().xml()).getDocumentElement());
	}

	@Test
	public void soapHoldsTheDataElementInsideTheEnvelopeBody() throws Exception {
		Element envelope = parse(sqlData().soap()).getDocumentElement();
		assertEquals(SOAP_ENVELOPE, envelope.getNamespaceURI());
		assertEquals("Envelope", envelope.getLocalName());
		Element body = (Element) envelope.getElementsByTagNameNS(SOAP_ENVELOPE, "Body").item(0);
		// getFirstChild expects the data element to come straight after the Body tag, with no
		// whitespace text before it.
		assertSqlData((Element) body.getFirstChild());
	}
}
