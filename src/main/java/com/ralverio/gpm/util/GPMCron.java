package com.ralverio.gpm.util;

import com.ralverio.gpm.util.helper.GPMAbstractJob;
import com.ralverio.gpm.util.helper.GPMGenericJob;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

import org.quartz.CronTrigger;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.Trigger;
import org.quartz.TriggerUtils;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Componente para el encargado del cron de GPM.
 */
public class GPMCron {
	
	/**
	 * Constante para frecuencia de tipo segundo.
	 */
	public static final int EVERY_SECOND = 1;
	
	/**
	 * Constante para frecuencia de tipo minuto.
	 */
	public static final int EVERY_MINUTE = 2;
	
	/**
	 * Constante para frecuencia de tipo hora.
	 */
	public static final int EVERY_HOUR = 3;
	
	/**
	 * Constante para frecuencia de tipo dia.
	 */
	public static final int EVERY_DAY = 4;
	
	/**
	 * Constante para frecuencia de tipo mes.
	 */
	public static final int EVERY_MONTH = 5;
	
	/**
	 * Constante para frecuencia de tipo año.
	 */
	public static final int EVERY_YEAR = 6;
	
	/**
	 * Planificador de las tareas de GPM.
	 */
	private static Scheduler _scheduler;
	
	/**
	 * Componente para registro de log.
	 */
	private GPMLog gpmLog = new GPMLog(this.getClass(), GPMLog.LOGGIN_LOG4J);
     
    /**
     * Agrega un nuevo Job para ser ejecutado con una expresión Cron.
     * @param jobClass Clase del Job para ejecutar.
     * @param jobMethodName String nombre del metodo a ejecutar en el Job.
     * @param jobMethodArgumentsTypes Class[] arreglo con los tipos de los parametros que recibe el metodo a ejecutar del Job.
     * @param jobMethodArguments Object[] arreglo con los parametros que recibe el metodo a ejecutar del Job.
     * @param cronExpression String Expresión Cron de la tarea.
     * @throws ParseException SchedulerException.
     */
    @SuppressWarnings("unchecked")
    public void addGenericJob(Class jobClass, String jobMethodName, Class[] jobMethodArgumentsTypes, Object[] jobMethodArguments, String cronExpression) throws ParseException, SchedulerException{
    	// Both the job and its trigger are named after the class; the trigger is named "<class
    	// name>Trigger".
    	Trigger trigger = createTrigger(jobClass.getName(), cronExpression);
    	scheduleGenericJob(jobClass, jobMethodName, jobMethodArgumentsTypes, jobMethodArguments, trigger);
    }
    
    /**
     * Agrega un nuevo Job para ser ejecutado en un periodo de tiempo determinado.
     * @param jobClass Clase del Job para ejecutar.
     * @param jobMethodName String nombre del metodo a ejecutar en el Job.
     * @param jobMethodArgumentsTypes Class[] arreglo con los tipos de los parametros que recibe el metodo a ejecutar del Job.
     * @param jobMethodArguments Object[] arreglo con los parametros que recibe el metodo a ejecutar del Job.
     * @param frecuency int Es la frecuencia con la que se desea ejecutar la tarea.
	 * @param interval int Es el cada cuanto se desea ejecutar la tarea.
	 * @param startDate String Fecha de inicio del Job.
	 * @param dateFormat String formato de la fecha.
     * @throws ParseException SchedulerException.
     */
    @SuppressWarnings("unchecked")
	public void addGenericJob(Class jobClass, 
					   		  String jobMethodName, 
					   		  Class[] jobMethodArgumentsTypes, 
					   		  Object[] jobMethodArguments, 
					   		  int frecuency, int interval, 
					   		  String startDate, 
					   		  String dateFormat) throws ParseException, SchedulerException{
    	addGenericJob(jobClass, jobMethodName, jobMethodArgumentsTypes, jobMethodArguments, frecuency, interval, dateFromString(startDate, dateFormat));
    }
    
