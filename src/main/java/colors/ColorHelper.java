package colors;

public class ColorHelper {

    /**
     * The color's red, green and blue with the given alpha, 0 to 255.
     */
    public static int withAlpha(int color, int alpha) {
        // Only the low eight bits of alpha survive the shift; e.g. color 0xFF3366CC with alpha
        // 0x80 gives 0x803366CC.
        return (alpha << 24) | (color & 0x00FFFFFF);
    }
}
