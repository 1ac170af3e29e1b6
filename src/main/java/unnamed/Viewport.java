package unnamed;

/**
 * The area that {@link Bitmap#drawScaled} fits an image into.
 */
public final class Viewport {
    private final Size size;

    /**
     * Creates a viewport.
     *
     * @param size the size of the area
     */
    public Viewport(final Size size) {
        this.size = size;
    }

    /** @return the size of the area */
    public Size getSize() {
        return this.size;
    }
}
