// Stand-in for the background-task helper library com.Async_Manager: the handle returned for a
// started task. The app only keeps the reference, so it carries no public members.
package com.Async_Manager;

public class BackgroundTask {

    private final Thread thread;

    BackgroundTask(Thread thread) {
        this.thread = thread;
    }
}
