// Stand-in for Firebase Storage (not served by any registry): a small local-folder replacement, see README.
package com.google.firebase.storage;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    private final StorageReference ref;

    UploadTask(StorageReference ref) {
        this.ref = ref;
    }

    /**
     * Unlike Firebase's own snapshot, this one has no getMetadata; it holds only the two counts
     * and the reference.
     */
    public class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }

        public StorageReference getStorage() {
            return ref;
        }
    }
}
