// Stand-in for Firebase Realtime Database (not served by any registry): a small in-memory replacement, see README.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.List;
import java.util.Locale;

/**
 * Push keys here are '-', 13 zero-padded clock digits and a 9-digit counter, unlike Firebase's
 * 20-character push IDs.
 */
public class DatabaseReference {
    private static long lastPushMillis;
    private static long pushCounter;

    private final FirebaseDatabase db;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = path;
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(db, FirebaseDatabase.split(this.path, path));
    }

    public DatabaseReference push() {
        String key;
        synchronized (DatabaseReference.class) {
            lastPushMillis = Math.max(lastPushMillis, System.currentTimeMillis());
            key = String.format(Locale.ROOT, "-%013d%09d", lastPushMillis, pushCounter++);
        }
        return child(key);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Task<Void> setValue(Object value) {
        db.write(path, value);
        return Tasks.forResult(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener l) {
        db.listen(path, l, true);
        return l;
    }

    public void addListenerForSingleValueEvent(ValueEventListener l) {
        db.listen(path, l, false);
    }

    public void removeEventListener(ValueEventListener l) {
        db.unlisten(path, l);
    }
}
