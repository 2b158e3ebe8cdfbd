/*
 * Runs fire-and-forget background work on one static thread pool, which is created when the class
 * loads. execute is static, so it needs no instance; getInstance only returns a shared object that
 * holds no state of its own.
 */
package com.zalrito.ZAKERShopping.Utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 统计异步执行单例
 */
public final class BackgroundExecutor {
	
	private static BackgroundExecutor _instance = null;
	
	/**
	 * The pool keeps 3 core threads, can grow to 5, lets idle extra threads end after 30 seconds,
	 * and queues at most 100 tasks. With every thread busy, tasks 4 to 103 wait in the queue and
	 * tasks 104 and 105 start the two extra threads. From then on, each new task causes the oldest
	 * waiting task to be dropped without ever running.
	 */
	private static ThreadPoolExecutor executor = null;
	
	static {
		/** 创建线程池执行异步任务  */
		executor = new ThreadPoolExecutor(3,5, 30, TimeUnit.SECONDS, new ArrayBlockingQueue(100), new ThreadPoolExecutor.DiscardOldestPolicy());
	}
	
	/**
	 * 获取实例
	 * @return
	 */
	public synchronized static BackgroundExecutor getInstance() {
		
		if(null != _instance) {
			return _instance;
		}
		
		_instance = new BackgroundExecutor();
		return _instance;
	} 
	
	/**
	 * 调用execute方法将后台任务添加到线程池执行——fire-and-forget - 一次性
	 * @param runnable
	 */
	public static void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