    /**
     * Agrega un nuevo Job para ser ejecutado en un periodo de tiempo determinado.
     * @param jobClass Clase del Job para ejecutar.
     * @param jobMethodName String nombre del metodo a ejecutar en el Job.
     * @param jobMethodArgumentsTypes Class[] arreglo con los tipos de los parametros que recibe el metodo a ejecutar del Job.
     * @param jobMethodArguments Object[] arreglo con los parametros que recibe el metodo a ejecutar del Job.
     * @param frecuency int Es la frecuencia con la que se desea ejecutar la tarea.
	 * @param interval int Es el cada cuanto se desea ejecutar la tarea.
	 * @param startDate Date Fecha de inicio del Job.
     * @throws ParseException SchedulerException.
     */
    @SuppressWarnings("unchecked")
	public void addGenericJob(Class jobClass, 
							  String jobMethodName, 
							  Class[] jobMethodArgumentsTypes, 
							  Object[] jobMethodArguments, 
							  int frecuency, int interval, 
							  Date startDate) throws ParseException, SchedulerException{
    	// For a frequency code outside EVERY_SECOND to EVERY_YEAR, createTrigger returns null.
    	Trigger trigger = createTrigger(jobClass.getName(), frecuency, interval, startDate);
    	scheduleGenericJob(jobClass, jobMethodName, jobMethodArgumentsTypes, jobMethodArguments, trigger);
    }
    
    /**
     * Agrega un nuevo Job para ser ejecutado.
     * @param jobClass Clase del Job para ejecutar.
     * @param jobMethodName String nombre del metodo a ejecutar en el Job.
     * @param jobMethodArgumentsTypes Class[] arreglo con los tipos de los parametros que recibe el metodo a ejecutar del Job.
     * @param jobMethodArguments Object[] arreglo con los parametros que recibe el metodo a ejecutar del Job.
     * @param trigger Trigger para la ejecución de la tarea.
     * @throws SchedulerException.
     */
    @SuppressWarnings("unchecked")
	private void scheduleGenericJob(Class jobClass, 
									String jobMethodName, 
									Class[] jobMethodArgumentsTypes, 
									Object[] jobMethodArguments, 
									Trigger trigger) throws SchedulerException{
    	// The job name is the class name alone, so scheduling the same class again replaces the
    	// earlier job even if the method differs.
    	String jobName = jobClass.getName();
    	
        // Quartz runs GPMGenericJob, not jobClass; the target class, method and arguments travel
        // in the data map. A null group means the default group.
        JobDetail job = new JobDetail(jobName, null, GPMGenericJob.class);

        // Add some parameters which can be extracted from within the job
        JobDataMap jobParams = new JobDataMap();
        jobParams.put("jobClass", jobClass);
        jobParams.put("jobMethodName", jobMethodName);
        jobParams.put("jobMethodArguments", jobMethodArguments);
        jobParams.put("jobMethodArgumentsTypes", jobMethodArgumentsTypes);
        job.setJobDataMap(jobParams);
            
        // Elimina el Job del Scheduler si es que ya lo tiene para crear uno nuevo.
        // Without a trigger (a frequency code that matched no constant) the existing job stays
        // and scheduleJob rejects the new one.
        if (trigger != null) {
        	getScheduler().deleteJob(jobName, null);
        }
        // Deleting first lets a job with the same name be re-added; Quartz rejects a second job
        // stored under an existing name.
        getScheduler().scheduleJob(job, trigger);
        
        gpmLog.log(new StringBuffer("Creado Job ").append(jobName).append(".").append(jobMethodName).toString());
    }
    
    /**
     * Agregar un nuevo Job para ser ejecutado con una expresión Cron.
     * @param job GPMAbstractJob Clase del Job para ejecutar.
     * @param cronExpression String Expresión Cron de la tarea.
     * @param jobData Contiene la información para enviar a la tarea.
     * @throws ParseException SchedulerException.
     */
	public void addGPMJob(GPMAbstractJob job, String cronExpression, Map jobData) throws ParseException, SchedulerException{
		String jobName = job.getJobName();
		if(jobName == null){
			// A job without its own name falls back to its class name, so two unnamed jobs of the
			// same class replace each other.
			jobName = job.getClass().getName();
		}
		// The CronTrigger constructor throws ParseException for an invalid expression, before
		// anything is scheduled.
		Trigger trigger = createTrigger(jobName, cronExpression);
		scheduleGPMJob(job, jobData ,trigger);
	}
	
