package com.belvetro.videotoimageconverter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

/**
 * The device's part under Robolectric: real videos made and measured with the machine's ffmpeg,
 * and the screen opened and prepared as the file picker and the player would.
 */
public class Device {

    public static String makeVideo(File dir, int seconds) throws Exception {
        File video = new File(dir, "clip.mp4");
        exec("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=duration=" + seconds + ":size=160x120:rate=5", "-pix_fmt", "yuv420p", video.getPath());
        return video.getPath();
    }

    public static int durationMs(String path) throws Exception {
        String seconds = exec("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=nw=1:nk=1", path);
        return (int) Math.round(Double.parseDouble(seconds.trim()) * 1000);
    }

    /** Opens MainActivityMain as the screen before it would, on a video path and its name. */
    public static MainActivityMain open(String path) {
        clean();
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.belvetro.videotoimageconverter",
                MainActivityMain.class.getName())
                .putExtra("videoPath", path).putExtra("title", new File(path).getName());
        return Robolectric.buildActivity(MainActivityMain.class, intent).setup().get();
    }

    /** The player's part: the video is prepared and reports a duration of ms. */
    public static MainActivityMain prepare(MainActivityMain activity, String path, int ms) throws Exception {
        VideoView view = activity.findViewById(R.id.fullvideoview);
        shadowOf(view).setDuration(ms);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(ms, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        shadowOf(view).getOnPreparedListener().onPrepared(player);
        idle();
        return activity;
    }

    /** Empties the scratch and saved folders, which outlive a test in Robolectric's sandbox. */
    public static void clean() {
        for (String dir : new String[]{MainActivityMain.DEFAULT_PATH, MainActivityMain.DEFAULT_PATH_MAIN}) {
            File[] files = new File(dir).listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    /** Puts the named images into the scratch folder and lists them as a finished conversion does. */
    public static MainActivityMain listImages(String... names) throws Exception {
        MainActivityMain activity = open("/videos/holiday.mp4");
        new File(MainActivityMain.DEFAULT_PATH).mkdirs();
        for (String name : names) {
            Files.copy(Paths.get("src/main/res/drawable/play.png"), Paths.get(MainActivityMain.DEFAULT_PATH, name),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        activity.OnComplete(MainActivityMain.DEFAULT_PATH);
        idleUntil(() -> activity.saveImage.getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Clicks and idles: the binder's debouncing listener takes no click until the looper ran. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Background work (ffmpeg, AsyncTask) runs on real threads; its results land on the main looper. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    private static String exec(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IllegalStateException(output);
        }
        return output;
    }
}
