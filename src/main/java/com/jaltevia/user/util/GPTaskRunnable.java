/*
 * Holds a task's step name and parameter object, set through public setters, beside an abstract
 * run() that subclasses implement.
 */
package com.jaltevia.user.util;

/**
 * @描述 基础工作类 处理函数为run方法
 */
public abstract class GPTaskRunnable {
	/**
	 * @描述：处理任务的步骤
	 */
	public String step;
	
	/**
	 * @描述：处理任务所传入的参数
	 */
	public Object params;
	
	public GPTaskRunnable()
	{
		
	}
	
	public void setStep(String step)
	{
		this.step = step;
	}	
	public void setParams(Object params)
	{
		this.params = params;
	}
	
	public abstract void run();
}