	/**
     * Reprogramar Job con una expresión Cron, sino existe, lo crea.
     * @param job GPMAbstractJob Clase del Job para ejecutar.
     * @param cronExpression String Expresión Cron de la tarea.
     * @param jobData Contiene la información para enviar a la tarea.
     * @throws ParseException SchedulerException.
     */
	public void rescheduleGPMJob(GPMAbstractJob job, String cronExpression, Map jobData) throws ParseException, SchedulerException{
		String jobName = job.getJobName();
		if(jobName == null){
			jobName = job.getClass().getName();
		}
		// The trigger is built before the existence check, so an invalid expression fails without
		// touching the scheduler.
		Trigger trigger = createTrigger(jobName, cronExpression);		
		boolean exists = false;
		// Lists only the default group, which is the group every job here is scheduled in.
		String[] list = getScheduler().getJobNames(null);
		for(int i = 0; i < list.length; i++){
			// Compares against getJobName() rather than the resolved jobName; a job whose name is
			// null never matches and always goes through addGPMJob.
			if(list[i].equals(job.getJobName())){
				exists = true;
				break;
			}
		}
		if(exists){
			// Finds the trigger by the "<jobName>Trigger" name createTrigger gives it; jobData is
			// not used here, so the existing job keeps its data map.
			getScheduler().rescheduleJob(new StringBuffer(jobName).append("Trigger").toString(), null, trigger);
		} else {
			// addGPMJob parses the expression again and deletes any job with the same name before
			// scheduling.
			addGPMJob(job, cronExpression, jobData);
		}
	}
	
	/**
     * Agrega un nuevo Job para ser ejecutado en un periodo de tiempo determinado.
     * @param job GPMAbstractJob con la información para ejecutar el Job.
     * @param frecuency int Es la frecuencia con la que se desea ejecutar la tarea.
	 * @param interval int Es el cada cuanto se desea ejecutar la tarea.
	 * @param startDate String Fecha de inicio del Job.
	 * @param dateFormat String formato de la fecha.
	 * @param jobData Contiene la información para enviar a la tarea.
     * @throws ParseException SchedulerException.
     */
	@SuppressWarnings("unchecked")
	public void addGPMJob(GPMAbstractJob job, int frecuency, int interval, String startDate, String dateFormat, Map jobData) throws ParseException, SchedulerException{
		addGPMJob(job, frecuency, interval, dateFromString(startDate, dateFormat), jobData);
	}
	
	/**
     * Reprograma el Job.
     * @param job GPMAbstractJob con la información para ejecutar el Job.
     * @param frecuency int Es la frecuencia con la que se desea ejecutar la tarea.
	 * @param interval int Es el cada cuanto se desea ejecutar la tarea.
	 * @param startDate String Fecha de inicio del Job.
	 * @param dateFormat String formato de la fecha.
	 * @param jobData Contiene la información para enviar a la tarea.
     * @throws ParseException SchedulerException.
     */
	@SuppressWarnings("unchecked")
	public void rescheduleGPMJob(GPMAbstractJob job, int frecuency, int interval, String startDate, String dateFormat, Map jobData) throws ParseException, SchedulerException{
		rescheduleGPMJob(job, frecuency, interval, dateFromString(startDate, dateFormat), jobData);
	}
	
	/**
     * Agrega un nuevo Job para ser ejecutado en un periodo de tiempo determinado.
     * @param job GPMAbstractJob Clase del Job para ejecutar.
     * @param frecuency int Es la frecuencia con la que se desea ejecutar la tarea.
	 * @param interval int Es el cada cuanto se desea ejecutar la tarea.
	 * @param startDate Date Fecha de inicio del Job.
	 * @param jobData Contiene la información para enviar a la tarea.
     * @throws ParseException SchedulerException.
     */
	@SuppressWarnings("unchecked")
	public void addGPMJob(GPMAbstractJob job, int frecuency, int interval, Date startDate, Map jobData) throws ParseException, SchedulerException{
		String jobName = job.getJobName();
		if(jobName == null){
			jobName = job.getClass().getName();
		}
		Trigger trigger = createTrigger(jobName, frecuency, interval, startDate);
		scheduleGPMJob(job, jobData, trigger);
	}
	
