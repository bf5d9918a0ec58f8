/*
 * Runs tasks on its own static pool, separate from the push pool's threads and queue; idle
 * threads, core ones too, end after five seconds.
 */
package com.jaltevia.core;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class KarmaThreadPool {
	// 核心池大小
	private static int CORE_POOL_SIZE = 8;
	// 最大线程数
	private static int MAX_POOL_SIZE =128;
	// 空闲线程存活时间(秒)
	private static int KEEP_ALIVE_TIME = 5;
	
	private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(MAX_POOL_SIZE);
	
	/**
	 * With eight threads busy, the ninth task waits in the queue; threads nine to 128 start only
	 * when the queue is full.
	 */
	private static ThreadPoolExecutor threadpool=new ThreadPoolExecutor(
			CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, 
			TimeUnit.SECONDS, workQueue);
	
	static {
		//线程空闲也回收
		threadpool.allowCoreThreadTimeOut(true);
	}
	//将构造器私有化,防止外部实例化
	private KarmaThreadPool(){
		
	}
	
	public synchronized static void execute(Runnable runnable) {
		try {
			if (!threadpool.isShutdown()) {
				// Once 128 run and 128 wait, the task is rejected and lost.
				threadpool.execute(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
