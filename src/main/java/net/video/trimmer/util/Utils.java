package net.video.trimmer.util;

import com.belvetro.videotoimageconverter.MainActivityMain;

import java.io.File;
import java.util.Locale;

public class Utils {

    /**
     * The last part of the path with its extension: "/x/clip.mp4" gives "clip.mp4".
     */
    public static String getFileName(String path) {
        return new File(path).getName();
    }

    public static long getFileSize(String path) {
        return new File(path).length();
    }

    /**
     * One decimal and a unit of B, KB, MB or GB: 2,621,440 gives "2.5 MB".
     */
    public static String getFileSizeInFormat(long bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, units[unit]);
    }

    /**
     * Moves an image from the scratch folder into the saved folder, making that folder first.
     */
    public static boolean moveCopy(String fromName, String toName) {
        new File(MainActivityMain.DEFAULT_PATH_MAIN).mkdirs();
        return new File(MainActivityMain.DEFAULT_PATH + fromName)
                .renameTo(new File(MainActivityMain.DEFAULT_PATH_MAIN + toName));
    }
}
