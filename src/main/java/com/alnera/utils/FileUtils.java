package com.alnera.utils;

import android.content.Context;
import android.os.Environment;

import com.belvetro.videotoimageconverter.MainActivityMain;

import java.io.File;
import java.util.Date;

public class FileUtils {
    private static final FileUtils INSTANCE = new FileUtils();

    public static FileUtils getInstance(Context context) {
        return INSTANCE;
    }

    public static String getLocalPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * The files now in the scratch folder; an empty array when there are none or no folder.
     */
    public File[] getTempListVideo() {
        File[] files = new File(MainActivityMain.DEFAULT_PATH).listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * The text after the last dot: "clip0001.png" gives "png".
     */
    public static String getFileType(String name) {
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * The name without its extension: "clip0001.png" gives "clip0001".
     */
    public static String getFileName(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    public static Date getFileLastModified(String path) {
        return new Date(new File(path).lastModified());
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
