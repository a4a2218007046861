package com.ralverio.gpm.util;

import com.ralverio.gpm.util.exceptions.GPMException;
import com.ralverio.gpm.util.helper.GPMEmailData;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.activation.URLDataSource;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * The object <code>GPMEmailSender</code> contains the methods for send emails
 * <br/>
 * <br/>
 * <b>Sends an email described by the email data</b>
 * 
 * <pre>
 * try{
 *     GPMEmailSender gpmEmail=new GPMEmailSender();
 *         gpmEmail.send(gpmEmailData);
 * }catch(GPMException gpmEx){
 * 	  	...
 * }
 * </pre>
 * 
 * <br/>
 * <b>Sends an email passing the path of local File attachment.</b>
 * 
 * <pre>
 * try{
 *     GPMEmailSender gpmEmail=new GPMEmailSender();
 *         gpmEmail.sendWithFileAdj(gpmEmailData, rootLocalFile, fileName);
 * }catch(GPMException gpmEx){
 * 	  	...
 * }
 * </pre>
 * 
 * <br/>
 * <b>Sends an email passing File attachments.</b>
 * 
 * <pre>
 * try{
 *     GPMEmailSender gpmEmail=new GPMEmailSender();
 *         gpmEmail.sendWithFileAdj(gpmEmailData, attachedFiles, attachedNames);
 * }catch(GPMException gpmEx){
 *       ...
 * }
 * </pre>
 * 
 * <br/>
 * <b>Sends an email passing the URL of a file attachment.</b>
 * 
 * <pre>
 * try{
 *     GPMEmailSender gpmEmail=new GPMEmailSender();
 *         gpmEmail.sendWithURLAdj(gpmEmailData, urlFile, fileName);
 * }catch(GPMException gpmEx){
 * 	  	...
 * }
 * </pre>
 * 
 */

public class GPMEmailSender {

	private GPMLog gpmLog = new GPMLog(getClass(), GPMLog.LOGGIN_LOG4J);

	/**
	 * Constructor
	 */
	public GPMEmailSender() {
		gpmLog.log("GPMEmailSender:print()");
	}

