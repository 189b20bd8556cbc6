// A plain stand-in for Play services' OnFailureListener, which can't be had here (no Play services).
// The stand-in tasks never fail, so it is never called.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
