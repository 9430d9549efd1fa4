package app.work.constraint;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public class ConstraintWorkerRunnable implements Runnable {
    public final h.d.c.a.a.a completer;
    public final ConstraintTrackingWorker worker;

    public ConstraintWorkerRunnable(ConstraintTrackingWorker worker, h.d.c.a.a.a completer) {
        this.worker = worker;
        this.completer = completer;
    }

    @Override
    public void run() {
        // h is read and acted on while holding g_4, so the check and the chosen branch run as one
        // step against other holders of that lock.
        synchronized (this.worker.g_4) {
            if (this.worker.h) {
                this.worker.b();
            } else {
                this.worker.i.l(this.completer);
            }
        }
    }
}
