package com.ralverio.gpm.util;

import com.ralverio.gpm.util.exceptions.GPMException;

import java.lang.reflect.InvocationTargetException;

/**
 * <b> Descripcion:</b><br>
 * Esta clase utiliza la reflexion sobre las clases para poder
 * realizar la invocacion de los metodos.<br>
 * <h1><b><font color=red>Esta clase esta implementada como un
 * singleton</font></h1></b>
 * <br>
 * <br>
 */
public class GPMReflection {

    private static GPMLog gpmLog;

    /**
     * Instancia unica del reflection
     */
    private static GPMReflection gpmReflectionInstance = null;

    /**
     *
     * <b> Descripcion:</b><br>
     * Constructor de la clase
     */
    private GPMReflection() {

        gpmLog.log("GPMReflection:GPMCache()");
    }

    /**
    *
    * <b> Descripcion:</b><br>
    * Permite la creacion de una instancia de la clase
    */
    private static synchronized void createInstance() {

        gpmLog.log("GPMReflection:createInstance()");
        if(gpmReflectionInstance == null) {

            gpmReflectionInstance = new GPMReflection();
        }
    }

    /**
     *
     * <b> Descripcion:</b><br>
     * Permite obtener la instancia necesaria
     * @return GPMReflection instancia unica de la clase
     */
    public static GPMReflection getInstance() {

        gpmLog = new GPMLog(null, GPMLog.LOGGIN_LOG4J);
        gpmLog.log("GPMReflection:getInstance()");

        if (gpmReflectionInstance == null) {

            createInstance();
        }
        return gpmReflectionInstance;
    }

    /**
     *
     * <b> Descripcion:</b><br>
     * Ejecuta por reflexion el metodo especificado en el parametro
     * <code>methodName</code>.
     * @param className Nombre de la clase y su paquete
     * @param methodName Nombre del metodo a ser ejecutado.
     * @param methodArguments Argumentos para el metodo.
     * @param methodArgumentsTypes Tipo de los argumentos del metodo.
     * @return Object resultado de la ejecucion del metodo.
     * @throws GPMException si la clase o el metodo no existen o el metodo falla.
     */
    public Object execute(String className, String methodName, Object[] methodArguments, Class[] methodArgumentsTypes) throws GPMException {

        gpmLog.log("GPMReflection:getGPMCacheObject(" + className + ", " + methodName + ", " + methodArguments + ", " + methodArgumentsTypes+")");
        Object returnObject = null;


        if (className != null) {

            try {

                Object classObject = Class.forName(className).newInstance();
                returnObject = classObject.getClass().getMethod(methodName,methodArgumentsTypes).invoke(classObject,methodArguments);
            }
            catch (ClassNotFoundException e) {
                e.printStackTrace();
                throw new GPMException(e.getMessage(), e);
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
                throw new GPMException(e.getMessage(), e);
            }
            catch (NoSuchMethodException e) {
                e.printStackTrace();
                throw new GPMException(e.getMessage(), e);
            }
            catch (InvocationTargetException e) {
                e.printStackTrace();
                throw new GPMException(e.getMessage(), e);
            }
            catch (InstantiationException e) {
                e.printStackTrace();
                throw new GPMException(e.getMessage(), e);
            }
        }
        return returnObject;
    }

    /**
     *
     * <b> Descripcion:</b><br>
     * Ejecuta por reflexion el metodo especificado
     * <b>que no recibe argumentos</b>.
     * @param className Nombre de la clase y su paquete
     * @param methodName Nombre del metodo a ser ejecutado.
     * @return Object resultado de la ejecucion del metodo.
     * @throws GPMException si la clase o el metodo no existen o el metodo falla.
     */
    public Object execute(String className, String methodName) throws GPMException {

        gpmLog.log("GPMReflection:getGPMCacheObject(" + className + ", " + methodName +")");
        return execute(className,methodName,null,null);
    }
}
