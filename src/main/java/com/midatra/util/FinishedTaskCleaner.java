/*
 * A timer task that sweeps ThreadTaskManager's futures map, dropping entries whose futures are
 * done or cancelled so the map does not hold every submitted task.
 */
package com.midatra.util;

import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.Future;

/**
 * 清除完成的或已取消的future<P> 
 */
class FinishedTaskCleaner extends TimerTask {

	final ThreadTaskManager manager;

		FinishedTaskCleaner(ThreadTaskManager manager) {
			super();
			this.manager = manager;
		}

		@Override
		public void run() {
			Set<Map.Entry<Integer, Future<?>>> entries = manager.futures.entrySet();
			// Removing while iterating is allowed because futures is a ConcurrentHashMap, whose
			// iterators do not throw ConcurrentModificationException.
			for (Map.Entry<Integer, Future<?>> entry : entries) {
				Future<?>	task	= entry.getValue();
				int	id	= entry.getKey();
				if (task.isDone() || task.isCancelled()) {
					manager.futures.remove(id);
				}
			}
		}
	}
