package com.ralverio.gpm.util;

import com.ralverio.gpm.util.exceptions.GPMException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * <b> Descripcion:</b><br>
 * Permite el establecimiento de sockets.
 * <br>
 * <br>
 */
public class GPMSocket {

    private static GPMLog gpmLog = new GPMLog(null, GPMLog.LOGGIN_LOG4J);

    private Socket socket;
	private String ip;
	private int port;
	private String uri;

	private String contentLength;

	private BufferedReader inputChannel;
	private PrintWriter outputChannel;
	private String headerSOAPMessage;
	private String headerHTTPMessage;
	
	/**
	 * 
	 * <b> Descripcion:</b><br>
	 * Constructor de la clase
	 * @param ip
	 * @param port
	 * @param uri
	 * @param contentLength cantidad de bytes a enviar por el socket.
	 */
	public GPMSocket(String ip, int port, String uri, String contentLength){
		
		gpmLog.log("GPMSocket:GPMSocket()");
		
		this.ip = ip;
		this.port = port;
		this.uri = uri;
		this.contentLength = contentLength;
		headerSOAPMessage = getInitialHeaderSOAPMessage(ip,port,uri,contentLength);
		
	}

	/**
	 * 
	 * <b> Descripcion:</b><br>
	 * Envia el mensaje SOAP por el socket.
	 * @param message Mensaje SOAP xml.
	 * @return String Mensaje obtenido.
	 * @throws GPMException si no se puede conectar, escribir o leer el socket.
	 */
	public String sendSocketSOAPMessage(String message) throws GPMException {

		gpmLog.log("GPMSocket:sendSocketSOAPMessage()");
		String messageReturn="";
		
		String soapMessage = headerSOAPMessage;
		
		try{
			
			socket = new Socket(ip,port);
			inputChannel = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			outputChannel = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"), true);

			soapMessage += message;
			outputChannel.println(soapMessage);

			String line;
			
			while( (line=inputChannel.readLine())!=null){
				
				messageReturn = messageReturn + line + "\n";
			}
			
			gpmLog.log(messageReturn);			
		}
		catch(NumberFormatException e) {
			e.printStackTrace();			
		}
		catch(UnknownHostException e) {
			e.printStackTrace();
			throw new GPMException(e.getMessage(), e);
		}
		catch(IOException e) {
			e.printStackTrace();
			throw new GPMException(e.getMessage(), e);
		}
		finally {
			// The socket is closed here, also when writing or reading fails.
			try {
				if (socket != null) {
					socket.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return messageReturn;
	}

	/**
	 * 
	 * <b> Descripcion:</b><br>
	 * Permite obtener el encabezado del mensaje SOAP a ser enviado
	 * por el socket.
	 * @param ip Direccion ip al que se desea enviar.
	 * @param port Puerto por el cual se desea enviar.
	 * @param uri Url de envio.
	 * @param contentLength Longitud de la cadena a enviar por el socket.
	 * @return String Encabezado del mensaje SOAP.
	 */
	private String getInitialHeaderSOAPMessage(String ip, int port, String uri, String contentLength){
		
		gpmLog.log("GPMSocket:getInitialHeaderSOAPMessage()");
		return "POST " + uri + " HTTP/1.1\n"
			+ "Content-Type: text/xml;charset=UTF-8\n"
			+ "SOAPAction: \"\"\n"
			+ "User-Agent: Jakarta Commons-HttpClient/3.0.1\n"
			+ "Host: " + ip + ":"+port + "\n"
			+ "Content-Length: " + contentLength+"\n"
			+ "Connection: close\n"
			+ "\n";
	}
	
	public String getIp(){
		return ip;
	}

	public void setIp(String ip){
		this.ip = ip;
	}

	public int getPort(){
		return port;
	}

	public void setPort(int port){
		this.port = port;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getHeaderSOAPMessage() {
		return headerSOAPMessage;
	}

	public void setHeaderSOAPMessage(String headerSOAPMessage) {
		this.headerSOAPMessage = headerSOAPMessage;
	}

	public String getHeaderHTTPMessage() {
		return headerHTTPMessage;
	}

	public void setHeaderHTTPMessage(String headerHTTPMessage) {
		this.headerHTTPMessage = headerHTTPMessage;
	}

	public String getContentLength() {
		return contentLength;
	}

	public void setContentLength(String contentLength) {
		this.contentLength = contentLength;
	}
}
