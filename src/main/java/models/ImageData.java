package models;

/**
 * A picture on the phone: its file, the name of the folder that holds it, and how many times it is
 * chosen.
 */
public class ImageData {
    public String imagePath;
    public String folderName;
    /**
     * Raised by addSelectedImage and lowered by removeSelectedImage, so it tracks how often this
     * picture is in the chosen list.
     */
    public int imageCount;

    public ImageData() {
    }
}
