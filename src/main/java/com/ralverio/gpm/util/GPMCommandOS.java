package com.ralverio.gpm.util;

import java.io.IOException;

/**
 * Componente para la ejecución de un comando en el sistema operativo de forma asinscrona.
 */
public class GPMCommandOS extends Thread{

	/**
	 * Arreglo de comandos que se ejecutarán en el sistema operativo.
	 */
	private String[] commands;

	/**
	 * Obtiene una instancia del componente GPMCommandOS.
	 * @return GPMCommanOS devuelve una instancia del componente.
	 */
	public static GPMCommandOS getInstance(){
		// Returns a new object each time, because a Thread can be started only once.
		return new GPMCommandOS();
	}

	/**
	 * Constructor de la clase GPMCommandOS.
	 */
	private GPMCommandOS(){}
	
	/**
	 * Ejecuta un comando en el sistema operativo.
	 * @param commandsIN String[] recibe el arreglo de comandos que se ejecutarn.
	 */
	public synchronized void executeOS(String[] commandsIN){
		this.commands = commandsIN;
		// Starting the thread runs run() asynchronously; calling executeOS twice on the same
		// object throws IllegalThreadStateException.
		this.start();
	}
	
	/**
	 * Ejecuta el método run de la clase Thread.
	 */
	public void run(){
		try {
			// The process is not awaited; its output goes to this program's own, so a command that
			// writes a lot does not block. Only a failure to launch is reported.
			new ProcessBuilder(commands).redirectOutput(ProcessBuilder.Redirect.INHERIT)
					.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		} catch (IOException e) {
			System.err.println("ERROR EN EJECUCION DE COMANDO...");
			e.printStackTrace();
		}
	}
}
