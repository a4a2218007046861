package com.ralverio.gpm.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * <b> Descripcion:</b><br>
 * Esta clase permite mantener en cache las diferentes propiedades
 * necesarias para el sistema.<br>
 * Permite mantener propiedades tanto de archivo properties como
 * de archivos Bundle.
 * <br>
 * <br>
 */
public class GPMProperties{

    /**
     * GPMLog que se utilizar\u00e1 para mostrar los diferentes mensajes del comportamiento.
     */
    private GPMLog gpmLog = new GPMLog(this.getClass(), GPMLog.LOGGIN_LOG4J);

    /**
     * Propiedades cargadas en cache.
     */
	private Properties properties = new Properties();

	/**
	 * ResourceBundle utilizado para cargar las propiedades.
	 */
	private ResourceBundle resourceBundle;

    /**
     *
     * <b> Descripcion:</b><br>
     * Carga en cache el archivo de propiedades cuyo nombre es definido en configFile, estandar del sistema.
     * @param configFile Nombre del archivo de propiedades.
     */
    public GPMProperties loadClassLoaderProperties(String configFile) {

        gpmLog = new GPMLog(this.getClass(), GPMLog.LOGGIN_LOG4J);
        gpmLog.log("GPMProperties:loadClassLoaderProperties("+configFile+")");

        try {

            InputStream inputStream = GPMProperties.class.getResourceAsStream(configFile);
            properties.load(inputStream);
            inputStream.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     *
     * <b> Descripcion:</b><br>
     * Carga en cache las propiedades leidas del flujo de entrada.
     * @param inputStream Flujo de entrada con las propiedades.
     */
    public GPMProperties loadInputStreamProperties(InputStream inputStream) {

        gpmLog = new GPMLog(this.getClass(), GPMLog.LOGGIN_LOG4J);
        gpmLog.log("GPMProperties:loadClassLoaderProperties(" + inputStream + ")");

        try {
            properties.load(inputStream);
            inputStream.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     *
     * <b> Descripcion:</b><br>
     * Carga en cache los archivos de propiedades requeridos.
     * @param filePropertiesSystem Camino de los archivos de propiedades.
     * Puede ser un directorio o un archivo especifico.
     */
    public GPMProperties loadSystemProperties(String filePropertiesSystem) {

        gpmLog = new GPMLog(this.getClass(), GPMLog.LOGGIN_LOG4J);
        gpmLog.log("GPMProperties:GPMProperties(" + filePropertiesSystem+")");

        try {

            File file = new File(filePropertiesSystem);

            if (file.isDirectory()) {

                File[] filesInDir = file.listFiles();

                if (filesInDir != null) {
                    int length = filesInDir.length;
                    File f;

                    for (int i = 0; i < length; i++) {

                        f = filesInDir[i];

                        if (f.isFile() && f.canRead()) {

                            loadFile(filePropertiesSystem, f.getName());
                        }
                    }
                }
            }
            else {
                FileInputStream fileInputStream = new FileInputStream(filePropertiesSystem);
                properties.load(fileInputStream);
                fileInputStream.close();
            }
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     *
     * <b> Descripcion:</b><br>
     * Carga en cache los archivos Bundle requeridos.
     * @param filePropertiesSystem Camino de los archivo Bundle.
     * @param resourcesFile Nombres de los archivos Bundle.
     */
    public GPMProperties loadSystemProperties(String filePropertiesSystem, String[] resourcesFile){

        gpmLog = new GPMLog(this.getClass(), GPMLog.LOGGIN_LOG4J);
        gpmLog.log("GPMProperties:GPMProperties(" + filePropertiesSystem+", "+resourcesFile+")");

        //recorre el arreglo de los archivos Bundle cargando cada uno de ellos.
        for(int i=0;i<resourcesFile.length;i++){

            resourceBundle = ResourceBundle.getBundle(filePropertiesSystem+resourcesFile[i]);
            Enumeration systemResourceBundleEnum = resourceBundle.getKeys();

            //Recorre cada registro cargando sus propiedades en cache.
            while(systemResourceBundleEnum.hasMoreElements()){

                String key = (String)systemResourceBundleEnum.nextElement();
                properties.put(key,resourceBundle.getString(key));
            }
        }
        return this;
    }

    /**
     *
     * <b> Descripcion:</b><br>
     * Carga en cache los archivos Bundle requeridos.
     * @param filePropertiesSystem Camino de los archivo Bundle.
     * @param resourcesFile Nombres de los archivos Bundle.
     * @param locale Locale de los archivos Bundle.
     */
    public GPMProperties loadSystemProperties(String filePropertiesSystem, String[] resourcesFile, Locale locale) {

        gpmLog = new GPMLog(this.getClass(), GPMLog.LOGGIN_LOG4J);
        gpmLog.log("GPMProperties:GPMProperties(" + filePropertiesSystem+", "+resourcesFile+", "+locale+")");

        //recorre el arreglo de los archivos Bundle cargando cada uno de ellos.
        for(int i=0;i<resourcesFile.length;i++) {

            resourceBundle = ResourceBundle.getBundle(filePropertiesSystem+resourcesFile[i], locale);
            Enumeration systemResourceBundleEnum = resourceBundle.getKeys();

            //Recorre cada registro cargando sus propiedades en cache.
            while(systemResourceBundleEnum.hasMoreElements()) {

                String key = (String)systemResourceBundleEnum.nextElement();
                properties.put(key,resourceBundle.getString(key));
            }
        }
        return this;
    }

    /**
     *
     * <b> Descripcion:</b><br>
     * Carga en cache el archivo properties cuyo camino y nombre son pasados por parametro.
     * @param pathProperties camino del archivo a cargar.
     * @param nameFile Nombre del archivo properties a cargar.
     */
    private void loadFile(String pathProperties, String nameFile) {

    	gpmLog.log("GPMProperties:loadFile()");

        try {
            FileInputStream fileInputStream = new FileInputStream(pathProperties+GPMConstants.GPMAF_FILE_SEPARATOR+nameFile);
            properties.load(fileInputStream);
            fileInputStream.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * <b> Descripcion:</b><br>
     * Permite retornar el valor de la propiedad requerida.
     * @param property Propiedad requerida.
     * @return Valor de la propiedad
     */
    public String getProperty(String property) {

    	gpmLog.log("GPMProperties:getProperty("+property+")");

        String returnProperty = null;

        if(property!=null){

            if(properties.containsKey(property)){
                returnProperty = (String)properties.get(property);
            }
        }
        return returnProperty;
    }

    /**
     *
     * <b> Descripcion:</b><br>
     * Elimina todas las propiedades cargadas en cache.
     * @return Resultado de la operacion.
     */
    public boolean clearProperties() {

    	gpmLog.log("GPMProperties:clearProperties()");

        boolean clearGPMProperties = false;

        if(properties!=null) {
            properties.clear();
            clearGPMProperties = true;
        }
        return clearGPMProperties;
    }
}
