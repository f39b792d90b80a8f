// Stand-in for Firebase Storage (not served by any registry): a small local-folder replacement, see README.
package com.google.firebase.storage;

import android.content.Context;
import java.io.File;
import java.io.IOException;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage();
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    // ---- package-private plumbing ----

    static Context appContext() throws IOException {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app == null) throw new IOException("No application context available");
            return (Context) app;
        } catch (ReflectiveOperationException e) {
            throw new IOException("No application context available", e);
        }
    }

    /**
     * Objects are plain files under firebase.storage.dir, or under the app's files folder, instead
     * of a cloud bucket.
     */
    File folder() throws IOException {
        String dir = System.getProperty("firebase.storage.dir");
        return dir != null ? new File(dir) : new File(appContext().getFilesDir(), "firebase-storage");
    }
}
