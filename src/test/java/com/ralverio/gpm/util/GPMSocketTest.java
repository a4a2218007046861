/*
 * Tests GPMSocket.sendSocketSOAPMessage against a one-connection server on a background thread.
 * The server records the request's header lines and body, sends a fixed HTTP answer, then keeps
 * reading until the client closes, unless the request asked to close. The client must post to the
 * given path with Host and Content-Length headers and return the answer's lines, each ending in
 * \n. A port with no listener must end in GPMException.
 */
package com.ralverio.gpm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralverio.gpm.util.exceptions.GPMException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

/**
 * The SOAP service is a ServerSocket on 127.0.0.1 that the test runs. Like an HTTP/1.1 server, it
 * keeps the connection open after answering unless the request asks to close it.
 */
public class GPMSocketTest {

	/**
	 * 25 is the byte length of the XML after the blank line.
	 */
	private static final String ANSWER = "HTTP/1.1 200 OK\r\nContent-Type: text/xml\r\nContent-Length: 25\r\n\r\n<respuesta>ok</respuesta>";

	@Test(timeout = 5000)
	public void sendSocketSOAPMessagePostsTheEnvelopeAndReturnsTheAnswer() throws Exception {
		GPMSQLData data = GPMDataTest.sqlData();
		// ñ takes two bytes in UTF-8, so the byte length exceeds the character count and a
		// Content-Length counted in characters would not match.
		data.setWhere("a\u00f1o=2026");
		final String soap = data.soap();
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		ExecutorService service = Executors.newSingleThreadExecutor();
		Future<List<String>> received = service.submit(new Callable<List<String>>() {
			public List<String> call() throws Exception {
				List<String> lines = new ArrayList<String>();
				Socket socket = server.accept();
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
				String line;
				// Headers end at the first empty line; the body is then read by character count,
				// which here is the soap string's length.
				while ((line = in.readLine()) != null && line.length() > 0) {
					lines.add(line);
				}
				char[] body = new char[soap.length()];
				int read = 0;
				while (read < body.length) {
					read += in.read(body, read, body.length - read);
				}
				lines.add(new String(body));
				OutputStream out = socket.getOutputStream();
				out.write(ANSWER.getBytes("UTF-8"));
				// Without Connection: close the server waits for the client to close first. A
				// client that read to the end of the stream would then hang until the 5-second
				// test timeout.
				if (!lines.contains("Connection: close")) {
					socket.setSoTimeout(10000);
					while (in.read() != -1) {
					}
				}
				socket.close();
				return lines;
			}
		});
		int port = server.getLocalPort();
		// The caller passes Content-Length to GPMSocket as the UTF-8 byte count of the soap text.
		String contentLength = String.valueOf(soap.getBytes("UTF-8").length);
		String answer = new GPMSocket("127.0.0.1", port, "/servicio", contentLength).sendSocketSOAPMessage(soap);
		List<String> lines = received.get();
		service.shutdown();
		server.close();

		assertEquals("POST /servicio HTTP/1.1", lines.get(0));
		assertTrue(lines.toString(), lines.contains("Host: 127.0.0.1:" + port));
		assertTrue(lines.toString(), lines.contains("Content-Length: " + contentLength));
		assertEquals(soap, lines.get(lines.size() - 1));
		// The answer comes back line by line with its CRLF endings replaced by \n, and the body
		// line gets a \n too.
		assertEquals("HTTP/1.1 200 OK\nContent-Type: text/xml\nContent-Length: 25\n\n<respuesta>ok</respuesta>\n", answer);
	}

	@Test
	public void sendingWhereNothingListensEndsInGPMException() throws Exception {
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = closed.getLocalPort();
		closed.close();
		try {
			new GPMSocket("127.0.0.1", port, "/servicio", "0").sendSocketSOAPMessage("<x/>");
			fail("a refused connection gave an answer");
		} catch (GPMException expected) {
		}
	}
}
