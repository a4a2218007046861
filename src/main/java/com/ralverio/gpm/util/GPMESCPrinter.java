package com.ralverio.gpm.util;

import com.ralverio.gpm.util.exceptions.GPMException;

import gnu.io.CommPort;
import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.ParallelPort;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Single shared object over one comm port. The port, its identifier and the last streams obtained
 * are kept between calls, and every port operation is synchronized on this instance.
 */
public class GPMESCPrinter {

	/**
	 * Assigned on every getInstance call. The constructor and createInstance log through it, so
	 * the instance can only be built after getInstance has set it.
	 */
	private static GPMLog gpmLog;

	private static GPMESCPrinter gpmESCPrinterInstance = null;

	private CommPortIdentifier portIdentifier;

	private CommPort commPort;

	private OutputStream outputStream;

	private InputStream inputStream;
	
	public static final String PRINTER_NAME = "GPMESCPrinterDriver";

	/**
	 * Line separator that the getArreglo... helpers append after each text line.
	 */
	public static final String PRINTER_ENTER = "\n";

	// Constructor de la clase. Solo se genera por medio del metodo getInstance
	private GPMESCPrinter() {
		gpmLog.log("GPMESCPrinter:GPMESCPrinter()");		
	}

	// Metodo que se utiliza para crear por primera el objeto de connection
	private static synchronized void createInstance() {
		gpmLog.log("GPMESCPrinter:createInstance()");
		// Checked again under the class lock because getInstance checks without it, so two first
		// callers still get one instance.
		if (gpmESCPrinterInstance == null) {
			gpmESCPrinterInstance = new GPMESCPrinter();
		}
	}

	// Metodo para obtener el objeto de GPMESCPrinter
	public static GPMESCPrinter getInstance() {
		// Replaces the shared logger on each call, before anything else logs.
		gpmLog = new GPMLog(null, GPMLog.LOGGIN_LOG4J);
		gpmLog.log("GPMESCPrinter:getInstance()");
		if (gpmESCPrinterInstance == null) {
			createInstance();
		}
		return gpmESCPrinterInstance;
	}

	/**
	 * Es el metodo que abre el puerto por el cual se va a establecer la
	 * comunicacion, se recibe como parametros el nombre del puerto, generalmente
	 * es COM1 o LPT1, y de nombre del proceso del puerto, que va a ser
	 * igualmente el nombre que recibe el puerto serial/paralelo, generalmente
	 * es igual.
	 */
	public synchronized boolean openPort(String portName, String printerName)
			throws GPMException {
		gpmLog.log("GPMESCPrinter:openPort()");
		boolean open = false;

		try {
			portIdentifier = CommPortIdentifier.getPortIdentifier(portName);
		} catch (NoSuchPortException e) {
			e.printStackTrace();
			throw new GPMException(e.getMessage());
		}

		try {
			// printerName is recorded as the port's owner, and the open waits up to 200 ms for
			// another owner to release it. This method returns true or throws, never false.
			commPort = portIdentifier.open(printerName, 200);
			open = true;
		} catch (PortInUseException e) {
			e.printStackTrace();
			throw new GPMException(e.getMessage());
		}
		return open;
	}

	/**
	 * Es el metodo que cierra el puerto por el cual se va a establecer la
	 * comunicacion.
	 */
	public synchronized boolean closePort() {
		gpmLog.log("GPMESCPrinter:closePort()");
		boolean close = false;
		// Returns false without touching the port when none was looked up or it is not owned. Only
		// in the other case is commPort closed.
		if (portIdentifier != null && portIdentifier.isCurrentlyOwned()) {
			commPort.close();
			close = true;
		}

		return close;
	}

