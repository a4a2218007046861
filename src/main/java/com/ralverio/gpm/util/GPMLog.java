package com.ralverio.gpm.util;

import java.io.Serializable;
import java.util.logging.Logger;

/**
 * <b> Descripcion:</b><br>
 * Esta clase se encarga de imprimir mensajes a un log dependiendo del tipo
 * de implementacion que se tenga.
 * <br>
 * <br>
 * Como se puede evidenciar cada instancia que tiene como tipo de log la clase
 * {@link <a href="Logger.html" title="class in java.lang">Logger</a>
 * solo recibe una cadena <a
 * heref="Class.html">Class</a>
 * para poder pintar los mensajes con el formato mas exacto.<br>
 * En caso de utilizar "System out" los mensajes no son impresos con formato y
 * directamente en el system out.<br>
 * <br>
 *
 */

public class GPMLog implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String LOG_INFO_MESSAGE = "INFO";

    public static final String LOG_WARNING_MESSAGE = "WARNING";

    public static final String LOG_ERROR_MESSAGE = "ERROR";

    public static final String SYSTEM_OUT_PRINTLN = "SystemOutPrintln";

    public static final String SYSTEM_LOG = "SystemLog";

    public static final String LOGGIN_LOG4J = "LoggingLog4j";


    private transient Logger loggingLogger;
    private transient org.apache.log4j.Logger log4jLogger;

    private String logType = null;

    private Class classForLog;

    /**
     *
     * <b> Descripcion:</b><br>
     * Constructor de la clase.
     * @param classForLog Nombre de la clase en la que sera alojado en log.
     * @param logType Tipo de implementacion que se requiere manejar.
     */
    public GPMLog(Class classForLog, String logType) {

        super();

        this.classForLog = classForLog;

        if (this.classForLog == null) {
            this.classForLog = this.getClass();
        }

        this.logType = logType;
    }

    /**
     *
     * <b> Descripcion:</b><br>
     * Permite generar un mensaje en el log.
     * El mensaje sera impreso como INFO.
     * @param stringLog Cadena a ser impresa en el log.
     */
    public void log(String stringLog) {

        if (logType.equals(SYSTEM_OUT_PRINTLN)) {
            System.out.println(classForLog.getName() + "[LOG]: " + stringLog);
        }
        else if (logType.equals(SYSTEM_LOG)) {
            loggingLogger = Logger.getLogger(classForLog.getName());
            loggingLogger.info(stringLog);
        }
        else if (logType.equals(LOGGIN_LOG4J)) {
            log4jLogger = org.apache.log4j.Logger.getLogger(classForLog);
            log4jLogger.info(stringLog);
        }
    }

    /**
     *
     * <b> Descripcion:</b><br>
     * Permite generar un mensaje en el log.
     * El mensaje puede ser impreso como INFO, WARNING o ERROR dependiendo
     * del parametro <code>typeLogMessage</code>.
     * @param stringLog Cadena a ser impresa en el log.
     * @param typeLogMessage Tipo del mensaje (INFO, WARNING o ERROR).
     */
    public void log(String stringLog,String typeLogMessage) {

        if (logType.equals(SYSTEM_OUT_PRINTLN)) {
            System.out.println(classForLog.getName() + "[" + typeLogMessage + "]: " + stringLog);
        }
        else if (logType.equals(SYSTEM_LOG)) {
            loggingLogger = Logger.getLogger(classForLog.getName());

            if (typeLogMessage.equals(LOG_INFO_MESSAGE)) {
                loggingLogger.info(stringLog);
            }
            else if (typeLogMessage.equals(LOG_WARNING_MESSAGE)) {
                loggingLogger.warning(stringLog);
            }
            else if (typeLogMessage.equals(LOG_ERROR_MESSAGE)) {
                loggingLogger.severe(stringLog);
            }
        }
        else if (logType.equals(LOGGIN_LOG4J)) {
            log4jLogger = org.apache.log4j.Logger.getLogger(classForLog);

            if (typeLogMessage.equals(LOG_INFO_MESSAGE)) {
                log4jLogger.info(stringLog);
            }
            else if (typeLogMessage.equals(LOG_WARNING_MESSAGE)) {
                log4jLogger.warn(stringLog);
            }
            else if (typeLogMessage.equals(LOG_ERROR_MESSAGE)) {
                log4jLogger.error(stringLog);
            }
        }
    }

    /**
     *
     * <b> Descripcion:</b><br>
     * Permite cambiar el tipo de log o implementacion que se utiliza.
     * @param initLogType Nombre del tipo de implementacion.
     */
    public void setLogType(String initLogType) {

        if (initLogType.equals(SYSTEM_OUT_PRINTLN)) {
            this.logType = SYSTEM_OUT_PRINTLN;
        }
        else if (initLogType.equals(SYSTEM_LOG)) {
            this.logType = SYSTEM_LOG;
        }
        else if (initLogType.equals(LOGGIN_LOG4J)) {
            this.logType = LOGGIN_LOG4J;
        }
    }
}
