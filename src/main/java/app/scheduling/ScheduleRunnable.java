/*
 * Defers one work item's scheduling to whichever thread runs it: it logs the item's id under the
 * scheduler's tag, then passes the item to the scheduler's delegate.
 */
package app.scheduling;

import app.logging.Logger;

import app.work.WorkItem;

public final class ScheduleRunnable implements Runnable {

    public final Scheduler scheduler;

    public final WorkItem workItem;

    public ScheduleRunnable(Scheduler scheduler, WorkItem workItem) {
        this.scheduler = scheduler;
        this.workItem = workItem;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Logger.get().log(Scheduler.TAG, String.format("Scheduling work %s", this.workItem.id));
        this.scheduler.delegate.schedule(this.workItem);
    }
}
