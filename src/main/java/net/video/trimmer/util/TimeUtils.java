package net.video.trimmer.util;

import java.util.Locale;

public class TimeUtils {

    /**
     * Minutes and seconds with two digits each, hours in front when there are any: 95,400 ms
     * gives 01:35 and 3,725,000 ms gives 1:02:05.
     */
    public static String toFormattedTime(int ms) {
        int seconds = ms / 1000;
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds % 60);
    }
}
