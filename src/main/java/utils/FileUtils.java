package utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's folder on external storage and the files in it.
 */
public class FileUtils {

    /**
     * The overlay PNG of the chosen frame, in the app's folder.
     */
    public static File frameFile;

    /**
     * The app's folder on external storage, made when missing; frameFile follows it.
     */
    public static File getAppDirectory() {
        // The File is returned whether or not the folder could be made.
        File directory = new File(Environment.getExternalStorageDirectory(), "PhotoSlideshowMaker");
        directory.mkdirs();
        frameFile = new File(directory, "frame.png");
        return directory;
    }

    /**
     * The folder of one theme's frames.
     */
    public static File getThemeFolder(String theme) {
        // Goes through getAppDirectory() each time, which makes the app folder and sets frameFile
        // again.
        return new File(getAppDirectory(), theme);
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static void deleteFile(File file) {
        // listFiles() is null for a plain file, which ends the recursion. Children go first
        // because a folder must be empty to be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * Makes the folder that the theme's frames are written to; the themes here have no other files.
     */
    public static void extractTheme(String theme) {
        getThemeFolder(theme).mkdirs();
    }
}
