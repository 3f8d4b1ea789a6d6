package themes;

import music.video.photoslideshowmaker.R;

/**
 * The themes of the slideshow; a theme's name is its toString().
 */
public enum Theme {
    /**
     * The order matters: the saved "theme_no" is an index into values().
     */
    Fade(R.drawable.theme_fade),
    Slide(R.drawable.theme_slide),
    Zoom(R.drawable.theme_zoom);

    private int thumbnail;

    Theme(int thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getThumbnail() {
        return thumbnail;
    }
}
