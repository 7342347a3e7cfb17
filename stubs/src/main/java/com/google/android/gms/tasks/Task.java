// Stand-in for Play services' com.google.android.gms.tasks.Task: here every task is complete when
// it is handed out (made by Tasks), so a listener added to it runs at once on the caller's thread.
package com.google.android.gms.tasks;

public class Task<TResult> {

    private final TResult result;
    private final Exception exception;

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public TResult getResult() {
        if (exception != null) {
            throw new RuntimeExecutionException(exception);
        }
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // Play services runs the listener on the main thread instead.
        listener.onComplete(this);
        return this;
    }
}
