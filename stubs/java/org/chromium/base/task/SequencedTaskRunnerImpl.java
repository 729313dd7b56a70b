// Stand-in for chromium base's SequencedTaskRunnerImpl (chromium base is not served by any registry).
package org.chromium.base.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for chromium base's SequencedTaskRunnerImpl (not served by any registry): runs the
 * tasks posted to it one after another, in order, off the caller's thread.
 */
public class SequencedTaskRunnerImpl {
    private final ExecutorService sequence = Executors.newSingleThreadExecutor();

    public static void runInSequence(SequencedTaskRunnerImpl runner, Runnable task) {
        runner.sequence.execute(task);
    }
}
