package com.alnera.datamodel;

/**
 * One saved file in ConvertedVideos: its name without extension, its type and its path.
 */
public class VideoFile {
    private String name;
    private final String type;
    private String path;

    public VideoFile(String name, String type, String path) {
        this.name = name;
        this.type = type;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The name cut to n characters when it is longer.
     */
    public String getNameByLength(int n) {
        return name.length() > n ? name.substring(0, n) : name;
    }
}
