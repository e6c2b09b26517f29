// Stand-in for the background-task helper library com.Async_Manager: the work a background task
// does. Written from the app's calls only; not the library's code.
package com.Async_Manager;

/**
 * I is the input handed to the work, R its result, P a progress type the app never uses.
 */
public abstract class TaskRunnable<I, R, P> {

    public abstract R doLongOperation(I input) throws InterruptedException;
}
