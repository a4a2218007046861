package com.ralverio.gpm.util.helper;

import java.lang.reflect.Method;

import com.ralverio.gpm.util.GPMLog;

import org.quartz.JobDataMap;
import org.quartz.JobExecutionException;

/**
 * Runs a method named in the job data on a new instance of the given class, by reflection.
 */
public class GPMGenericJob extends GPMAbstractJob {

	private Class jobClass;
	private String jobMethodName;
	private Class[] jobMethodArgumentsTypes;
	private Object[] jobMethodArguments;
	private GPMLog gpmLog = new GPMLog(this.getClass(),GPMLog.LOGGIN_LOG4J);

	public void execute(JobDataMap dataMap) throws JobExecutionException {
		try {
			// Obtener Clase Generica
			jobClass = (Class) dataMap.get("jobClass");
			// Obtener Nombre del Metodo de esa clase especifica
			jobMethodName = dataMap.getString("jobMethodName");
			// Obtener Types del Metodo de esa clase especifica
			jobMethodArgumentsTypes = (Class[]) dataMap.get("jobMethodArgumentsTypes");
			// Obtener Argumentos del Metodo de esa clase especifica
			jobMethodArguments = (Object[]) dataMap.get("jobMethodArguments");
			// Ejecutar Metodo de clase generica
			Object classObject = jobClass.newInstance();
			// The class needs a public no-argument constructor. getMethod finds only public
			// methods whose parameter types match exactly.
			Method method = classObject.getClass().getMethod(jobMethodName, jobMethodArgumentsTypes);
			// The return value is discarded. Errors thrown by the called method arrive wrapped in
			// InvocationTargetException.
			method.invoke(classObject, jobMethodArguments);
		} catch (Exception ex) {
			// Without a class in the data map the name is null.
			String jobClassName = jobClass == null ? null : jobClass.getName();
			gpmLog.log(new StringBuffer("Error ejecutando tarea ").append(jobClassName).append(":\n").append(ex.toString()).toString(), GPMLog.LOG_ERROR_MESSAGE);
			throw new JobExecutionException(new StringBuffer("Ejecutando tarea ").append(jobClassName).toString(), ex);
		}
	}
}
