// Stand-in for Firebase Storage (not served by any registry): a small local-folder replacement, see README.
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path; // "" for the root, else segments joined with '/'

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String path) {
        StringBuilder sb = new StringBuilder(this.path);
        for (String s : path.split("/")) {
            if (s.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(s);
        }
        return new StorageReference(storage, sb.toString());
    }

    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask(this);
        // The whole copy runs later on the main looper's thread, unlike Firebase, which uploads in
        // the background.
        new Handler(Looper.getMainLooper()).post(() -> upload(task, uri));
        return task;
    }

    public Task<Uri> getDownloadUrl() {
        try {
            File file = file();
            if (file.isFile()) return Tasks.forResult(Uri.fromFile(file));
            return Tasks.forException(new FileNotFoundException("Object does not exist: " + path));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    private File file() throws IOException {
        return path.isEmpty() ? storage.folder() : new File(storage.folder(), path);
    }

    private void upload(UploadTask task, Uri uri) {
        try {
            byte[] data;
            try (InputStream in = FirebaseStorage.appContext().getContentResolver().openInputStream(uri)) {
                if (in == null) throw new FileNotFoundException("Cannot open " + uri);
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) != -1;) buf.write(chunk, 0, n);
                data = buf.toByteArray();
            }
            File file = file();
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) throw new IOException("Cannot create " + parent);
            try (OutputStream out = new FileOutputStream(file)) {
                int done = 0;
                do {
                    int n = Math.min(8192, data.length - done);
                    out.write(data, done, n);
                    done += n;
                    task.progress(task.new TaskSnapshot(done, data.length));
                } while (done < data.length);
            }
            task.succeed(task.new TaskSnapshot(data.length, data.length));
        } catch (IOException | SecurityException e) {
            task.fail(e);
        }
    }
}
