// Stand-in for Firebase Storage (not served by any registry): a small local-folder replacement, see README.
package com.google.firebase.storage;

public interface OnProgressListener<T> {
    void onProgress(T snapshot);
}
