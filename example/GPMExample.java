import com.ralverio.gpm.util.GPMCron;
import com.ralverio.gpm.util.GPMMD5Crypter;
import com.ralverio.gpm.util.GPMSQLData;
import com.ralverio.gpm.util.GPMZipper;

import java.io.File;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ejemplo de uso de GPM util: comprime la carpeta dada, calcula el MD5 de su nombre, escribe un
 * objeto de datos como XML y programa una tarea cada segundo con GPMCron.
 */
public class GPMExample {

	static final AtomicInteger TICKS = new AtomicInteger();

	public static class Tick {
		public void tick(String path) {
			System.out.println("Tarea ejecutada " + TICKS.incrementAndGet() + " sobre " + path + " a las " + new Date());
		}
	}

	public static void main(String[] args) throws Exception {
		if (args.length == 0 || args[0].trim().length() == 0) {
			System.out.println("Uso: java -cp ... example/GPMExample.java CARPETA_O_ARCHIVO");
			return;
		}
		File path = new File(args[0]);
		if (!path.exists()) {
			System.out.println("No existe: " + path);
			System.exit(1);
		}
		// El chequeo de actualizaciones de Quartz sale a la red; el ejemplo no lo necesita.
		System.setProperty("org.quartz.scheduler.skipUpdateCheck", "true");

		System.out.println("MD5 de " + path.getName() + ": " + GPMMD5Crypter.transformarTexto(path.getName()));
		if (path.isDirectory()) {
			System.out.println("Zip en memoria: " + GPMZipper.compressAllFilesToDir(path.getPath()).size() + " bytes");
		}
		GPMSQLData data = new GPMSQLData();
		data.setWhere("path='" + path.getPath() + "'");
		data.setNumberOfPage(1);
		System.out.println("Datos: " + data.xml());

		GPMCron cron = new GPMCron();
		cron.addGenericJob(Tick.class, "tick", new Class[] { String.class }, new Object[] { path.getPath() }, "0/1 * * * * ?");
		cron.start();
		for (int i = 0; i < 50 && TICKS.get() < 2; i++) {
			Thread.sleep(100);
		}
		cron.shutdown(true);
		System.out.println("La tarea se ejecuto " + TICKS.get() + " veces.");
	}
}
