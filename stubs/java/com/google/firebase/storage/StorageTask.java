// Stand-in for Firebase Storage (not served by any registry): a small local-folder replacement, see README.
package com.google.firebase.storage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public abstract class StorageTask<T> extends Task<T> {
    private static final Executor MAIN = r -> new Handler(Looper.getMainLooper()).post(r);

    private final List<Runnable> pending = new ArrayList<>(); // run once the task completes
    private final List<OnProgressListener<? super T>> progressListeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    @Override
    public synchronized boolean isComplete() {
        return complete;
    }

    @Override
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    @Override
    public boolean isCanceled() {
        // Always false, because this stub offers no cancel, pause or resume, unlike Firebase's
        // StorageTask.
        return false;
    }

    @Override
    public synchronized T getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new RuntimeExecutionException(exception);
        return result;
    }

    @Override
    public synchronized <X extends Throwable> T getResult(Class<X> type) throws X {
        if (complete && type.isInstance(exception)) throw type.cast(exception);
        return getResult();
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    @Override
    public StorageTask<T> addOnSuccessListener(OnSuccessListener<? super T> l) {
        return addOnSuccessListener(MAIN, l);
    }

    @Override
    public StorageTask<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> l) {
        // The activity is ignored, so the listener is not removed when the activity stops, as
        // Firebase would remove it.
        return addOnSuccessListener(MAIN, l);
    }

    @Override
    public StorageTask<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> l) {
        return whenDone(() -> {
            if (exception == null) executor.execute(() -> l.onSuccess(result));
        });
    }

    @Override
    public StorageTask<T> addOnFailureListener(OnFailureListener l) {
        return addOnFailureListener(MAIN, l);
    }

    @Override
    public StorageTask<T> addOnFailureListener(Activity activity, OnFailureListener l) {
        return addOnFailureListener(MAIN, l);
    }

    @Override
    public StorageTask<T> addOnFailureListener(Executor executor, OnFailureListener l) {
        return whenDone(() -> {
            if (exception != null) executor.execute(() -> l.onFailure(exception));
        });
    }

    public synchronized StorageTask<T> addOnProgressListener(OnProgressListener<? super T> l) {
        progressListeners.add(l);
        return this;
    }

    // ---- package-private, called by the upload code ----

    void progress(T snapshot) {
        List<OnProgressListener<? super T>> copy;
        synchronized (this) {
            copy = new ArrayList<>(progressListeners);
        }
        for (OnProgressListener<? super T> l : copy) l.onProgress(snapshot);
    }

    void succeed(T value) {
        finish(value, null);
    }

    void fail(Exception e) {
        finish(null, e);
    }

    private void finish(T value, Exception e) {
        List<Runnable> toRun;
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            exception = e;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : toRun) r.run();
    }

    private StorageTask<T> whenDone(Runnable r) {
        synchronized (this) {
            if (!complete) {
                pending.add(r);
                return this;
            }
        }
        r.run();
        return this;
    }
}
