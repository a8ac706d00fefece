/*
 * Callback for download progress: called after each chunk read, then once with done true.
 */
package com.solmelio.gansu.common.net.progress;

public class ProgressHelper {
    public static class ProgressBody {
        public interface ProgressListener {
            void onProgress(long bytesRead, long contentLength, boolean done);
        }
    }
}