	/**
	 * Es el metodo que se emplea para "imprimir" el texto, teniendo como
	 * parametros: - portName: Nombre del puerto por el que se va a comunicar la
	 * aplicacion - printerName: Nombre del proceso por el cual se va a
	 * comunicar la aplicacion, generalmente es igual al nombre del puerto
	 * (portName) - params: Parametros que se emplean para configurar la
	 * comunicacion, son el bitsPerSecond, dataBits, stopBits, parity Los tipos
	 * de parametros permitidos son int's formados en un string Se debe
	 * mantener exactamente esta secuencia de parametros, no se puede cambiar
	 * la secuencia de establecimiento - initESC: es la secuencia de seguridad
	 * que se utiliza para iniciar la comunicacion - text: Es el texto que se
	 * desea imprimir/transmitir - endESC: es la secuencia de seguridad que se
	 * utiliza para finalizar la comunicacion - sleepExternal: tiempo que se
	 * espera despues de la impresion completa - sleepInternal: tiempo que se
	 * tarda entre la secuencia de escape inicial y la impresion del text -
	 * sleepInnerText: tiempo que se tarda entre linea y linea que va a imprimir
	 * 
	 */
	public synchronized InputStream print(String portName, String printerName,
			byte[] initESC, byte[] endESC, Object[] text, String[] params,
			int sleepExternal, int sleepInternal, int sleepInnerText)
			throws GPMException {

		gpmLog.log("GPMESCPrinter:print()");

		SerialPort serialPort = null;
		ParallelPort parallelPort = null;
		// If the portName != null and printerName !=null it open
		// the port before the task given and close it after the
		// task. Otherwise it will use the port that is already open.
		if (portName != null && printerName != null) {
			// Open communication
			openPort(portName, printerName);
		}

		// Streams are taken from whichever port type commPort is. A port of neither type leaves
		// the stream fields as they were.
		try {
			if (commPort instanceof SerialPort) {
				serialPort = (SerialPort) commPort;

				// params order is bitsPerSecond, dataBits, stopBits, parity, each trimmed and
				// parsed as an int, so {"9600", "8", "1", "0"} gives (9600, 8, 1, 0). Fewer than
				// four entries or a non-numeric entry throws an unchecked exception that only
				// passes through the finally block.
				if (params != null)
					serialPort.setSerialPortParams(new Integer(params[0].trim())
							.intValue(), new Integer(params[1].trim())
							.intValue(), new Integer(params[2].trim())
							.intValue(), new Integer(params[3].trim())
							.intValue());
				outputStream = serialPort.getOutputStream();
				inputStream = serialPort.getInputStream();

			} else if (commPort instanceof ParallelPort) {
				parallelPort = (ParallelPort) commPort;
				outputStream = parallelPort.getOutputStream();
				inputStream = parallelPort.getInputStream();

			}

			if (outputStream != null) {
				// inicia escape
				if (initESC != null) {
					try {
						// writeInOutput returns true or throws, so this loop never sleeps. A
						// failed write ends the job with GPMException before the text is sent.
						while (!writeInOutput(outputStream, initESC)) {
							Thread.sleep(10);
						}
					} catch (Exception e1) {
						e1.printStackTrace();
						throw new GPMException(e1.getMessage());
					}
				}

				try {
					// Pause in milliseconds between the init sequence and the text. A negative
					// value makes Thread.sleep throw IllegalArgumentException, which is not caught
					// here.
					Thread.sleep(sleepInternal);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				// Imprime
				if (text != null) {
					for (int i = 0; i < text.length; i++) {
						// Null entries are skipped but still get the per-line pause below. Each
						// non-null entry must be a String; any other type ends in the catch below
						// like a failed write.
						if (text[i] != null) {
							try {
								while (!writeInOutput(outputStream,
										((String) text[i]).getBytes())) {
									Thread.sleep(10);
								}
							} catch (Exception e1) {
								e1.printStackTrace();
								// After a failed line the init sequence is written again and
								// the job ends with GPMException. With initESC null that write
								// fails too and is only printed.
								try {
									while (!writeInOutput(outputStream,
											initESC)) {
										Thread.sleep(10);
									}
								} catch (InterruptedException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								throw new GPMException(e1.getMessage());
							}
						}
						try {
							Thread.sleep(sleepInnerText);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
					}
				}

				try {
					// One extra inner pause after the last line, before the end sequence.
					Thread.sleep(sleepInnerText);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				// finaliza escape
				if (endESC != null) {
					try {
						while (!writeInOutput(outputStream, endESC)) {
							Thread.sleep(10);
						}
					} catch (Exception e1) {
						e1.printStackTrace();
						throw new GPMException(e1.getMessage());
					}
				}
				// Close and flush the ouputstream
				outputStream.flush();
				// The output stream is closed after every job, and the next call takes a new one
				// from the port.
				outputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new GPMException(e.getMessage());
		} catch (UnsupportedCommOperationException e) {
			e.printStackTrace();
			throw new GPMException(e.getMessage());
		} finally {
			// If the portName != null and printerName !=null it
			// close the port after the task.
			if (portName != null && printerName != null) {
				// Only a port opened by this call is closed. A port the caller opened earlier
				// stays open.
				closePort();
			}
		}

		try {
			// Runs only when no exception was thrown, and after the port has been closed.
			Thread.sleep(sleepExternal);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		// When this call opened the port, the returned stream belongs to a port that is already
		// closed.
		return inputStream;
	}
	
	
	/**
	 * Especial para las impresoras de vales, escribe directamente en el puerto
	 * sin reintentos
	 * 
	 * Parametros: - portName: Nombre del puerto por el que se va a comunicar la
	 * aplicacion - printerName: Nombre del proceso por el cual se va a
	 * comunicar la aplicacion, generalmente es igual al nombre del puerto
	 * (portName) - params: Parametros que se emplean para configurar la
	 * comunicacion, son el bitsPerSecond, dataBits, stopBits, parity Los tipos
	 * de parametros permitidos son int's formados en un string Se debe
	 * mantener exactamente esta secuencia de parametros, no se puede cambiar
	 * la secuencia de establecimiento - initESC: es la secuencia de seguridad
	 * que se utiliza para iniciar la comunicacion - text: Es el texto que se
	 * desea imprimir/transmitir - endESC: es la secuencia de seguridad que se
	 * utiliza para finalizar la comunicacion - sleepExternal: tiempo que se
	 * espera despues de la impresion completa - sleepInternal: tiempo que se
	 * tarda entre la secuencia de escape inicial y la impresion del text -
	 * sleepInnerText: tiempo que se tarda entre linea y linea que va a imprimir
	 * 
	 */
	public synchronized InputStream printVales(String portName, String printerName,
			byte[] initESC, byte[] endESC, Object[] text, String[] params,
			int sleepExternal, int sleepInternal, int sleepInnerText)
			throws GPMException {

		gpmLog.log("GPMESCPrinter:print()");

		SerialPort serialPort = null;
		ParallelPort parallelPort = null;
		// If the portName != null and printerName !=null it open
		// the port before the task given and close it after the
		// task. Otherwise it will use the port that is already open.
		if (portName != null && printerName != null) {
			// Open communication
			openPort(portName, printerName);
		}

		try {
			if (commPort instanceof SerialPort) {
				serialPort = (SerialPort) commPort;

				if (params != null)
					serialPort.setSerialPortParams(new Integer(params[0].trim())
							.intValue(), new Integer(params[1].trim())
							.intValue(), new Integer(params[2].trim())
							.intValue(), new Integer(params[3].trim())
							.intValue());
				outputStream = serialPort.getOutputStream();
				inputStream = serialPort.getInputStream();

			} else if (commPort instanceof ParallelPort) {
				parallelPort = (ParallelPort) commPort;
				outputStream = parallelPort.getOutputStream();
				inputStream = parallelPort.getInputStream();

			}

			// Unlike print, writes go straight to the stream. The first IOException ends the job
			// and is rethrown as GPMException, and the port is still closed in finally. A
			// non-String text entry throws ClassCastException, which is not caught.
			if (outputStream != null) {
				// inicia escape
				if (initESC != null) {					
					outputStream.write(initESC);
				}

				try {
					Thread.sleep(sleepInternal);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				// Imprime
				if (text != null) {
					for (int i = 0; i < text.length; i++) {
						if (text[i] != null) {						
								outputStream.write(((String) text[i]).getBytes());														
						}
						try {
							Thread.sleep(sleepInnerText);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
					}
				}

				try {
					Thread.sleep(sleepInnerText);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				// finaliza escape
				if (endESC != null) {					
					outputStream.write(endESC);					
				}
				// Close and flush the ouputstream
				outputStream.flush();
				outputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new GPMException(e.getMessage());
		} catch (UnsupportedCommOperationException e) {
			e.printStackTrace();
			throw new GPMException(e.getMessage());
		} finally {
			// If the portName != null and printerName !=null it
			// close the port after the task.
			if (portName != null && printerName != null) {
				closePort();
			}
		}

		try {
			Thread.sleep(sleepExternal);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		return inputStream;
	}

	/**
	 * Overload method that allows the send a document and configure it before
	 * print.
	 * 
	 * Parameters: - initESC: is the byte sequence that the printer use to begin
	 * accept the data (like escape sequence). - text: Text to print, the text
	 * can have some special sequences (escape sequences) that configure the way
	 * how the words are shown on the printed paper. - endESC: is the byte
	 * sequence that the printer use to finish. - sleepExternal: time to wait
	 * after printing all the text - sleepInternal: time that take between the
	 * escape sequence and data send - sleepInnerText: time that take between
	 * the next line inside the document
	 * 
	 */
	public synchronized InputStream print(byte[] initESC, byte[] endESC,
			Object[] text, int sleepExternal, int sleepInternal,
			int sleepInnerText) throws GPMException {
		gpmLog.log("GPMESCPrinter:print()");
		// Null port and printer names make print use the port already opened with openPort and
		// leave it open. Serial settings are not changed.
		return print(null, null, initESC, endESC, text, null, sleepExternal,
				sleepInternal, sleepInnerText);
	}

	/**
	 * Overload method that allows to send a document and configure it before
	 * print. It receive the parameters for the connection. Parameters: -
	 * initESC: is the byte sequence that the printer use to begin accept the
	 * data (like escape sequence). - text: Text to print, the text can have some
	 * special sequences (escape sequences) that configure the way how the words
	 * are shown on the printed paper. - endESC: is the byte sequence that the
	 * printer use to finish. - sleepExternal: time to wait after printing all
	 * the text - sleepInternal: time that take between the escape sequence and
	 * data send - sleepInnerText: time that take between the next line inside
	 * the document - params: Parametros que se emplean para configurar la
	 * comunicacion, son el bitsPerSecond, dataBits, stopBits, parity Los tipos
	 * de parametros permitidos son int's formados en un string Se debe
	 * mantener exactamente esta secuencia de parametros, no se puede cambiar
	 * la secuencia de establecimiento
	 */
	public synchronized InputStream print(byte[] initESC, byte[] endESC,
			Object[] text, String[] params, int sleepExternal,
			int sleepInternal, int sleepInnerText) throws GPMException {
		gpmLog.log("GPMESCPrinter:print()");
		// Same as above, but applies the four serial params before writing.
		return print(null, null, initESC, endESC, text, params, sleepExternal,
				sleepInternal, sleepInnerText);
	}

	/**
	 * Overload method that allows the send a document and configure it before
	 * print. It opens and closes the given port.
	 * 
	 * Parameters: - portName: Nombre del puerto por el que se va a comunicar la
	 * aplicacion - printerName: Nombre del proceso por el cual se va a
	 * comunicar la aplicacion, generalmente es igual al nombre del puerto
	 * (portName) - initESC: is the byte sequence that the printer use to begin
	 * accept the data (like escape sequence). - text: Text to print, the text
	 * can have some special sequences (escape sequences) that configure the way
	 * how the words are shown on the printed paper. - endESC: is the byte
	 * sequence that the printer use to finish. - sleepExternal: time to wait
	 * after printing all the text - sleepInternal: time that take between the
	 * escape sequence and data send - sleepInnerText: time that take between
	 * the next line inside the document
	 * 
	 */
	public synchronized InputStream print(String portName, String printerName,
			byte[] initESC, byte[] endESC, Object[] text, int sleepExternal,
			int sleepInternal, int sleepInnerText) throws GPMException {
		gpmLog.log("GPMESCPrinter:print()");
		// Opens the named port for this job and closes it afterwards. Serial settings are left as
		// the port has them.
		return print(portName, printerName, initESC, endESC, text, null,
				sleepExternal, sleepInternal, sleepInnerText);
	}

	/**
	 * Overload method that allows to send the initial escape sequence to the
	 * printer through the port that is already open, and returns the input
	 * stream of the port.
	 * 
	 * Parameters: - portName: name of the port. - printerName: name of the
	 * printer. - initESC: is the byte sequence that the printer use to begin
	 * accept the data (like escape sequence). - params: Parameters for
	 * configure port connection (bitsPerSecond, dataBits, stopBits and parity).
	 * 
	 */
	public synchronized InputStream transmit(String portName,
			String printerName, byte[] initESC, String[] params)
			throws GPMException {

		SerialPort serialPort = null;
		ParallelPort parallelPort = null;

		// Works only on the port already held in commPort and neither opens nor closes it. It
		// writes only initESC before closing the output stream.
		try {
			if (commPort instanceof SerialPort) {
				serialPort = (SerialPort) commPort;

				if (params != null)
					serialPort.setSerialPortParams(new Integer(params[0].trim())
							.intValue(), new Integer(params[1].trim())
							.intValue(), new Integer(params[2].trim())
							.intValue(), new Integer(params[3].trim())
							.intValue());
				outputStream = serialPort.getOutputStream();
				inputStream = serialPort.getInputStream();

			} else if (commPort instanceof ParallelPort) {
				parallelPort = (ParallelPort) commPort;
				outputStream = parallelPort.getOutputStream();
				inputStream = parallelPort.getInputStream();

			}

			if (outputStream != null) {
				// inicia escape
				if (initESC != null) {
					outputStream.write(initESC);
				}

				// Close and flush the ouputstream
				outputStream.flush();
				outputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new GPMException(e.getMessage());
		} catch (UnsupportedCommOperationException e) {
			e.printStackTrace();
			throw new GPMException(e.getMessage());
		}

		return inputStream;
	}

	/**
	 * Returns true or throws. The rethrown Exception keeps the message but not the original
	 * exception or its type.
	 */
	private boolean writeInOutput(OutputStream outputStream, byte[] bytes)
			throws Exception {
		boolean write = false;

		try {
			outputStream.write(bytes);
			write = true;
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
		return write;
	}

	private boolean writeInOutputTwoSequences(OutputStream outputStream,
			byte[] bytes1, byte[] bytes2) throws Exception {
		boolean write = false;
		try {
			outputStream.write(bytes1);
			outputStream.write(bytes2);
			write = true;
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
		return write;
	}

	/**
	 * Every element must be a String, else ClassCastException. An empty list gives an empty array.
	 */
	public String[] getArregloStringTextToPrint(List textToPrint) {
		gpmLog.log("GPMESCPrinter:getArregloStringTextToPrint()");
		int textToPrintSize = textToPrint.size();
		String[] textToPrintArray = new String[textToPrintSize];
		for (int i = 0; i < textToPrintSize; i++) {
			textToPrintArray[i] = (String) textToPrint.get(i);
		}
		return textToPrintArray;
	}

	public String[] getArregloStringTextToPrintAndAddEnter(List textToPrint) {
		gpmLog.log("GPMESCPrinter:getArregloStringTextToPrintAndAddEnter()");
		int textToPrintSize = textToPrint.size() * 2;
		String[] textToPrintArray = new String[textToPrintSize];
		// Each line is followed by PRINTER_ENTER, so ["A", "B"] becomes ["A", "\n", "B", "\n"].
		for (int i = 0, j = 0; i < textToPrintSize; i = i + 2, j++) {
			textToPrintArray[i] = (String) textToPrint.get(j);
			textToPrintArray[i + 1] = PRINTER_ENTER;
		}
		return textToPrintArray;
	}
	

	/**
	 * The result always has numLinesXPage slots. Each list line takes two (text and newline),
	 * remaining slots get a single newline, and lines that do not fit are dropped. For ["A"] and 4
	 * the result is ["A", "\n", "\n", "\n"]; for ["A", "B", "C"] and 4 it is ["A", "\n", "B",
	 * "\n"].
	 */
	public String[] getArregloStringTextToPrintAndAddEnterAndNumLines(List textToPrint, int numLinesXPage) {
		gpmLog.log("GPMESCPrinter:getArregloStringTextToPrintAndAddEnter()");
		int textToPrintSize = textToPrint.size() * 2;
		String[] textToPrintArray = new String[numLinesXPage];
		for (int i = 0, j = 0; i < numLinesXPage; j++) {
			// A line is written only while it and its newline both fit; with an odd
			// numLinesXPage the last slot gets a single newline.
			if(i < textToPrintSize && i + 1 < numLinesXPage){
				textToPrintArray[i] = (String) textToPrint.get(j);
				textToPrintArray[i + 1] = PRINTER_ENTER;
				i = i + 2;
			}else{
				textToPrintArray[i] = PRINTER_ENTER;
				i = i + 1;
			}
		}
		return textToPrintArray;
	}

	public byte[] getArregloByteSecuencias(String[] secuenciasString) {
		gpmLog.log("GPMESCPrinter:getArregloByteSecuencias()");
		byte[] secuenciaByte = new byte[secuenciasString.length];
		for (int i = 0; i < secuenciasString.length; i++) {
			// Each entry is a trimmed signed decimal in -128..127, so {" 10", "-1"} gives {10,
			// -1}. "200" or a non-number throws NumberFormatException.
			secuenciaByte[i] = Byte.parseByte(secuenciasString[i].trim());
		}
		return secuenciaByte;
	}
}
