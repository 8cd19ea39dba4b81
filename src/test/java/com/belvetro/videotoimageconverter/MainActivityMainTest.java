/*
 * Exercises the playback screen under Robolectric. Device.open starts a screen on a video path,
 * and Device.prepare reports a chosen duration through the VideoView's prepared listener.
 * ShadowLooper.idleMainLooper advances the main looper's clock so that delayed update and hide
 * tasks run in a known order. The tests cover the prepared state, play and pause with the timed
 * hiding of controls, seeking by touching the range bar, the format spinner, the info dialog,
 * playback error toasts, and the two ways to leave the screen.
 */
package com.belvetro.videotoimageconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.appyvet.materialrangebar.RangeBar;
import com.isapanah.awesomespinner.AwesomeSpinner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

/** The playback screen's controls. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityMainTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void startsOnTheVideoAndSpansTheRangeBarOncePrepared() throws Exception {
        MainActivityMain activity = Device.open("/videos/holiday.mp4");
        RangeBar rangeBar = activity.findViewById(R.id.rangebar1);
        // The title comes from the intent's "title" extra, which Device.open sets to the file
        // name.
        assertEquals("holiday.mp4", ((TextView) activity.findViewById(R.id.titletext)).getText().toString());
        assertEquals(View.GONE, activity.saveImage.getVisibility());
        // Before the video is prepared, the save button is hidden and the range bar takes no
        // input.
        assertFalse(rangeBar.isEnabled());

        Device.prepare(activity, "/videos/holiday.mp4", 95400);
        assertTrue(rangeBar.isEnabled());
        assertEquals(0, rangeBar.getLeftIndex());
        // The bar has one index per whole second, so 95,400 ms gives a right index of 95 with the
        // left pin at 0.
        assertEquals(95, rangeBar.getRightIndex());
        Spinner perMinute = spinner(activity, R.id.videoSize);
        Spinner format = spinner(activity, R.id.videoQuality);
        // The default of 12 images per minute means one image every 60 / 12 = 5 seconds, out of
        // five choices in all.
        assertEquals("12", perMinute.getSelectedItem().toString());
        assertEquals(5, perMinute.getCount());
        assertEquals("png", format.getItemAtPosition(0).toString());
        // Format index 0 is png and index 1 is jpg, which is why a later test selects 1 for jpg.
        assertEquals("jpg", format.getItemAtPosition(1).toString());
    }

    @Test
    public void playPauseTogglesPlaybackAndHidesTheBarWhilePlaying() throws Exception {
        MainActivityMain activity = Device.prepare(Device.open("/videos/holiday.mp4"), "/videos/holiday.mp4", 20000);
        VideoView video = activity.findViewById(R.id.fullvideoview);
        RangeBar rangeBar = activity.findViewById(R.id.rangebar1);
        video.seekTo(7000);

        Device.click(activity.playPauseBtn);
        assertTrue(video.isPlaying());
        assertEquals(R.drawable.pause, shadowOf(activity.playPauseBtn.getDrawable()).getCreatedFromResId());
        // After 600 ms of playback from 7000 ms, the playback loop has moved the left pin to index
        // 7.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(7, rangeBar.getLeftIndex());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // By 1,600 ms after play, the play/pause button has been hidden.
        assertEquals(View.GONE, activity.playPauseBtn.getVisibility());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // By 2,100 ms the range bar is hidden too, later than the button.
        assertEquals(View.GONE, rangeBar.getVisibility());

        Device.click(activity.playPauseBtn);
        assertFalse(video.isPlaying());
        assertEquals(R.drawable.play, shadowOf(activity.playPauseBtn.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, rangeBar.getVisibility());
        // While paused the bar stays visible even after 3 seconds, so the hide timer runs only
        // during playback.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, rangeBar.getVisibility());
    }

    @Test
    public void aDragOnTheRangeBarSeeksAndPinsSetByThePlaybackLoopDoNot() throws Exception {
        MainActivityMain activity = Device.prepare(Device.open("/videos/holiday.mp4"), "/videos/holiday.mp4", 10000);
        VideoView video = activity.findViewById(R.id.fullvideoview);
        RangeBar rangeBar = activity.findViewById(R.id.rangebar1);
        float middle = rangeBar.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        // A tap at the horizontal middle of a 10-second bar lands on index 5, so the left pin
        // moves to 5 and the video seeks to 5,000 ms.
        rangeBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, middle, 10, 0));
        rangeBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, middle, 10, 0));
        assertEquals(5, rangeBar.getLeftIndex());
        assertEquals(5000, video.getCurrentPosition());

        rangeBar.setRangePinsByIndices(3, 10);
        // Setting pins in code, as the playback loop does, does not seek; the position stays at
        // 5,000 ms.
        assertEquals(5000, video.getCurrentPosition());
    }

    @Test
    public void aFormatChosenInTheSpinnerIsTheNextConversionsImageType() throws Exception {
        String video = Device.makeVideo(folder.getRoot(), 4);
        MainActivityMain activity = Device.prepare(Device.open(video), video, 4000);
        spinner(activity, R.id.videoQuality).setSelection(1);
        // Idling lets the spinner's selection listener run before confirm reads the chosen format.
        Device.idle();
        Device.click(activity.findViewById(R.id.confirm));
        Device.idleUntil(() -> activity.saveImage.getVisibility() == View.VISIBLE);
        // A 4-second video yields one image, and it takes the jpg extension instead of png.
        assertTrue(new File(MainActivityMain.DEFAULT_PATH, "clip0001.jpg").exists());
        assertFalse(new File(MainActivityMain.DEFAULT_PATH, "clip0001.png").exists());
    }

    @Test
    public void infoShowsTheVideosDetailsOnlyWhenItsMetadataIsThere() throws Exception {
        File video = folder.newFile("trip.mp4");
        try (RandomAccessFile file = new RandomAccessFile(video, "rw")) {
            // 2,621,440 bytes is 2.5 × 1024 × 1024, so the size line reads 2.5 MB.
            file.setLength(2621440);
        }
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        // A bitrate of 2,500,000 bps appears as 2500kbps in the message.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_BITRATE, "2500000");
        MainActivityMain activity = Device.prepare(Device.open(video.getPath()), video.getPath(), 95400);
        Device.click(activity.findViewById(R.id.info));
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message.startsWith("Name : trip.mp4\n"));
        assertTrue(message.contains("Path : " + video.getPath() + "\n"));
        assertTrue(message.contains("Resulation : 1280x720\n"));
        assertTrue(message.contains("Bitrate : 2500kbps\n"));
        assertTrue(message.contains("Size : 2.5 MB\n"));
        // 95,400 ms shows as 01:35 because the duration has no hours.
        assertTrue(message.contains("Duration : 01:35\n"));

        // Resetting makes the null check below see only dialogs from the second screen.
        ShadowAlertDialog.reset();
        Device.click(Device.prepare(Device.open("/videos/unknown.mp4"), "/videos/unknown.mp4", 5000)
                .findViewById(R.id.info));
        // No metadata is registered for unknown.mp4, so the info button shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aPlaybackErrorShowsItsMessage() throws Exception {
        MainActivityMain activity = Device.open("/videos/holiday.mp4");
        VideoView video = activity.findViewById(R.id.fullvideoview);
        MediaPlayer.OnErrorListener listener = shadowOf(video).getOnErrorListener();
        // The listener returns true, which marks the error as handled; MEDIA_ERROR_IO maps to the
        // file-or-network message.
        assertTrue(listener.onError(null, MediaPlayer.MEDIA_ERROR_IO, 0));
        assertEquals(activity.getString(R.string.fileOrNetworkError), ShadowToast.getTextOfLatestToast());
        // An error code the screen does not recognise falls back to the unknown-error message.
        listener.onError(null, 12345, 0);
        assertEquals(activity.getString(R.string.unknownError), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeExitingAndTheToolbarArrowLeavesAtOnce() {
        MainActivityMain activity = Device.open("/videos/holiday.mp4");
        // onKeyDown returns true, consuming back, and shows a confirmation dialog instead of
        // finishing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.exit), shadowOf(dialog).getMessage().toString());
        // The negative button keeps the screen open.
        Device.click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Device.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());

        MainActivityMain other = Device.open("/videos/holiday.mp4");
        Toolbar toolbar = other.findViewById(R.id.toolbar);
        // The toolbar's navigation arrow is an ImageButton child; clicking it finishes the screen
        // without any dialog.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(other.isFinishing());
    }

    private static Spinner spinner(MainActivityMain activity, int id) {
        // AwesomeSpinner holds its Spinner as its first child, and the tests read the selection
        // and items from that child.
        return (Spinner) ((AwesomeSpinner) activity.findViewById(id)).getChildAt(0);
    }
}
