/*
 * Lets a coroutine wait for a Google Play services Task and get its outcome. If task.l() is
 * already true, awaitInternal answers at once from the task. Otherwise it creates a
 * CancellableContinuation, registers an OnCompleteListener that resumes it, and returns the
 * continuation's result or the suspension marker. Exceptions leave through rethrow unchanged.
 */
package tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.b_2;

import coroutines.Continuation;

import intrinsics.CoroutineSupport;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

import lambdas.Lambda;

import probes.CoroutineIntrinsics;

import results.Result;
import results.ResultFailures;

public abstract class TaskAwaiter {

	/**
	 * Passes a null cancellation source, so no cancel handler is installed on this path.
	 */
	public static final Object await(Task task, Continuation completion) {
		return awaitInternal(task, null, completion);
	}

	// Returns the result at once when the task is already complete, otherwise suspends until it completes.
	private static final Object awaitInternal(Task task, b_2 cancellationSource, Continuation completion) {
		// Every Throwable raised below, checked exceptions included, goes to rethrow and leaves
		// unchanged.
		try {
			if (task.l()) {
				Exception exception = task.h();
				if (exception != null) {
					// A non-null task.h() wins over task.k(); the listener below keeps the same
					// order.
					throw exception;
				}
				if (task.k()) {
					throw new CancellationException("Task " + task + " was cancelled normally.");
				}
				return task.i();
			}
			// Wraps the intercepted completion, so resuming goes through the coroutine's
			// dispatcher.
			CancellableContinuationImpl cancellableImpl = new CancellableContinuationImpl(CoroutineSupport.intercepted(completion), 1);
			CancellableContinuation cancellable = cancellableImpl;
			cancellableImpl.A();
			// The listener runs on ListenerExecutor.INSTANCE. A non-null exception resumes with a
			// failure, a true k() cancels the continuation, and otherwise i() is the value.
			task.b(ListenerExecutor.INSTANCE, new OnCompleteListener() {
				@Override
				public final void onComplete(Task completedTask) {
					Exception exception = completedTask.h();
					if (exception == null) {
						if (completedTask.k()) {
							CancellableContinuation.a_2.a(cancellable, null, 1, null);
							return;
						}
						cancellable.resumeWith(Result.wrap(completedTask.i()));
						return;
					}
					cancellable.resumeWith(Result.wrap(ResultFailures.createFailure(exception)));
				}
			});
			// Only with a source is cancelling the continuation forwarded to
			// cancellationSource.a().
			if (cancellationSource != null) {
				final class CancelSourceHandler extends Lambda implements Function1 {
					CancelSourceHandler() {
						super(1);
					}

					public final void onCancellation(Throwable cause) {
						cancellationSource.a();
					}

					@Override
					public Object invoke(Object cause) {
						onCancellation((Throwable) cause);
						return Unit.a;
					}
				}
				cancellableImpl.f(new CancelSourceHandler());
			}
			// Either a value already resumed or the suspension marker, which is returned to the
			// caller after the probe is notified.
			Object result = cancellableImpl.x();
			if (result == CoroutineSupport.coroutineSuspended()) {
				CoroutineIntrinsics.probeSuspended(completion);
			}
			return result;
		} catch (Throwable thrown) {
			// rethrow never returns; its RuntimeException return type only lets this throw
			// statement compile.
			throw rethrow(thrown);
		}
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original Throwable is thrown as is.
		throw (T) thrown;
	}
}