	/**
     * Reprograma el Job.
     * @param job GPMAbstractJob Clase del Job para ejecutar.
     * @param frecuency int Es la frecuencia con la que se desea ejecutar la tarea.
	 * @param interval int Es el cada cuanto se desea ejecutar la tarea.
	 * @param startDate Date Fecha de inicio del Job.
	 * @param jobData Contiene la información para enviar a la tarea.
     * @throws ParseException SchedulerException.
     */
	@SuppressWarnings("unchecked")
	public void rescheduleGPMJob(GPMAbstractJob job, int frecuency, int interval, Date startDate, Map jobData) throws ParseException, SchedulerException{
		String jobName = job.getJobName();
		if(jobName == null){
			jobName = job.getClass().getName();
		}
		Trigger trigger = createTrigger(jobName, frecuency, interval, startDate);
		// Unlike the cron overload, this one never checks for or creates the job; jobData is not
		// used.
		getScheduler().rescheduleJob(new StringBuffer(jobName).append("Trigger").toString(), null, trigger);
	}
    
    /**
     * Agrega un nuevo Job para ser ejecutado.
     * @param job Clase del Job para ejecutar.
     * @param jobData Información para la tarea.
     * @param trigger Trigger para la ejecución de la tarea.
     * @throws SchedulerException.
     */
    @SuppressWarnings("unchecked")
	private void scheduleGPMJob(GPMAbstractJob job, Map jobData, Trigger trigger) throws SchedulerException{
    	String jobName = job.getJobName();
		if(jobName == null){
			jobName = job.getClass().getName();
		}
		// Quartz creates a new instance of this class for each run, so only jobData, not fields
		// set on the given job object, reaches the execution.
		JobDetail jobDetail = new JobDetail(jobName, null, job.getClass());
		if(jobData != null){
			// The entries are copied into a new JobDataMap; with null jobData the job keeps the
			// empty map it was created with.
			jobDetail.setJobDataMap(new JobDataMap(jobData));
		}		
		// Elimina el Job del Scheduler si es que ya lo tiene para crear uno nuevo.
		// Without a trigger the existing job stays and scheduleJob rejects the new one.
		if (trigger != null) {
			getScheduler().deleteJob(jobName, null);
		}
        getScheduler().scheduleJob(jobDetail, trigger);
        gpmLog.log(new StringBuffer("Creado Job ").append(jobName).toString());
    }
    
    /**
     * Crea un nuevo trigger a travéz de una expresión Cron.
     * @param jobName String nombre del Job para crear un trigger por defecto.
     * @param cronExpression String Expresión Cron de la tarea.
     * @throws ParseException Trigger.
     */
    private Trigger createTrigger(String jobName, String cronExpression) throws ParseException{
    	// Example: jobName "Backup" gives trigger "BackupTrigger" in the default group, pointing
    	// at job "Backup".
    	return new CronTrigger(new StringBuffer(jobName).append("Trigger").toString(), null, jobName, null, cronExpression);
	}
    
