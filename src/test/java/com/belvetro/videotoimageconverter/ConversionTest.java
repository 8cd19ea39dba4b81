/*
 * Drives the convert button end to end, using a video that the machine's ffmpeg really makes, then
 * inspects the scratch folder and the checkbox list. Other cases cover a missing path, ffmpeg
 * failing on a text file named .mp4, cleanup when the screen is destroyed, and checkbox toggling
 * before a save. Background ffmpeg and AsyncTask results are awaited with Device.idleUntil, with
 * saveImage turning visible as the sign that the list is ready.
 */
package com.belvetro.videotoimageconverter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** Convert: ffmpeg extracts the marked range into images that are listed with checkboxes. */
@RunWith(RobolectricTestRunner.class)
public class ConversionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void convertListsOneImageEveryFiveSecondsOfTheRange() throws Exception {
        // A 10-second video is made, and its real measured duration is what the range bar spans.
        String video = Device.makeVideo(folder.getRoot(), 10);
        MainActivityMain activity = Device.prepare(Device.open(video), video, Device.durationMs(video));
        Device.click(activity.findViewById(R.id.confirm));
        Device.idleUntil(() -> activity.saveImage.getVisibility() == View.VISIBLE);

        String[] images = new File(MainActivityMain.DEFAULT_PATH).list();
        // File.list gives no guaranteed order, so the names are sorted before comparing.
        Arrays.sort(images);
        // With the default of 12 images per minute, one image is taken every 5 seconds, so 10
        // seconds gives two images. They are numbered from 0001 after the video's base name.
        assertArrayEquals(new String[]{"clip0001.png", "clip0002.png"}, images);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycler_view_check)).getAdapter().getItemCount());
    }

    @Test
    public void aMissingVideoIsNotConverted() {
        MainActivityMain activity = Device.open("/videos/missing.mp4");
        Device.click(activity.findViewById(R.id.confirm));
        // No ffmpeg run happens; the missing path is reported in a toast.
        assertEquals("/videos/missing.mp4 not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anFfmpegFailureOpensTheErrorDialogWhoseOkClosesTheScreen() throws Exception {
        File notAVideo = folder.newFile("notes.mp4");
        Files.write(notAVideo.toPath(), "plain text".getBytes());
        MainActivityMain activity = Device.open(notAVideo.getPath());
        Device.click(activity.findViewById(R.id.confirm));
        // String.valueOf turns a null title, meaning no dialog yet, into "null", so the wait keeps
        // looping until the error dialog appears.
        Device.idleUntil(() -> "Error".equals(String.valueOf(shadowTitle())));
        assertEquals("Error", shadowTitle());
        // The error dialog's neutral button finishes the activity.
        Device.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingTheScreenDeletesTheImagesButKeepsLogAndLicenceFiles() throws Exception {
        MainActivityMain activity = Device.open("/videos/holiday.mp4");
        File temp = new File(MainActivityMain.DEFAULT_PATH);
        temp.mkdirs();
        for (String name : new String[]{"clip0001.png", "clip0002.jpg", "ffmpeg.log", "key.lic"}) {
            new File(temp, name).createNewFile();
        }
        // onDestroy is called directly; the png and jpg images are deleted while the .log and .lic
        // files stay.
        activity.onDestroy();
        String[] left = temp.list();
        Arrays.sort(left);
        assertArrayEquals(new String[]{"ffmpeg.log", "key.lic"}, left);
    }

    @Test
    public void aCheckboxClickTogglesItsImage() throws Exception {
        MainActivityMain activity = Device.listImages("a.png", "b.png");
        RecyclerView list = activity.findViewById(R.id.recycler_view_check);
        // The first checkbox is clicked twice and ends where it started; the second is clicked
        // once. So exactly one image is selected when save is pressed.
        Device.click(list.getChildAt(0).findViewById(R.id.cb));
        Device.click(list.getChildAt(0).findViewById(R.id.cb));
        Device.click(list.getChildAt(1).findViewById(R.id.cb));
        Device.click(activity.saveImage);
        // One image moved into the saved folder, and the list drops it, leaving one item.
        assertEquals(1, new File(MainActivityMain.DEFAULT_PATH_MAIN).list().length);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * Returns null until some alert dialog has been shown.
     */
    private static CharSequence shadowTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : org.robolectric.Shadows.shadowOf(dialog).getTitle();
    }
}
