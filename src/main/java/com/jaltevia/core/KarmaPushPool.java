/*
 * Runs tasks on one shared static pool whose threads, core ones included, exit after five idle
 * seconds.
 */
package com.jaltevia.core;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class KarmaPushPool {
	// 核心池大小
	private static int CORE_POOL_SIZE = 8;
	// 最大线程数
	private static int MAX_POOL_SIZE =128;
	// 空闲线程存活时间(秒)
	private static int KEEP_ALIVE_TIME = 5;
	
	private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(MAX_POOL_SIZE);
	
	/**
	 * Beyond eight busy threads, tasks queue; extra threads start only once 128 wait, so at most
	 * 256 tasks are held.
	 */
	private static ThreadPoolExecutor threadpool=new ThreadPoolExecutor(
			CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, 
			TimeUnit.SECONDS, workQueue);
	
	static {
		//线程空闲也回收
		threadpool.allowCoreThreadTimeOut(true);
	}
	//将构造器私有化,防止外部实例化
	private KarmaPushPool(){
		
	}
	
	public synchronized static void execute(Runnable runnable) {
		try {
			if (!threadpool.isShutdown()) {
				// A further task is rejected, caught below and dropped.
				threadpool.execute(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
