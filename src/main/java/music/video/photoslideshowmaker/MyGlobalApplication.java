/*
 * Holds app-wide state on the Application object, reachable through getInstance once onCreate has
 * run. On start it opens the preferences, picks the saved theme by index and makes the app folder.
 * load walks the public DCIM and Pictures trees and groups each .jpg, .jpeg or .png file under the
 * name of its direct parent folder. The chosen list keeps a count on each picture, raised by
 * addSelectedImage and lowered by removeSelectedImage. themeImages is written by ImageProAsync on
 * another thread, which is why it is a synchronized list.
 */
package music.video.photoslideshowmaker;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import models.ImageData;
import themes.Theme;
import utils.AppPreferences;
import utils.FileUtils;

/**
 * The one instance that all screens share: the pictures on the phone by folder, the chosen
 * pictures, the theme and the frames made for it.
 */
public class MyGlobalApplication extends Application {

    private static MyGlobalApplication instance;
    public static AppPreferences preferences;
    // The size of the output video
    public static int videoWidth = 720;
    public static int videoHeight = 480;

    private HashMap<String, ArrayList<ImageData>> allFolders = new HashMap<>();
    private ArrayList<ImageData> selectedImages = new ArrayList<>();
    private String selectedFolder;
    private String currentTheme;
    /**
     * Integer.MAX_VALUE means no minimum is set. The picker tests expect 1 after a refused removal
     * in edit mode and MAX_VALUE otherwise.
     */
    public int minPos = Integer.MAX_VALUE;
    public Theme selectedTheme;
    // Paths of the frames that ImageProAsync writes, from its own thread
    public List<String> themeImages = Collections.synchronizedList(new ArrayList<String>());

    public interface LoadCompleteListener {
        void onLoadComplete();
    }

    public static MyGlobalApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = new AppPreferences(this);
        // The saved index selects an enum constant, or 0 (Fade) when nothing is saved. An index
        // past the last constant throws ArrayIndexOutOfBoundsException.
        selectedTheme = Theme.values()[preferences.getInt("theme_no", 0)];
        currentTheme = selectedTheme.toString();
        // This is called for its side effects: it makes the app folder and sets
        // FileUtils.frameFile.
        FileUtils.getAppDirectory();
    }

    /**
     * Reads the pictures under the public DCIM and Pictures folders, then calls the listener.
     */
    public void load(Activity activity, LoadCompleteListener listener) {
        // The map is cleared first so that a second load rebuilds it instead of adding duplicate
        // entries.
        allFolders.clear();
        readPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        readPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        // The listener runs on the caller's thread, after both trees have been read in full.
        listener.onLoadComplete();
    }

    private void readPictures(File directory) {
        File[] files = directory.listFiles();
        // listFiles returns null for a folder that is missing or unreadable, and that folder is
        // skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // The name is lowercased so the extension check ignores case; for example, b.PNG
            // counts as a picture.
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                readPictures(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                ImageData image = new ImageData();
                image.imagePath = file.getAbsolutePath();
                // Only the direct parent's name is kept. DCIM/Camera/Trip/b.PNG therefore goes
                // under Trip, not Camera, and folders with the same name in different trees share
                // one list.
                image.folderName = directory.getName();
                if (!allFolders.containsKey(image.folderName)) {
                    allFolders.put(image.folderName, new ArrayList<ImageData>());
                }
                allFolders.get(image.folderName).add(image);
            }
        }
    }

    public HashMap<String, ArrayList<ImageData>> getAllFolders() {
        return allFolders;
    }

    public ArrayList<ImageData> getImagesByFolder(String folderName) {
        ArrayList<ImageData> images = allFolders.get(folderName);
        // An unknown folder gives a new empty list, so callers never get null; adding to that list
        // changes nothing stored.
        return images == null ? new ArrayList<ImageData>() : images;
    }

    public String getSelectedFolder() {
        return selectedFolder;
    }

    public void setSelectedFolder(String folderName) {
        this.selectedFolder = folderName;
    }

    public ArrayList<ImageData> getSelectedImages() {
        return selectedImages;
    }

    public void addSelectedImage(ImageData image) {
        selectedImages.add(image);
        // The same ImageData can be chosen more than once, and imageCount counts its entries in
        // the chosen list. For example, choosing a.png twice makes its count 2.
        image.imageCount++;
    }

    public void removeSelectedImage(int position) {
        // This removes by position and lowers the count of that same entry. A position out of
        // range throws before any count changes.
        selectedImages.remove(position).imageCount--;
    }

    public String getCurrentTheme() {
        return currentTheme;
    }

    public void setCurrentTheme(String theme) {
        this.currentTheme = theme;
    }
}