	/**
	 * Permit send a few email options
	 * 
	 * @see GPMEmailData
	 * 
	 * @param gpmEmailData
	 * @throws GPMException
	 */
	public void send(GPMEmailData gpmEmailData) throws GPMException {
		gpmLog.log(new StringBuffer("GPMEmailSender:send(").append(
				gpmEmailData).append(")").toString());

		MimeMultipart mp = new MimeMultipart();

		Properties props = new Properties();

		// A null gpmEmailData sends nothing and raises no error.
		if (gpmEmailData != null) {
			if (gpmEmailData.getSmtpHost() != null) {
				// Without a host, the JavaMail default for mail.smtp.host applies.
				props.put("mail.smtp.host", gpmEmailData.getSmtpHost());
			}
			if (gpmEmailData.getSmtpPort() != null) {
				props.put("mail.smtp.port", gpmEmailData.getSmtpPort());
			}
			if (gpmEmailData.getSmtpAuth() != null) {
				props.put("mail.smtp.auth", gpmEmailData.getSmtpAuth());
			}
			// Each send gets its own session, so the host and port of this call are the ones used.
			Session session = Session.getInstance(props, null);
			if (gpmEmailData.getDebug() != null) {
				// Only "true", in any case, turns debugging on.
				session.setDebug(Boolean.valueOf(gpmEmailData.getDebug())
						.booleanValue());
			}

			try {
				// Creates the message for the session.
				MimeMessage msg = new MimeMessage(session);
				// Sets the email address to send the email from.
				if (gpmEmailData.getFromEmail() != null) {
					msg.setFrom(new InternetAddress(gpmEmailData.getFromEmail()));
				}
				// Sets the email address to send the email to.
				if (gpmEmailData.getToEmail() != null) {
					// The string is parsed as an address list, so TO also takes several
					// comma-separated addresses.
					msg.setRecipients(Message.RecipientType.TO, gpmEmailData
							.getToEmail());
				}
				// Sets the email address(s) to send a copy of the email to.
				// Multiple addresses can be separated by a comma.
				if (gpmEmailData.getCcEmail() != null) {
					msg.setRecipients(Message.RecipientType.CC, gpmEmailData
							.getCcEmail());
				}
				// Sets the email address(s) to send a blind copy of the email
				// to.
				// Multiple addresses can be separated by a comma.
				if (gpmEmailData.getBccEmail() != null) {
					msg.setRecipients(Message.RecipientType.BCC, gpmEmailData
							.getBccEmail());
				}
				// Sets the subject text of the email.
				if (gpmEmailData.getSubject() != null) {
					msg.setSubject(gpmEmailData.getSubject());
				}
				// Sets the email send date
				msg.setSentDate(new Date());

				// Creates the body part of the message.
				MimeBodyPart mbp = new MimeBodyPart();
				// Sets the Mime type of the email message.
				if (gpmEmailData.getHtmlFile() != null) {
					// The body is the content of the HTML file first, then of the text file, then
					// the text. A missing file, or all three null, fails the send with GPMException.
					mbp.setContent(new String(Files.readAllBytes(Paths.get(gpmEmailData.getHtmlFile()))),
							"text/html");
				} else if (gpmEmailData.getTextFile() != null) {
					mbp.setText(new String(Files.readAllBytes(Paths.get(gpmEmailData.getTextFile()))));
				} else {
					mbp.setText(gpmEmailData.getText().toString());
				}
				mp.addBodyPart(mbp);

				msg.setContent(mp);
				// Sends the email in the form
				if ("true".equals(gpmEmailData.getSmtpAuth())) {
					Transport.send(msg, gpmEmailData.getFromEmail(), gpmEmailData.getFromPassword());
				} else {
					Transport.send(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Only the message and the caught exception's cause are passed on, not the
				// exception itself.
				throw new GPMException(e.getMessage(), e.getCause());
			}
		}
	}

	/**
	 * Permit send a few email options, include one attachment given by the
	 * local path of the file
	 * 
	 * @see GPMEmailData
	 * 
	 * @param gpmEmailData
	 * @param rootLocalFile
	 * @param fileName
	 * @throws GPMException
	 */
	public void sendWithFileAdj(GPMEmailData gpmEmailData,
			String rootLocalFile, String fileName) throws GPMException {
		// Initialized object for the attached file.
		File file[] = new File[1];
		// rootLocalFile is the full path of the file, and fileName is the name the attachment
		// carries in the mail.
		file[0] = new File(rootLocalFile);
		String fileNames[] = new String[1];
		fileNames[0] = fileName;

		sendWithFileAdj(gpmEmailData, file, fileNames);
	}

	/**
	 * Permit send a few email options
	 * 
	 * @see GPMEmailData
	 * 
	 * @param gpmEmailData
	 * @param attachedFiles
	 * @param attachedNames
	 * @throws GPMException
	 */
	public void sendWithFileAdj(GPMEmailData gpmEmailData,
			String[] attachedFiles, String[] attachedNames)
			throws GPMException {
		// A null attachedFiles throws NullPointerException here, outside the GPMException
		// handling.
		File localFile[] = new File[attachedFiles.length]; 
		for (int i = 0; i < attachedFiles.length; i++) {
			// Initialized object for the attached file.
			localFile[i] = new File(attachedFiles[i]);
		}

		sendWithFileAdj(gpmEmailData, localFile, attachedNames);
	}

	/**
	 * Permit send a few email options
	 * 
	 * @see GPMEmailData
	 * 
	 * @param gpmEmailData
	 * @param attachedFiles
	 * @param attachedNames
	 * @throws GPMException
	 */
	public void sendWithFileAdj(GPMEmailData gpmEmailData,
			File[] attachedFiles, String[] attachedNames)
			throws GPMException {
		gpmLog.log(new StringBuffer("GPMEmailSender:send(").append(
				gpmEmailData).append(")").toString());

		MimeMultipart mp = new MimeMultipart();

		Properties props = new Properties();

		if (gpmEmailData != null) {
			if (gpmEmailData.getSmtpHost() != null) {
				props.put("mail.smtp.host", gpmEmailData.getSmtpHost());
			}
			if (gpmEmailData.getSmtpPort() != null) {
				props.put("mail.smtp.port", gpmEmailData.getSmtpPort());
			}
			if (gpmEmailData.getSmtpAuth() != null) {
				props.put("mail.smtp.auth", gpmEmailData.getSmtpAuth());
			}
			Session session = Session.getInstance(props, null);
			if (gpmEmailData.getDebug() != null) {
				session.setDebug(Boolean.valueOf(gpmEmailData.getDebug())
						.booleanValue());
			}

			try {
				// Creates the message for the session.
				MimeMessage msg = new MimeMessage(session);
				// Sets the email address to send the email from.
				if (gpmEmailData.getFromEmail() != null) {
					msg.setFrom(new InternetAddress(gpmEmailData.getFromEmail()));
				}
				// Sets the email address to send the email to.
				if (gpmEmailData.getToEmail() != null) {
					msg.setRecipients(Message.RecipientType.TO, gpmEmailData
							.getToEmail());
				}
				// Sets the email address(s) to send a copy of the email to.
				// Multiple addresses can be separated by a comma.
				if (gpmEmailData.getCcEmail() != null) {
					msg.setRecipients(Message.RecipientType.CC, gpmEmailData
							.getCcEmail());
				}
				// Sets the email address(s) to send a blind copy of the email
				// to.
				// Multiple addresses can be separated by a comma.
				if (gpmEmailData.getBccEmail() != null) {
					msg.setRecipients(Message.RecipientType.BCC, gpmEmailData
							.getBccEmail());
				}
				// Sets the subject text of the email.
				if (gpmEmailData.getSubject() != null) {
					msg.setSubject(gpmEmailData.getSubject());
				}
				// Sets the email send date
				msg.setSentDate(new Date());

				// Creates the body part of the message.
				MimeBodyPart mbp = new MimeBodyPart();
				// Sets the Mime type of the email message.
				if (gpmEmailData.getHtmlFile() != null) {
					mbp.setContent(new String(Files.readAllBytes(Paths.get(gpmEmailData.getHtmlFile()))),
							"text/html");
				} else if (gpmEmailData.getTextFile() != null) {
					mbp.setText(new String(Files.readAllBytes(Paths.get(gpmEmailData.getTextFile()))));
				} else {
					mbp.setText(gpmEmailData.getText().toString());
				}
				mp.addBodyPart(mbp);

				// The multipart is set now and again after the attachments. Since it is the same
				// object, parts added later are still in the message.
				msg.setContent(mp);

				// create the message part
				MimeBodyPart messageBodyPart2 = null;
				for (int i = 0; i < attachedFiles.length; i++) {
				    messageBodyPart2 = new MimeBodyPart();
					// create and fill the attachment message part
					DataSource source = new FileDataSource(attachedFiles[i]
							.getAbsolutePath());
						// FileDataSource reads the file only when the message is written, so a
						// missing file fails during Transport.send and is reported as
						// GPMException.
						messageBodyPart2.setDataHandler(new DataHandler(
								source));
					
					String fileName=attachedFiles[i].getName();
					// A non-empty attachedNames is indexed with the file index, so it must be at
					// least as long as attachedFiles. A null or empty attachedNames keeps each
					// file's own name.
					if(attachedNames!=null&&attachedNames.length>0){
						fileName=attachedNames[i];						
					}
					messageBodyPart2.setFileName(fileName);
					// add the attached file part to the message
					mp.addBodyPart(messageBodyPart2);
				}
			
				// set the multipart into a message
				msg.setContent(mp);

				// Sends the email in the form
				if ("true".equals(gpmEmailData.getSmtpAuth())) {
					Transport.send(msg, gpmEmailData.getFromEmail(), gpmEmailData.getFromPassword());
				} else {
					Transport.send(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new GPMException(e.getMessage(), e.getCause());
			}
		}
	}				

	/**
	 * Permit send a few email options, include attachment
	 * 
	 * @see GPMEmailData
	 * 
	 * @param gpmEmailData
	 * @param urlFile
	 * @param fileName
	 * @throws GPMException
	 */
	public void sendWithURLAdj(GPMEmailData gpmEmailData, String urlFile,
			String fileName) throws GPMException {
		gpmLog.log(new StringBuffer("GPMEmailSender:send(").append(
				gpmEmailData).append(")").toString());

		MimeMultipart mp = new MimeMultipart();

		Properties props = new Properties();

		if (gpmEmailData != null) {
			if (gpmEmailData.getSmtpHost() != null) {
				props.put("mail.smtp.host", gpmEmailData.getSmtpHost());
			}
			if (gpmEmailData.getSmtpPort() != null) {
				props.put("mail.smtp.port", gpmEmailData.getSmtpPort());
			}
			if (gpmEmailData.getSmtpAuth() != null) {
				props.put("mail.smtp.auth", gpmEmailData.getSmtpAuth());
			}
			Session session = Session.getInstance(props, null);
			if (gpmEmailData.getDebug() != null) {
				session.setDebug(Boolean.valueOf(gpmEmailData.getDebug())
						.booleanValue());
			}

			try {
				// Creates the message for the session.
				MimeMessage msg = new MimeMessage(session);
				// Sets the email address to send the email from.
				if (gpmEmailData.getFromEmail() != null) {
					msg.setFrom(new InternetAddress(gpmEmailData.getFromEmail()));
				}
				// Sets the email address to send the email to.
				if (gpmEmailData.getToEmail() != null) {
					msg.setRecipients(Message.RecipientType.TO, gpmEmailData
							.getToEmail());
				}
				// Sets the email address(s) to send a copy of the email to.
				// Multiple addresses can be separated by a comma.
				if (gpmEmailData.getCcEmail() != null) {
					msg.setRecipients(Message.RecipientType.CC, gpmEmailData
							.getCcEmail());
				}
				// Sets the email address(s) to send a blind copy of the email
				// to.
				// Multiple addresses can be separated by a comma.
				if (gpmEmailData.getBccEmail() != null) {
					msg.setRecipients(Message.RecipientType.BCC, gpmEmailData
							.getBccEmail());
				}
				// Sets the subject text of the email.
				if (gpmEmailData.getSubject() != null) {
					msg.setSubject(gpmEmailData.getSubject());
				}
				// Sets the email send date
				msg.setSentDate(new Date());

				// Creates the body part of the message.
				MimeBodyPart mbp = new MimeBodyPart();
				// Sets the Mime type of the email message.
				if (gpmEmailData.getHtmlFile() != null) {
					mbp.setContent(new String(Files.readAllBytes(Paths.get(gpmEmailData.getHtmlFile()))),
							"text/html");
				} else if (gpmEmailData.getTextFile() != null) {
					mbp.setText(new String(Files.readAllBytes(Paths.get(gpmEmailData.getTextFile()))));
				} else {
					mbp.setText(gpmEmailData.getText().toString());
				}
				mp.addBodyPart(mbp);

				msg.setContent(mp);

				// create the message part
				MimeBodyPart messageBodyPart2 = new MimeBodyPart();
				// create and fill the attachment message part
				URL url = new URL(urlFile);
				// The URL content is fetched when the message is sent, not here.
				DataSource source = new URLDataSource(url);
				messageBodyPart2.setDataHandler(new DataHandler(source));
				messageBodyPart2.setFileName(fileName);
				// add the attached file part to the message
				mp.addBodyPart(messageBodyPart2);

				// set the multipart into a message
				msg.setContent(mp);

				// Sends the email in the form
				if ("true".equals(gpmEmailData.getSmtpAuth())) {
					Transport.send(msg, gpmEmailData.getFromEmail(), gpmEmailData.getFromPassword());
				} else {
					Transport.send(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new GPMException(e.getMessage(), e.getCause());
			}
		}
	}
}
