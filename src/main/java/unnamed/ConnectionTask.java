/*
 * Runnable that looks up a session for url, waiting up to 3000 ms, and records in statistic how
 * long the wait took and whether a session came back. The result then goes through
 * PriorityTask.selectSession with altUrl and useAltUrl, and the chosen session is handed to
 * PriorityTask.onSessionReady with the helper's configured tag.
 */
package unnamed;

import anet.channel.Session;
import anet.channel.SessionCenter;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.HttpUrl;

public class ConnectionTask implements Runnable
{
	public final SessionCenter sessionCenter;
	public final RequestStatistic statistic;
	public final PriorityTask helper;
	public final HttpUrl url;
	public final boolean useAltUrl;
	public final HttpUrl altUrl;
	public ConnectionTask(PriorityTask helper, SessionCenter sessionCenter, HttpUrl url, RequestStatistic statistic, HttpUrl altUrl, boolean useAltUrl)
	{
		this.helper = helper;
		this.sessionCenter = sessionCenter;
		this.url = url;
		this.statistic = statistic;
		this.altUrl = altUrl;
		this.useAltUrl = useAltUrl;
	}

	@Override
	public void run() {
		long start = System.currentTimeMillis();
		Session session = sessionCenter.get(this.url, anet.channel.entity.c.a, 3000L);
		// Measured before selectSession, so it covers only the first lookup.
		statistic.connWaitTime = System.currentTimeMillis() - start;
		statistic.spdyRequestSend = session != null;
		session = PriorityTask.selectSession(helper,session,sessionCenter,altUrl,useAltUrl);
		PriorityTask.onSessionReady(helper, session, helper.sessionCenter.config.getTag());
	}
}
