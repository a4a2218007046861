package com.ralverio.gpm.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Componente para la ejecución de un comando en el sistema operativo de forma síncrona.
 */
public class GPMCommandOSSync{

	/**
	 * Runtime de la máquina virtual.
	 */
	private Runtime runtime = Runtime.getRuntime();

	/**
	 * Arreglo de comandos que se ejecutarán en el sistema operativo.
	 */
	private String[] commands;
	
	/**
	 * Ejecuta un comando en el sistema operativo.
	 * @param commandsIN String[] recibe el arreglo de comandos que se ejecutarn.
	 * @return String respuesta del comando ejecutado.
	 */
	public String executeOS(String[] commandsIN) {
		String response = new String();
		String error_response = new String();
		Process p = null;
		this.commands = commandsIN;
		try {
			// With an array, the first element is the program and the rest are its arguments, with
			// no shell parsing of the text.
			p = this.runtime.exec(this.commands);								
			BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line = new String();
			// Reads standard output until the process closes it, so this call blocks for as long
			// as the command keeps it open.
			while((line = reader.readLine()) != null){
				System.out.println(line);
				// Lines are joined with no separator; output "a" then "b" yields "ab".
				response += line; 
			}
			// exitValue throws if the process has not terminated yet; the general catch below then
			// reports it and the stdout read so far is still returned.
			if(p.exitValue() != 0){
				reader = new BufferedReader(new InputStreamReader(p.getErrorStream()));
				line = new String();
				while((line = reader.readLine()) != null){
					System.out.println(line);
					// Error output is only printed and collected locally; the method returns
					// standard output only.
					error_response += line;
				}					
			}
		} catch (IOException e) {
			System.err.println("ERROR EN EJECUCION DE COMANDO...");
			e.printStackTrace();
		}catch(Exception e){
			System.err.println("ERROR EN EJECUCION DE COMANDO...");
			e.printStackTrace();				
		}
		return response;
	}
}
