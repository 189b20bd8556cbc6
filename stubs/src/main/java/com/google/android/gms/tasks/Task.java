// A plain stand-in for Play services' Task, which can't be had here (no Play services). The stand-in
// Firebase calls hand out tasks that have already succeeded (they do their work at once and reach
// no server), so complete listeners run on the main thread and failure listeners never run. No
// caller reads a result, so none is carried.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    public boolean isSuccessful() {
        return true;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
