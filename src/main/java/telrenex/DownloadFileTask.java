/*
 * Downloads one URL to a local file on an AsyncTask background thread and, once the copy has
 * finished, hands the file to a listener on the main thread. The constructor fixes the source, the
 * target and the listener. doInBackground runs download, whose Boolean goes to onPostExecute and
 * then to onDownloadResult, which calls the listener only for true. Each entry point first asks
 * CrashGuard whether this task is marked as crashing and returns early if so. It passes any
 * Throwable to CrashGuard.handleThrowable instead of letting it escape.
 */
package telrenex;

import android.os.AsyncTask;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;

public final class DownloadFileTask extends AsyncTask<String, Integer, Boolean> {

    private final String url;
    private final File destFile;
    private final DownloadListener listener;

    /**
     * Downloads a file from {@code uri} to {@code destFile}, notifying {@code onSuccess}
     * when the download has been successfully completed.
     */
    public DownloadFileTask(String uri, File destFile, DownloadListener onSuccess) {
        super();
        ArgumentChecks.checkParameter(uri, "uriStr");
        ArgumentChecks.checkParameter(destFile, "destFile");
        ArgumentChecks.checkParameter(onSuccess, "onSuccess");
        this.url = uri;
        this.destFile = destFile;
        this.listener = onSuccess;
    }

    @Override
    public Boolean doInBackground(String... args) {
        if (CrashGuard.isCrashing(this)) {
            return null;
        }
        try {
            if (CrashGuard.isCrashing(this)) {
                return null;
            }
            try {
                // The varargs given to execute are only checked for null inside download; the
                // address always comes from the constructor's field.
                return download(args);
            } catch (Throwable e) {
                CrashGuard.handleThrowable(e, this);
                return null;
            }
        } catch (Throwable e) {
            CrashGuard.handleThrowable(e, this);
            return null;
        }
    }

    @Override
    public void onPostExecute(Boolean result) {
        if (CrashGuard.isCrashing(this)) {
            return;
        }
        try {
            if (CrashGuard.isCrashing(this)) {
                return;
            }
            try {
                onDownloadResult(result);
            } catch (Throwable e) {
                CrashGuard.handleThrowable(e, this);
            }
        } catch (Throwable e) {
            CrashGuard.handleThrowable(e, this);
        }
    }

    public Boolean download(String... args) {
        if (CrashGuard.isCrashing(this)) {
            return null;
        }
        try {
            if (CrashGuard.isCrashing(this)) {
                return null;
            }
            try {
                ArgumentChecks.checkParameter(args, "args");
                try {
                    URL url = new URL(this.url);
                    // The length and the body are read from this one connection.
                    URLConnection connection = url.openConnection();
                    // getContentLength gives -1 when the server sends no length, and a negative
                    // value switches the loop below from counting bytes down to reading until end
                    // of stream.
                    int contentLength = connection.getContentLength();

                    DataInputStream stream = new DataInputStream(connection.getInputStream());
                    DataOutputStream fos;
                    try {
                        // If the target file cannot be opened, the network stream is closed here
                        // before rethrowing, because the finally block below does not yet cover
                        // it.
                        fos = new DataOutputStream(new FileOutputStream(destFile));
                    } catch (Exception e) {
                        stream.close();
                        throw e;
                    }
                    boolean complete = false;
                    try {
                        byte[] buffer = new byte[8192];
                        long remaining = contentLength;
                        while (contentLength < 0 || remaining > 0) {
                            // With a known length each read asks for at most what is left. For
                            // 20000 bytes the reads request 8192, 8192 and then 3616, after which
                            // remaining is 0 and the loop ends.
                            int toRead = contentLength < 0 ? buffer.length : (int) Math.min(buffer.length, remaining);
                            int read = stream.read(buffer, 0, toRead);
                            if (read == -1) {
                                if (contentLength < 0) {
                                    break;
                                }
                                // A known length that ends early counts as failure, and the
                                // EOFException reaches the catch below, which returns FALSE.
                                throw new EOFException();
                            }
                            fos.write(buffer, 0, read);
                            remaining -= read;
                        }
                        fos.flush();
                        complete = true;
                    } finally {
                        stream.close();
                        fos.close();
                        // complete is set only after the final flush, so an exception during the
                        // copy deletes the partial file rather than leaving a truncated download
                        // at destFile.
                        if (!complete) {
                            destFile.delete();
                        }
                    }

                    // Reached only after the copy and both closes succeed. Any Exception while
                    // opening, copying or closing yields FALSE through the catch below, while
                    // other Throwables go to CrashGuard and give null.
                    return Boolean.TRUE;
                } catch (Exception e) {
                    // failed
                    return Boolean.FALSE;
                }
            } catch (Throwable e) {
                CrashGuard.handleThrowable(e, this);
                return null;
            }
        } catch (Throwable e) {
            CrashGuard.handleThrowable(e, this);
            return null;
        }
    }

    /**
     * Runs on the main thread from onPostExecute; a false result leaves the listener uncalled, so
     * failures produce no callback.
     */
    protected void onDownloadResult(boolean result) {
        if (CrashGuard.isCrashing(this)) {
            return;
        }
        try {
            if (CrashGuard.isCrashing(this)) {
                return;
            }
            if (result) {
                try {
                    listener.onDownloaded(destFile);
                } catch (Throwable e) {
                    CrashGuard.handleThrowable(e, this);
                }
            }
        } catch (Throwable e) {
            CrashGuard.handleThrowable(e, this);
        }
    }

    /** Callback when the file has been successfully downloaded. */
    public interface DownloadListener {
        void onDownloaded(File file);
    }
}
