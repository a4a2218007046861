package com.ralverio.gpm.util;

import com.ralverio.gpm.util.exceptions.GPMException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <b> Descripcion:</b><br>
 * Permite encriptar un texto utilizando el algoritmo MD5.<br>
 * <b>Se debe tener en cuenta que esto es un algoritmo de encriptacion y no es
 * posible decodificarlo.</b>
 * <br>
 * <br>
 */
public abstract class GPMMD5Crypter {

    /**
     * Nombre del algoritmo a ser implementado.
     */
    private static final String ALGORITHM_NAME = "md5";

    /**
     * <b> Descripcion:</b><br>
     * Encripta el texto utilizando el algoritmo MD5.
     * @param texto Texto a ser encriptado.
     * @return String <code>strRetorno</code> Texto encryptado. Es de
     * aclarar que <b>Esto es un algoritmo de encriptacion y no es
     * posible decodificarlo.</b>
     * @throws GPMException
     */
    public static String transformarTexto(String texto) throws GPMException {
        String strRetorno = null;
        if (texto != null) {
            try {

                texto = texto.replaceAll("\n", "");
                texto = texto.replaceAll("\r", "");
                texto = texto.replaceAll("\t", "");

                MessageDigest md = MessageDigest.getInstance( ALGORITHM_NAME );
                md.update ( texto.getBytes() );
                byte[] resumen = md.digest();
                strRetorno = "";
                // Concatena el valor decimal (con signo) de cada byte del resumen
                for (int j=0; j< resumen.length; j++ ) {
                    strRetorno = strRetorno + resumen[j];
                }
            }
            catch (NoSuchAlgorithmException e) {
                throw new GPMException("Error Generando la Autenticaci\u00f3n con el Algoritmo " + ALGORITHM_NAME);
            }
        }
        return strRetorno;
    }
}
