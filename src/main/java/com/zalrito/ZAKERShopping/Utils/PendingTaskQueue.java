/*
 * Holds BaseTask objects in first-in, first-out order in a LinkedList owned by a lazily created
 * singleton. enqueue adds at the tail, dequeue removes and returns the head (or null when the
 * queue is empty), and isEmpty tells whether anything is left.
 */
package com.zalrito.ZAKERShopping.Utils;

import com.zalrito.ZAKERShopping.Service.Local.BaseTask;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 待处理任务队列（单例）
 *
 */
public final class PendingTaskQueue {
	
	private Queue<BaseTask> queue = null;
	
	private static PendingTaskQueue _instance = null;
	
	/**
	 * 获取实例
	 * @return
	 */
	public static PendingTaskQueue getInstance()
	{
		if(_instance == null)
		{
			_instance = new PendingTaskQueue();
		}
		return _instance;
	}
	
	private PendingTaskQueue()
	{
		queue = new LinkedList<BaseTask>();
	}
	
	/**
	 * 从队列取出一个元素
	 * @return
	 */
	public final BaseTask dequeue()
	{
		return queue.poll();
	}
	
	/**
	 * 添加一个元素到队列
	 * @param task
	 * @return
	 */
	public final boolean enqueue(BaseTask task)
	{
		// LinkedList.offer accepts null and always returns true; a queued null would later come
		// out of dequeue looking just like an empty queue.
		return queue.offer(task);
	}
	
	/**
	 * 队列是否为空
	 * @return
	 */
	public final boolean isEmpty()
	{
		return this.queue.isEmpty();
	}
	

}
