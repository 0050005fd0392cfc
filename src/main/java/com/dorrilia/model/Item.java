package com.dorrilia.model;

/**
 * One album of the picker: a folder that holds images, and the first of them as its cover.
 */
public class Item {

    private String name;
    private String pathFolder;
    private String pathFile;

    /**
     * pathFile is the cover, the first image of the folder by name.
     */
    public Item(String name, String pathFolder, String pathFile) {
        this.name = name;
        this.pathFolder = pathFolder;
        this.pathFile = pathFile;
    }

    public String getName() {
        return name;
    }

    public String getPathFolder() {
        return pathFolder;
    }

    public String getPathFile() {
        return pathFile;
    }
}
