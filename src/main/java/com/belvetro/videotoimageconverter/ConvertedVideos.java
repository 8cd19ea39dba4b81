/*
 * onCreate wires a two-column GridLayoutManager, a density-scaled spacing decoration and an
 * adapter. The adapter's items come from savedImages, which reads the saved folder once when the
 * screen is created.
 */
package com.belvetro.videotoimageconverter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alnera.adapter.ConvertedRecycleAdapter;
import com.alnera.adapter.GridSpacingItemDecoration;
import com.alnera.datamodel.VideoFile;
import com.alnera.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Lists the saved png and jpg images in DEFAULT_PATH_MAIN, newest first, in a spaced grid.
 */
public class ConvertedVideos extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_converted_videos);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // 5 dp is converted to pixels; at density 2.0 that is 10 px, and at density 1.5 the 7.5
        // rounds to 8.
        int spacing = Math.round(5 * getResources().getDisplayMetrics().density);
        // The span count of 2 must match the GridLayoutManager's, or the decoration's column
        // arithmetic gives uneven gaps.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, spacing, true));
        recyclerView.setAdapter(new ConvertedRecycleAdapter(this, this, savedImages()));
    }

    private ArrayList<VideoFile> savedImages() {
        File[] files = new File(MainActivityMain.DEFAULT_PATH_MAIN).listFiles();
        ArrayList<VideoFile> items = new ArrayList<>();
        // listFiles returns null when the folder does not exist or cannot be read, which yields an
        // empty grid.
        if (files == null) {
            return items;
        }
        // Long.compare with the arguments swapped sorts in descending order, so the newest file
        // comes first. Sorting happens before filtering, and filtering keeps that order.
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File f1, File f2) {
                return Long.compare(f2.lastModified(), f1.lastModified());
            }
        });
        for (File f : files) {
            String type = FileUtils.getFileType(f.getName());
            // The extension check ignores case, so "PNG" passes while the item keeps its original
            // casing. A name without a dot yields the whole name as its type and is skipped, and
            // directories are skipped by isFile.
            if (f.isFile() && (type.equalsIgnoreCase("png") || type.equalsIgnoreCase("jpg"))) {
                items.add(new VideoFile(FileUtils.getFileName(f.getName()), type, f.getPath()));
            }
        }
        return items;
    }
}
