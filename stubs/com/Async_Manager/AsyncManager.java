// Stand-in for the background-task helper library com.Async_Manager: starts a task's work off
// the main thread. Written from the app's calls only; not the library's code.
package com.Async_Manager;

public class AsyncManager {

    /**
     * Runs runnable.doLongOperation(null) on a new thread of its own (not an AsyncTask executor,
     * so the work may itself wait on AsyncTasks) and returns a handle for it.
     */
    public static <I, R, P> BackgroundTask runBackgroundTask(final TaskRunnable<I, R, P> runnable) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.doLongOperation(null);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }, "AsyncManager-task");
        thread.setDaemon(true);
        BackgroundTask task = new BackgroundTask(thread);
        thread.start();
        return task;
    }
}
