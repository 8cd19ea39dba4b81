/*
 * Drives the app's screens under Robolectric to check two things: saving ticked images moves them
 * out of the pick list and opens ConvertedVideos, and ConvertedVideos lists, opens, renames,
 * shares, hides and deletes a saved image. Each saved-screen test starts from open. That helper
 * copies play.png under a chosen name into MainActivityMain.DEFAULT_PATH_MAIN before the activity
 * is built, so the list is expected to hold one row. The helpers menu and rename then act on that
 * first row. rename must follow menu(screen, 0), because it fills in the dialog that call left on
 * top.
 */
package com.belvetro.videotoimageconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Saving the ticked images, and the saved-images screen with its menu. */
@RunWith(RobolectricTestRunner.class)
public class SavedImagesTest {

    @Test
    public void saveMovesTheTickedImagesAndOpensTheSavedScreen() throws Exception {
        MainActivityMain activity = Device.listImages("a.png", "b.png");
        // No box is ticked yet, so save only shows a toast. The later counts of one file per
        // folder show that this press moved nothing.
        Device.click(activity.saveImage);
        assertEquals("Please select at least one item", ShadowToast.getTextOfLatestToast());

        RecyclerView list = activity.findViewById(R.id.recycler_view_check);
        // This ticks the first of the two listed rows. After saving, each folder holds one file
        // and one row remains, so the saved image has left the pick list.
        Device.click(list.getChildAt(0).findViewById(R.id.cb));
        Device.click(activity.saveImage);
        assertEquals(1, new File(MainActivityMain.DEFAULT_PATH_MAIN).list().length);
        assertEquals(1, new File(MainActivityMain.DEFAULT_PATH).list().length);
        // Saving also starts the saved-images screen, read from the shadow's queue of started
        // intents.
        assertEquals(ConvertedVideos.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void theSavedScreenListsTheImagesAndOpensOneInAViewer() throws Exception {
        // The name is longer than 30 letters, so the row label keeps only its first 30 characters
        // and drops the rest along with .png.
        ConvertedVideos screen = open("a_name_that_is_longer_than_thirty_letters.png");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("a_name_that_is_longer_than_thi", ((TextView) row.findViewById(R.id.tv_studio_name)).getText());
        ImageView thumb = row.findViewById(R.id.iv_studio_thumb);
        // The thumbnail appears after the row does, so the test idles until it is no longer the
        // load_image drawable. It then requires a bitmap that was not made from no_image.
        Device.idleUntil(() -> !isResource(thumb.getDrawable(), R.drawable.load_image));
        assertTrue(thumb.getDrawable() instanceof BitmapDrawable);
        assertFalse(isResource(thumb.getDrawable(), R.drawable.no_image));

        Device.click(row.findViewById(R.id.iv_studio_thumb));
        // Clicking the thumbnail asks the system to view the file with an image type and a file:
        // URI.
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertEquals("file", view.getData().getScheme());

        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // no activity resolves, so the same click must now end in the cannot_open toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Device.click(row.findViewById(R.id.iv_studio_thumb));
        assertEquals(screen.getString(R.string.cannot_open), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameKeepsTheFolderAndTypeAndABlankOrTakenNameIsRefused() throws Exception {
        ConvertedVideos screen = open("a.png");
        menu(screen, 0);
        // A name made only of spaces counts as blank and is refused.
        rename(screen, "  ");
        assertEquals(screen.getString(R.string.war_new_name), ShadowToast.getTextOfLatestToast());

        menu(screen, 0);
        // The new name keeps the old .png type and stays in DEFAULT_PATH_MAIN. The row label
        // changes only after idling, which is why Device.idle runs before it is read.
        rename(screen, "sunset");
        assertTrue(new File(MainActivityMain.DEFAULT_PATH_MAIN, "sunset.png").exists());
        assertFalse(new File(MainActivityMain.DEFAULT_PATH_MAIN, "a.png").exists());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Device.idle();
        assertEquals("sunset", ((TextView) list.getChildAt(0).findViewById(R.id.tv_studio_name)).getText());

        // An existing taken.png makes the next rename collide, so the rename is refused and
        // sunset.png stays in place.
        new File(MainActivityMain.DEFAULT_PATH_MAIN, "taken.png").createNewFile();
        menu(screen, 0);
        rename(screen, "taken");
        assertTrue(new File(MainActivityMain.DEFAULT_PATH_MAIN, "sunset.png").exists());
    }

    @Test
    public void deleteShareAndHideDoWhatTheMenuSays() throws Exception {
        // Menu items by index: 2 shares, 3 hides through a store link and 1 deletes. Delete runs
        // last because menu always works on the first row, and deleting removes it.
        ConvertedVideos screen = open("a.png");
        menu(screen, 2);
        // The chooser carries the actual send intent in EXTRA_INTENT, and its stream URI must
        // point at the saved file.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/ARC_VTP/a.png"));

        menu(screen, 3);
        assertEquals("market://details?id=videoplayer.videovault.privatelocker",
                shadowOf(screen).getNextStartedActivity().getDataString());
        // Once no activity resolves the market: link, hide falls back to the install_playstore
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu(screen, 3);
        assertEquals(screen.getString(R.string.install_playstore), ShadowToast.getTextOfLatestToast());

        menu(screen, 1);
        assertFalse(new File(MainActivityMain.DEFAULT_PATH_MAIN, "a.png").exists());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /**
     * Null counts as a match, so a thumbnail with no drawable yet still reads as loading during
     * the idle wait. Otherwise the check compares the resource id that the shadow drawable was
     * created from.
     */
    private static boolean isResource(Drawable drawable, int id) {
        return drawable == null || shadowOf(drawable).getCreatedFromResId() == id;
    }

    private static ConvertedVideos open(String name) throws Exception {
        Device.clean();
        new File(MainActivityMain.DEFAULT_PATH_MAIN).mkdirs();
        // Files.copy with no options throws FileAlreadyExistsException when the target exists, so
        // the name must be free after Device.clean. The source path is relative, so the tests must
        // run from the module folder.
        Files.copy(Paths.get("src/main/res/drawable/play.png"), Paths.get(MainActivityMain.DEFAULT_PATH_MAIN, name));
        // setup() takes the activity through create, start and resume, and the idle that follows
        // lets queued work finish before the test looks at the list.
        ConvertedVideos screen = Robolectric.buildActivity(ConvertedVideos.class).setup().get();
        Device.idle();
        return screen;
    }

    /** Opens the first row's overflow menu and chooses item i: rename, delete, share, hide. */
    private static void menu(ConvertedVideos screen, int i) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Device.click(list.getChildAt(0).findViewById(R.id.overflow));
        // The overflow opens an AlertDialog whose view is a ListView of the actions.
        // performItemClick passes i as both position and id.
        ListView menu = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        menu.performItemClick(null, i, i);
        Device.idle();
    }

    private static void rename(ConvertedVideos screen, String name) {
        // This expects the rename dialog left by menu(screen, 0): its view is a LinearLayout whose
        // first child is the name field.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0)).setText(name);
        Device.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }
}
