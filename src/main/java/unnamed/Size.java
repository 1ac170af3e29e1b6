package unnamed;

/**
 * A width and a height, in pixels.
 */
public final class Size {
    private final int width;
    private final int height;

    /**
     * Creates a size.
     *
     * @param width  the width in pixels
     * @param height the height in pixels
     */
    public Size(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    /** @return the width in pixels */
    public int getWidth() {
        return this.width;
    }

    /** @return the height in pixels */
    public int getHeight() {
        return this.height;
    }
}
