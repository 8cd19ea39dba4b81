/*
 * Holds one image's name, type, path and modification date, all fixed at construction, plus a
 * selected flag.
 */
package com.alnera.datamodel;

import java.util.Date;

/**
 * One extracted image in the scratch folder; selected marks it for saving.
 */
public class ImageFile {
    private final String name;
    private final String type;
    private final String path;
    private boolean selected;
    private final Date lastModified;

    public ImageFile(String name, String type, String path, boolean selected, Date lastModified) {
        this.name = name;
        this.type = type;
        this.path = path;
        this.selected = selected;
        this.lastModified = lastModified;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public boolean getSelected() {
        return selected;
    }

    /**
     * selected is the only field that can change after construction, so a list of these objects
     * can toggle selection without rebuilding its items.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
