package com.ralverio.gpm.util.helper;

import com.ralverio.gpm.util.GPMData;

/**
 * Holds mail sending settings and logs through the inherited gpmLog. Settings and flags are kept
 * as strings.
 */
public class GPMEmailData extends GPMData {

	private static final long serialVersionUID = 1L;
	
	private String transportProtocol = "SMTP";
	private String smtpAuth = "false";
	/**
	 * Debug defaults to "true" and authentication to "false".
	 */
	private String debug = "true";
	/**
	 * A fully qualified class name kept as text; the default names the JDK's SSL socket factory.
	 */
	private String smtpSocketFactoryClass = "javax.net.ssl.SSLSocketFactory";
	private String smtpSocketFactoryFallback = "false";
		
	/**
	 * Fields with no default start as null until set.
	 */
	private String smtpHost;
	private String smtpPort;
	private String fromEmail;
	private String fromPassword;
	private String toEmail;
	private String ccEmail;
	private String bccEmail;
	private String subject;
	private String text;
	/**
	 * textFile and htmlFile hold file paths, not file contents.
	 */
	private String textFile;
	private String htmlFile;

	
	
	public String getDebug() {
		return debug;
	}

	public void setDebug(String debug) {
		this.debug = debug;
	}

	public String getSmtpAuth() {
		return smtpAuth;
	}

	public void setSmtpAuth(String smtpAuth) {
		this.smtpAuth = smtpAuth;
	}

	public String getSmtpSocketFactoryClass() {
		return smtpSocketFactoryClass;
	}

	public void setSmtpSocketFactoryClass(String smtpSocketFactoryClass) {
		this.smtpSocketFactoryClass = smtpSocketFactoryClass;
	}

	public String getSmtpSocketFactoryFallback() {
		return smtpSocketFactoryFallback;
	}

	public void setSmtpSocketFactoryFallback(String smtpSocketFactoryFallback) {
		this.smtpSocketFactoryFallback = smtpSocketFactoryFallback;
	}

	public String getTransportProtocol() {
		return transportProtocol;
	}

	public void setTransportProtocol(String transportProtocol) {
		this.transportProtocol = transportProtocol;
	}

	/**
	 * Set lugar donde esta alojado el smtp
	 * 
	 * @param smtpHost
	 */
	public void setSmtpHost(String smtpHost) {
		// Log lines from this class carry the prefix GPMEmailSender.
		gpmLog.log(new StringBuffer("GPMEmailSender:setSmtpHost(").append(
				smtpHost).append(")").toString());
		this.smtpHost = smtpHost;
	}

	public String getSmtpPort() {
		gpmLog.log("GPMEmailSender:getSmtpPort()");
		return smtpPort;
	}

	public void setSmtpPort(String smtpPort) {
		gpmLog.log(new StringBuffer("GPMEmailSender:setSmtpPort(").append(
				smtpPort).append(")").toString());
		this.smtpPort = smtpPort;
	}
	
	/**
	 * Obtener lugar donde esta alojado el smtp
	 * 
	 * @return lugar donde esta alojado el smtp
	 */
	public String getSmtpHost() {
		gpmLog.log("GPMEmailSender:getSmtpHost()");
		return smtpHost;
	}

	/**
	 * Set email remitente
	 * 
	 * @param fromEmail
	 */
	public void setFromEmail(String fromEmail) {
		gpmLog.log(new StringBuffer("GPMEmailSender:setFromEmail(").append(
				fromEmail).append(")").toString());
		this.fromEmail = fromEmail;
	}

	/**
	 * Obtener email remitente
	 * 
	 * @return Email remitente
	 */
	public String getFromEmail() {
		gpmLog.log("GPMEmailSender:getFromEmail()");
		return fromEmail;
	}

	/**
	 * Set clave de autenticacion email remitente
	 * 
	 * @param fromPassword
	 */
	public void setFromPassword(String fromPassword) {
		// The password is masked as **** in the log, unlike the values the other setters write.
		gpmLog.log("GPMEmailSender:setFromPassword(****)");
		this.fromPassword = fromPassword;
	}

	/**
	 * Clave de autenticacion email remitente
	 * 
	 * @return Clave de autenticacion email remitente
	 */
	public String getFromPassword() {
		gpmLog.log("GPMEmailSender:getFromPassword()");
		return fromPassword;
	}

	/**
	 * Set email destinatario
	 * 
	 * @param toEmail
	 */
	public void setToEmail(String toEmail) {
		gpmLog.log(new StringBuffer("GPMEmailSender:setToEmail(").append(
				toEmail).append(")").toString());
		this.toEmail = toEmail;
	}

	/**
	 * Obtener email destinatorio
	 * 
	 * @return Email destinatorio
	 */
	public String getToEmail() {
		gpmLog.log("GPMEmailSender:getToEmail()");
		return toEmail;
	}

	/**
	 * The cc, bcc, protocol, auth, debug and socket factory accessors write nothing to the log.
	 */
	public String getBccEmail() {
		return bccEmail;
	}

	public void setBccEmail(String bccEmail) {
		this.bccEmail = bccEmail;
	}

	public String getCcEmail() {
		return ccEmail;
	}

	public void setCcEmail(String ccEmail) {
		this.ccEmail = ccEmail;
	}

	/**
	 * Set el asunto del email
	 * 
	 * @param subject
	 */
	public void setSubject(String subject) {
		gpmLog.log(new StringBuffer("GPMEmailSender:setSubject(").append(
				subject).append(")").toString());
		this.subject = subject;
	}

	/**
	 * Obtener el asunto del email
	 * 
	 * @return <b>Asunto</b> del email
	 */
	public String getSubject() {
		gpmLog.log("GPMEmailSender:getSubject()");
		return subject;
	}

	/**
	 * Set texto del email
	 * 
	 * @param text
	 */
	public void setText(String text) {
		// The full message body is written to the log.
		gpmLog.log(new StringBuffer("GPMEmailSender:setText(").append(text)
				.append(")").toString());
		this.text = text;
	}

	/**
	 * Obtener texto del email
	 * 
	 * @return texto del email
	 */
	public String getText() {
		gpmLog.log("GPMEmailSender:getText()");
		return text;
	}

	/**
	 * Set la ruta donde esta el archivo de texto
	 * 
	 * @param textFile
	 *            la ruta donde esta el archivo de texto
	 */
	public void setTextFile(String textFile) {
		gpmLog.log(new StringBuffer("GPMEmailSender:setTextFile(").append(
				textFile).append(")").toString());
		this.textFile = textFile;
	}

	/**
	 * Obtener la ruta donde esta el archivo de texto
	 * 
	 * @return la ruta donde esta el archivo de texto
	 */
	public String getTextFile() {
		gpmLog.log("GPMEmailSender:getTextFile()");
		return textFile;
	}

	/**
	 * Set la ruta donde esta el archivo html
	 * 
	 * @param htmlFile
	 *            la ruta donde esta el archivo html
	 */
	public void setHtmlFile(String htmlFile) {
		gpmLog.log(new StringBuffer("GPMEmailSender:setHtmlFile(").append(
				htmlFile).append(")").toString());
		this.htmlFile = htmlFile;
	}

	/**
	 * Obtener la ruta donde esta el archivo html
	 * 
	 * @return la ruta donde esta el archivo html
	 */
	public String getHtmlFile() {
		gpmLog.log("GPMEmailSender:getHtmlFile()");
		return htmlFile;
	}

}
