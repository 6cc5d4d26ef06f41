/*
 * Runs Callable tasks on worker pools whose threads carry a name and an Android thread priority.
 * createThreadPool builds a pool of at most one thread. executeWithCallback runs a task there and
 * posts its result to the handler from MainThreadHandler.get(). submitWithTimeout blocks the
 * caller until the result arrives or the time limit passes.
 */
package concurrent;

import android.os.Handler;

import util.CardDetailsListener;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class ExecutorUtils {

    private ExecutorUtils() {
    }

    static ThreadPoolExecutor createThreadPool(String name, int priority, int keepAliveMs) {
        NamedThreadFactory threadFactory = new NamedThreadFactory(name, priority);
        // With zero core threads, a maximum of one and an unbounded queue, every task goes into
        // the queue and one worker starts when none is alive. Tasks therefore run one at a time in
        // submission order, and a second thread is never created.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1,
                keepAliveMs, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<>(), threadFactory);
        // The keep-alive is how long an idle worker waits before exiting. allowCoreThreadTimeOut
        // throws IllegalArgumentException when keepAliveMs is zero or negative, so callers must
        // pass a positive value.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    static void executeWithCallback(Executor executor, Callable<Object> task, CardDetailsListener
            listener) {
        Handler handler = MainThreadHandler.get();
        executor.execute(new CallbackRunner(handler, task, listener));
    }

    static Object submitWithTimeout(ExecutorService executor, Callable<Object> task,
                                        int timeout) throws InterruptedException {
        Future<Object> future = executor.submit(task);

        try {
            return future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            // An exception from the task reaches the caller wrapped twice, first in
            // ExecutionException and then in RuntimeException.
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw e;
        } catch (TimeoutException e) {
            // A timeout surfaces as an InterruptedException with the message "timeout", the same
            // type as a real interrupt. The future is not cancelled, so the task may still run
            // afterwards.
            throw new InterruptedException("timeout");
        }
    }

    private static class NamedThreadFactory implements ThreadFactory {

        private String name;
        private int priority;

        NamedThreadFactory(String name, int priority) {
            this.name = name;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            return new PriorityThread(r, name, priority);
        }

        private static class PriorityThread extends Thread {
            private final int priority;

            PriorityThread(Runnable r, String name, int priority) {
                super(r, name);
                this.priority = priority;
            }

            @Override
            public void run() {
                // The one-argument setThreadPriority changes the calling thread's priority. It
                // therefore runs here on the new thread just before the task, not in the
                // constructor, which runs on the creating thread.
                android.os.Process.setThreadPriority(priority);
                super.run();
            }
        }
    }

    private static class CallbackRunner implements Runnable {

        private Callable<Object> callable;
        private CardDetailsListener callback;
        private Handler handler;

        CallbackRunner(Handler handler, Callable<Object> callable, CardDetailsListener callback) {
            this.callable = callable;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void run() {
            Object result = null;
            try {
                result = callable.call();
            } catch (Exception e) {
                // A failed task delivers null to the listener.
            }

            final CardDetailsListener listener = callback;
            final Object value = result;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.accept(value);
                }
            });
        }
    }

}