    /**
     * Crea un nuevo trigger para ejecutar un Job en un periodo de tiempo determinado.
     * @param jobName String nombre del Job para crear un trigger por defecto.
     * @param frecuency int Es la frecuencia con la que se desea ejecutar la tarea.
	 * @param interval int Es el cada cuanto se desea ejecutar la tarea.
	 * @param startDate Date Fecha de inicio del Job.
     * @return Trigger trigger creado, null si la frecuencia no es valida.
     * @throws ParseException.
     */
    private Trigger createTrigger(String jobName, int frecuency, int interval, Date startDate) throws ParseException{
    	// Fields are read in the JVM default time zone; a null startDate fails in setTime.
    	GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(startDate);
		int second = calendar.get(Calendar.SECOND);
		int minute = calendar.get(Calendar.MINUTE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int day = calendar.get(Calendar.DATE);
		// Calendar cuenta los meses desde 0, cron desde 1.
		int month = calendar.get(Calendar.MONTH) + 1;
		
		String cronExpression = null;
		Trigger trigger = null;
    	// Only the second, minute and hour frequencies use interval, as a repeat that never ends;
    	// day, month and year ignore it and fire at the start date's time of day.
    	if(frecuency == GPMCron.EVERY_SECOND){
    		trigger = TriggerUtils.makeSecondlyTrigger(interval);
    	}
    	if(frecuency == GPMCron.EVERY_MINUTE){
    		trigger = TriggerUtils.makeMinutelyTrigger(interval);
    	}
    	if(frecuency == GPMCron.EVERY_HOUR){
    		trigger = TriggerUtils.makeHourlyTrigger(interval);
    	}
    	if(frecuency == GPMCron.EVERY_DAY){
    		// Example: start 14:05:30 gives "30 5 14 * * ?", daily at that time.
    		cronExpression = new StringBuffer(String.valueOf(second)).append(" ").append(minute).append(" ").append(hour).append(" * * ?").toString();
    	}
    	if(frecuency == GPMCron.EVERY_MONTH){
    		// Example: start on the 15th at 14:05:30 gives "30 5 14 15 * ?"; with day 31, months
    		// without a 31st are skipped.
    		cronExpression = new StringBuffer(String.valueOf(second)).append(" ").append(minute).append(" ").append(hour).append(" ").append(day).append(" * ?").toString();
    	}
    	if(frecuency == GPMCron.EVERY_YEAR){
    		// Example: 15 March 14:05:30 gives "30 5 14 15 3 ? *"; Quartz requires "?" for day of
    		// week when day of month is given.
    		cronExpression = new StringBuffer(String.valueOf(second)).append(" ").append(minute).append(" ").append(hour).append(" ").append(day).append(" ").append(month).append(" ? *").toString();
    	}
    	if(cronExpression != null){
    		trigger = new CronTrigger(new StringBuffer(jobName).append("Trigger").toString(), null, jobName, null, cronExpression);
    	}
    	if(trigger != null){
    		// Delays the first firing until startDate; simple triggers then repeat every interval
    		// from that moment.
    		trigger.setStartTime(startDate);
        	// Gives the TriggerUtils triggers the same "<jobName>Trigger" name and job name the
        	// cron ones carry, which the reschedule methods look up and Quartz requires.
        	trigger.setName(new StringBuffer(jobName).append("Trigger").toString());
        	trigger.setJobName(jobName);
    	}
    	// Null when the frequency code matched none of the constants.
    	return trigger;
	}
    
    /**
     * Inicia las tareas que se agregaron al planificador del GPM.
     * @throws Exception.
     */
    public void start() throws Exception {
        // Jobs added before this call wait; they begin firing only once the scheduler is started.
        getScheduler().start();
        gpmLog.log("Programador de tareas iniciado.");
    }
    
    /**
     * Detiene las tareas del planificador del GPM.
     * @param waitForJobsFinalization Indica si se debe esperar a que todos los jobs finalicen para cerrarlos.
     * @throws Exception
     */
    public void shutdown(boolean waitForJobsFinalization) throws Exception {
    	// A stopped scheduler cannot start again; getScheduler creates a new one afterwards.
    	getScheduler().shutdown(waitForJobsFinalization);
    	gpmLog.log("Programador de tareas detenido.");
    }
    
    /**
     * Obtiene una instancia al planificador del GPM.
     * @throws SchedulerException.
     */
    public Scheduler getScheduler() throws SchedulerException{
    	// Static, so every GPMCron instance shares one scheduler; StdSchedulerFactory reads its
    	// default configuration on first use and after a shutdown.
    	if(_scheduler == null || _scheduler.isShutdown()){
			SchedulerFactory schedulerFactory = new StdSchedulerFactory();
            _scheduler = schedulerFactory.getScheduler();
		}
    	return _scheduler;
    }
    
    /**
     * Conversor de String a Date.
     * 
     * @param dateString String Fecha a convertir a tipo Date.
	 * @param format String formato de la fecha.
     * @return Date objeto de tipo Date con la fecha convertida.
     * @throws ParseException.
     */
    private Date dateFromString(String dateString, String format) throws ParseException{
    	// validateDataDate catches parse errors and returns null, so no ParseException comes from here;
    	// createTrigger then fails on the null date.
    	return GPMValidationData.getInstance().validateDataDate(dateString, format);    	
	}
    
}
