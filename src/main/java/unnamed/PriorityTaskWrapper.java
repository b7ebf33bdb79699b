/*
 * A Runnable that does not run the task itself. It hands the task to ThreadPoolExecutorFactory at
 * HIGH priority, which then runs it.
 */
package unnamed;

import anet.channel.thread.ThreadPoolExecutorFactory;

public class PriorityTaskWrapper implements Runnable {

    public final PriorityTask task;

    public PriorityTaskWrapper(PriorityTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ThreadPoolExecutorFactory.submitPriorityTask(task, ThreadPoolExecutorFactory.Priority.HIGH);
    }
}
