// Stand-in for the ffmpeg4android library's GeneralUtils, which no registry serves: only the file
// check that MainActivityMain calls.
package com.netcompss.ffmpeg4android;

import java.io.File;

public class GeneralUtils {

    public static boolean checkIfFileExistAndNotEmpty(String path) {
        return path != null && new File(path).isFile() && new File(path).length() > 0;
    }
}
