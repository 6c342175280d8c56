// Stand-in for GalleryFinal (not served by any registry reached here): only what the app calls.
package cn.finalteam.galleryfinal;

/**
 * The colour of the gallery's screens.
 */
public class ThemeConfig {
    public static final ThemeConfig CYAN = new ThemeConfig(0xFF01BCD5);

    final int color;

    private ThemeConfig(int color) {
        this.color = color;
    }
}
