// Stand-in for the ffmpeg4android library's native ffmpeg, which no registry serves: runs the
// argument array (its first element is "ffmpeg") with the machine's ffmpeg program.
package com.netcompss.ffmpeg4android;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FFmpegCommand {

    /**
     * Returns when ffmpeg succeeded; otherwise throws with ffmpeg's exit code and its last output.
     * An empty workFolder keeps the current folder.
     */
    public static void run(String[] command, String workFolder) throws IOException {
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        if (workFolder != null && !workFolder.isEmpty()) {
            builder.directory(new File(workFolder));
        }
        Process process = builder.start();
        String output;
        try (InputStream in = process.getInputStream()) {
            output = new String(in.readAllBytes()).trim();
        }
        int code;
        try {
            code = process.waitFor();
        } catch (InterruptedException e) {
            process.destroy();
            throw new IOException("ffmpeg was interrupted", e);
        }
        if (code != 0) {
            throw new IOException("ffmpeg exited with " + code + ": "
                    + output.substring(output.lastIndexOf('\n') + 1));
        }
    }
}
