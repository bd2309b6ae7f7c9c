/*
 * Carries a worker task's id, its worker type and a status that holds one of the STAT constants:
 * none, sent, received or showed.
 */
package com.pritabex.sundo.inavi3d;

public class WorkerThreadMessage 
{
	public static final int SEQUENCIAL = 0x01;
	public static final int STAT_NONE = 0;
	public static final int STAT_SENT = 1;
	public static final int STAT_RECEIVED = 2;
	public static final int STAT_SHOWED = 3;
	
	private int Status = STAT_NONE;			
	private int nWorkerType = 0;
	private int nTaskID = 0;
	
	public WorkerThreadMessage()
	{
		Status = STAT_NONE;
		// The constructor sets the worker type to -1 instead of the field's 0, so a new message
		// reports -1 until setWorkerType is called.
		nWorkerType = -1;
		nTaskID = 0;
	}
	
	public void setWorkerStat(int stat)
	{
		Status = stat;
	}
	
	public int getWorkerStat()
	{
		return Status;
	}
	
	public void setTaskID(int taskID)
	{
		nTaskID = taskID;
	}
	
	public int getTaskID()
	{
		return nTaskID;
	}
	
	public void setWorkerType(int workerType)
	{
		nWorkerType = workerType;
	}
	
	public int getWorkerType()
	{
		return nWorkerType;
	}
		
}
