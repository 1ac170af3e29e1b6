package unnamed;

/**
 * A layer of an {@link AnimatedSprite}: an image shown over a time range, whose offset, size, alpha
 * and rotation move linearly from their values at the start time to their values at the end time.
 */
public final class Layer {
    private final Bitmap image;
    private final int startTime;
    private final int endTime;

    // offsetX, offsetY, width, height, alpha and rotation at the start time, the end time and the last update
    private final int[] startValues;
    private final int[] endValues;
    private final int[] values;

    /**
     * Creates a layer.
     *
     * @param image       the image, or null for a layer that is not drawn
     * @param startTime   the start time in milliseconds, negative when open
     * @param endTime     the end time in milliseconds, negative when open
     * @param startValues offsetX, offsetY, width, height, alpha (0 to 255) and rotation (degrees) at the start time
     * @param endValues   the same properties at the end time
     */
    public Layer(final Bitmap image, final int startTime, final int endTime, final int[] startValues,
            final int[] endValues) {
        this.image = image;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startValues = startValues;
        this.endValues = endValues;
        this.values = startValues.clone();
    }

    /**
     * Sets the dynamic properties for the given position, each moved linearly from its start value
     * towards its end value. Where the time range is open, the start values hold.
     *
     * @param position the position in the animation, in milliseconds
     */
    public void update(final int position) {
        final boolean open = this.startTime < 0 || this.endTime <= this.startTime;
        for (int i = 0; i < this.values.length; i++) {
            this.values[i] = this.startValues[i] + (open ? 0 : (int) ((long) (this.endValues[i] - this.startValues[i])
                    * (position - this.startTime) / (this.endTime - this.startTime)));
        }
    }

    /** @return the image, or null when the layer is not drawn */
    public Bitmap getImage() {
        return this.image;
    }

    /** @return the start time in milliseconds, negative when open */
    public int getStartTime() {
        return this.startTime;
    }

    /** @return the end time in milliseconds, negative when open */
    public int getEndTime() {
        return this.endTime;
    }

    /** @return the horizontal offset */
    public int getOffsetX() {
        return this.values[0];
    }

    /** @return the vertical offset */
    public int getOffsetY() {
        return this.values[1];
    }

    /** @return the width */
    public int getWidth() {
        return this.values[2];
    }

    /** @return the height */
    public int getHeight() {
        return this.values[3];
    }

    /** @return the opacity, from 0 to 255 */
    public int getAlpha() {
        return this.values[4];
    }

    /** @return the rotation in degrees */
    public int getRotation() {
        return this.values[5];
    }
}
