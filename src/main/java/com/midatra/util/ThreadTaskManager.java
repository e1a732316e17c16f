/*
 * Runs submitted Runnables on a bounded thread pool and records each Future under an increasing
 * integer id, which submit returns. A daemon Timer runs FinishedTaskCleaner every 6 seconds to
 * drop finished or cancelled futures from the shared futures map.
 */
package com.midatra.util;

import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadTaskManager {
	
	/** 并发线程池管理器 */
	private final ThreadPoolExecutor		executor;

	/** 清除已完成的future的定时器 */
	private final Timer						cleanupTimer;

	/** 保存所有已提交的future */
	ConcurrentHashMap<Integer, Future<?>>	futures;

	/** 下一个任务编号 */
	private int	nextId;

	public ThreadTaskManager() {
		SynchronousQueue<Runnable>	synchronousQueue	= new SynchronousQueue<Runnable>();
		// A SynchronousQueue holds nothing, so each task needs an idle or new thread, up to 9;
		// when all 9 are busy, CallerRunsPolicy runs it on the submitting thread, so submit can
		// block its caller.
		executor	= new ThreadPoolExecutor(3, 9/*最大线程数*/, 30/*30秒钟空闲等待时间*/, TimeUnit.SECONDS, synchronousQueue/*同步缓存队列*/, new ThreadPoolExecutor.CallerRunsPolicy());

		//实例化定时器
		cleanupTimer = new Timer(true);
		// futures must exist before the schedule below, since the first cleanup runs with no
		// delay.
		futures = new ConcurrentHashMap<Integer, Future<?>>();
		cleanupTimer.schedule(new FinishedTaskCleaner(this), 0, 6000);
	}

	/**
	 * 提交一次运行的任务
	 * submit(Runnable task)
	 *
	 * @param task 任务
	 */
	public int submit(Runnable task) {
		// Ids start at 0 and rise by one per call.
		int	id	= nextId;
		nextId++;
		Future<?>	future	= executor.submit(task);
		futures.put(id, future);
		return id;
	}

}
