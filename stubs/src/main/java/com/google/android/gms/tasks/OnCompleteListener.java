// A plain stand-in for Play services' OnCompleteListener, which can't be had here (no Play
// services). Task calls it on the main thread once the task is done.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
