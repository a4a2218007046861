package com.ralverio.gpm.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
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
		String response = "";
		String error_response = "";
		Process p = null;
		this.commands = commandsIN;
		try {
			// With an array, the first element is the program and the rest are its arguments, with
			// no shell parsing of the text.
			p = this.runtime.exec(this.commands);								
			// Standard error is read aside while standard output is read, so a command that
			// writes a lot to it does not block.
			final InputStream errorStream = p.getErrorStream();
			final ByteArrayOutputStream errorBytes = new ByteArrayOutputStream();
			Thread errorReader = new Thread() {
				public void run() {
					try {
						GPMZipper.copyInputStream(errorStream, errorBytes);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			};
			errorReader.start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;
			// Reads standard output until the process closes it, so this call blocks for as long
			// as the command keeps it open.
			while((line = reader.readLine()) != null){
				System.out.println(line);
				// Lines are joined with no separator; output "a" then "b" yields "ab".
				response += line; 
			}
			reader.close();
			// Waits for the command to end and for all of its error output.
			errorReader.join();
			if(p.waitFor() != 0){
				reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(errorBytes.toByteArray())));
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
