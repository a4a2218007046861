/*
 * Sends mail through GPMEmailSender to a GreenMail SMTP server started fresh for each test, then
 * reads the stored messages back from its mailboxes. mail() builds a GPMEmailData with the
 * server's host and port, a sender, recipients, a subject and text. Tests add a cc, an HTML file,
 * file or URL attachments, or a login. Each message is a multipart whose first part is the body
 * and whose later parts are the attachments in the order given. Failures to connect, log in or
 * read an attachment come out as GPMException.
 */
package com.ralverio.gpm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.ralverio.gpm.util.exceptions.GPMException;
import com.ralverio.gpm.util.helper.GPMEmailData;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.Scanner;

import javax.mail.BodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * GreenMail on 127.0.0.1:3025 stands in for the SMTP server.
 */
public class GPMEmailSenderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private GreenMail greenMail;

	@Before
	public void startServer() {
		// A new server for each test starts with every mailbox empty, which single relies on.
		greenMail = new GreenMail(ServerSetupTest.SMTP);
		greenMail.start();
	}

	@After
	public void stopServer() {
		greenMail.stop();
	}

	private static GPMEmailData mail(String to, String text) {
		GPMEmailData data = new GPMEmailData();
		data.setSmtpHost("127.0.0.1");
		data.setSmtpPort(String.valueOf(ServerSetupTest.SMTP.getPort()));
		data.setDebug("false");
		data.setFromEmail("gpm@from.test");
		data.setToEmail(to);
		data.setSubject("Asunto");
		data.setText(text);
		return data;
	}

	private File file(String name, String content) throws Exception {
		File file = folder.newFile(name);
		Files.write(file.toPath(), content.getBytes("UTF-8"));
		return file;
	}

	private static BodyPart part(MimeMessage message, int index) throws Exception {
		return ((MimeMultipart) message.getContent()).getBodyPart(index);
	}

	/**
	 * \\A matches only at the start of input, so the scanner's one token is the whole stream.
	 */
	private static String text(BodyPart part) throws Exception {
		InputStream in = part.getInputStream();
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	/**
	 * Exactly one message must be in the mailbox, so a duplicate delivery or a rejected attempt
	 * that still got through fails here.
	 */
	private MimeMessage single(String email) throws Exception {
		GreenMailUser user = greenMail.getManagers().getUserManager().getUserByEmail(email);
		List<StoredMessage> messages = greenMail.getManagers().getImapHostManager().getInbox(user).getMessages();
		assertEquals(1, messages.size());
		return messages.get(0).getMimeMessage();
	}

	@Test
	public void sendTextReachesEachToAndCcMailbox() throws Exception {
		// A comma-separated To list reaches each address, and the cc address gets a third copy.
		GPMEmailData data = mail("uno@a.test,dos@b.test", "Hola mundo");
		data.setCcEmail("tres@c.test");
		new GPMEmailSender().send(data);
		for (String email : new String[] { "uno@a.test", "dos@b.test", "tres@c.test" }) {
			MimeMessage message = single(email);
			assertEquals("Asunto", message.getSubject());
			// The plain text is the first part of the multipart and reads back as a String.
			assertEquals("Hola mundo", part(message, 0).getContent());
		}
	}

	@Test
	public void sendHtmlFileSendsItsContentAsHtml() throws Exception {
		// The text is null here, and the HTML file's content becomes the body, sent as text/html.
		GPMEmailData data = mail("uno@a.test", null);
		data.setHtmlFile(file("welcome.html", "<h1>Bienvenido</h1>").getPath());
		new GPMEmailSender().send(data);
		BodyPart body = part(single("uno@a.test"), 0);
		assertTrue(body.getContentType(), body.isMimeType("text/html"));
		assertEquals("<h1>Bienvenido</h1>", body.getContent());
	}

	@Test
	public void sendWithFileAdjAttachesEachFileUnderItsGivenName() throws Exception {
		String[] files = { file("a.txt", "contenido a").getPath(), file("b.txt", "contenido b").getPath() };
		// Paths and attachment names pair by position, so the first file goes out under the first
		// name.
		new GPMEmailSender().sendWithFileAdj(mail("uno@a.test", "Adjuntos"), files, new String[] { "primero.txt", "segundo.txt" });
		MimeMessage message = single("uno@a.test");
		// Part 0 is the text body, so attachments start at index 1.
		assertEquals("primero.txt", part(message, 1).getFileName());
		assertEquals("contenido a", text(part(message, 1)));
		assertEquals("segundo.txt", part(message, 2).getFileName());
		assertEquals("contenido b", text(part(message, 2)));
	}

	@Test
	public void sendWithURLAdjAttachesTheURLContent() throws Exception {
		// A file: URL lets the URL attachment be read with no network.
		String url = file("remoto.txt", "desde url").toURI().toURL().toString();
		new GPMEmailSender().sendWithURLAdj(mail("uno@a.test", "URL"), url, "adjunto.txt");
		BodyPart attachment = part(single("uno@a.test"), 1);
		assertEquals("adjunto.txt", attachment.getFileName());
		assertEquals("desde url", text(attachment));
	}

	@Test
	public void loginIsUsedWhenSmtpAuthIsTrue() throws Exception {
		// Registers a GreenMail user whose address and login are both the sender's address, with
		// the password the second attempt uses.
		greenMail.setUser("gpm@from.test", "gpm@from.test", "secreto");
		GPMEmailData data = mail("uno@a.test", "Con login");
		// With smtpAuth true the sender logs in, so the wrong password ends in GPMException, and
		// the later single check shows that nothing was delivered.
		data.setSmtpAuth("true");
		data.setFromPassword("equivocada");
		try {
			new GPMEmailSender().send(data);
			fail("a wrong password was accepted");
		} catch (GPMException expected) {
		}
		data.setFromPassword("secreto");
		new GPMEmailSender().send(data);
		assertEquals("Con login", part(single("uno@a.test"), 0).getContent());
	}

	@Test
	public void eachSendGoesToItsOwnServer() throws Exception {
		// Binding to port 0 and then closing the socket gives a local port with nothing listening
		// on it.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		closed.close();
		GPMEmailData elsewhere = mail("uno@a.test", "Otro servidor");
		elsewhere.setSmtpPort(String.valueOf(closed.getLocalPort()));
		try {
			// This send must fail on the closed port; reusing a session from an earlier send would
			// have reached GreenMail instead.
			new GPMEmailSender().send(elsewhere);
			fail("the mail went to the server of an earlier send");
		} catch (GPMException expected) {
		}
		new GPMEmailSender().send(mail("uno@a.test", "Este servidor"));
		assertEquals("Este servidor", part(single("uno@a.test"), 0).getContent());
	}

	@Test(expected = GPMException.class)
	public void missingAttachmentFileEndsInGPMException() throws Exception {
		// The attachment path does not exist, so sendWithFileAdj, in its single path and single
		// name form, throws GPMException.
		new GPMEmailSender().sendWithFileAdj(mail("uno@a.test", "Falta"), new File(folder.getRoot(), "no-existe.txt").getPath(), "x.txt");
	}
}
