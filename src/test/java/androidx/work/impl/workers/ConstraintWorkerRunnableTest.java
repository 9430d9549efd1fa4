/*
 * Checks that ConstraintWorkerRunnable completes a ConstraintTrackingWorker's future with retry
 * when the worker is flagged as having unmet constraints, and otherwise copies the inner future's
 * result. worker builds a fresh worker on the Robolectric application for each case, so the two
 * cases never share a future.
 */
package androidx.work.impl.workers;

import static org.junit.Assert.assertEquals;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ConstraintWorkerRunnableTest {
    private static ConstraintTrackingWorker worker() {
        // The nulls leave out executors and factories; the runnable is called directly on the test
        // thread, so nothing here schedules work.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, null, null, null, null, null);
        return new ConstraintTrackingWorker(RuntimeEnvironment.getApplication(), parameters);
    }

    @Test
    public void unmetConstraintsRetryElseTheInnerResultIsTaken() throws Exception {
        SettableFuture<ListenableWorker.Result> inner = SettableFuture.create();
        inner.set(ListenableWorker.Result.success());

        ConstraintTrackingWorker unmet = worker();
        unmet.mAreConstraintsUnmet = true;
        new ConstraintWorkerRunnable(unmet, inner).run();
        assertEquals(ListenableWorker.Result.retry(), unmet.mFuture.get());

        ConstraintTrackingWorker met = worker();
        new ConstraintWorkerRunnable(met, inner).run();
        assertEquals(ListenableWorker.Result.success(), met.mFuture.get());
    }
}
