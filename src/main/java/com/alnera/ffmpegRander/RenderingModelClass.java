/*
 * Call setmDestinationFilePath before executeCommands. The background step creates the
 * destination's parent folder and the completion callback hands back that path, so both would see
 * null without it. The progress dialog uses the title set by that same call.
 */
package com.alnera.ffmpegRander;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.netcompss.ffmpeg4android.FFmpegCommand;

import java.io.File;
import java.io.IOException;

/**
 * Runs one ffmpeg command off the main thread behind a progress dialog and reports the outcome to
 * its onImageRenderingNotify on the main thread.
 */
public class RenderingModelClass {
    private final Context context;
    private final onImageRenderingNotify notify;
    /**
     * The folder ffmpeg runs in; empty keeps the current one.
     */
    private final String workFolder;
    private String mDestinationFilePath;
    private String title;

    public RenderingModelClass(Context context, onImageRenderingNotify notify, String workFolder) {
        this.context = context;
        this.notify = notify;
        this.workFolder = workFolder;
    }

    public void setmDestinationFilePath(String path, String title) {
        this.mDestinationFilePath = path;
        this.title = title;
    }

    public void executeCommands(final String[] command) {
        // OnStart fires synchronously on the calling thread, before the dialog appears and before
        // any ffmpeg work starts.
        notify.OnStart();
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(title);
        // Not cancelable, so the back key cannot dismiss the dialog while ffmpeg is still running.
        dialog.setCancelable(false);
        dialog.show();
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                // The parent folder is created first so that ffmpeg can write its output. The
                // result of mkdirs is ignored, and an existing folder is left as it is.
                new File(mDestinationFilePath).getParentFile().mkdirs();
                try {
                    FFmpegCommand.run(command, workFolder);
                    // A null result marks success; onPostExecute branches on it to choose between
                    // OnComplete and OnError.
                    return null;
                } catch (IOException e) {
                    return e.getMessage();
                }
            }

            @Override
            protected void onPostExecute(String error) {
                // The dialog is dismissed before either callback runs, so a callback can safely
                // open its own UI.
                dialog.dismiss();
                if (error == null) {
                    notify.OnComplete(mDestinationFilePath);
                } else {
                    notify.OnError(error);
                }
            }
        }.execute();
    }

    public interface onImageRenderingNotify {
        void OnStart();

        void OnError(String message);

        void OnComplete(String destinyPath);
    }
}
