/*
 * Shares one single-thread scheduled executor through a holder class, so the instance is created
 * the first time getInstance runs.
 */
package unnamed;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

public final class DiscardingScheduledExecutor extends ScheduledThreadPoolExecutor
{
	private DiscardingScheduledExecutor()
	{
		// Rejected tasks, such as those submitted after shutdown, are dropped silently.
		super(1, new ThreadPoolExecutor.DiscardPolicy());
	}

	public static DiscardingScheduledExecutor getInstance()
	{
		return SingletonHolder.getInstance();
	}

	public static final class SingletonHolder
	{
		public static final DiscardingScheduledExecutor INSTANCE = new DiscardingScheduledExecutor();

		public static DiscardingScheduledExecutor getInstance()
		{
			return INSTANCE;
		}
	}
}
