/*
 * Opens MainActivityMain on a video named by the system property "video", after Device prepares it
 * with the file's absolute path and duration. It then prints the title, the range bar's pins, each
 * spinner's items and choice, and whether the save button is visible.
 */
package com.belvetro.videotoimageconverter;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.appyvet.materialrangebar.RangeBar;
import com.isapanah.awesomespinner.AwesomeSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start: mvn -q test -Dtest=Start -Dvideo=PATH opens MainActivityMain on that video and
 * prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        String video = System.getProperty("video");
        // Without the property the run stops at once instead of opening the screen with no video.
        if (video == null) {
            throw new IllegalArgumentException("name a video: -Dvideo=PATH");
        }
        String path = new File(video).getAbsolutePath();
        MainActivityMain activity = Device.prepare(Device.open(path), path, Device.durationMs(path));
        RangeBar rangeBar = activity.findViewById(R.id.rangebar1);
        System.out.println("Title: " + ((TextView) activity.findViewById(R.id.titletext)).getText());
        // Pin indices count from the bar's tickStart and are printed labelled as seconds.
        System.out.println("Range: " + rangeBar.getLeftIndex() + " s to " + rangeBar.getRightIndex() + " s");
        System.out.println("Images per minute: " + choice(activity, R.id.videoSize));
        System.out.println("Image format: " + choice(activity, R.id.videoQuality));
        System.out.println("Save button: " + (activity.saveImage.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
    }

    private static String choice(MainActivityMain activity, int id) {
        // AwesomeSpinner holds the real Spinner as its first child, and that child carries the
        // adapter and selection.
        Spinner spinner = (Spinner) ((AwesomeSpinner) activity.findViewById(id)).getChildAt(0);
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are joined with commas. For example, items 10 and 20 with 20 selected give
            // "10, 20 (chosen: 20)".
            items.append(i == 0 ? "" : ", ").append(spinner.getItemAtPosition(i));
        }
        return items + " (chosen: " + spinner.getSelectedItem() + ")";
    }
}
