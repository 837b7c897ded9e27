package cn.talvivan.customui.album;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked so far on the screen that is open; a screen empties it when it closes.
 */
public class AlbumManager {
    public static final List<AlbumImage> selectedPhotos = new ArrayList<AlbumImage>();

    public static void clear() {
        selectedPhotos.clear();
    }
}
