package unnamed;

/**
 * This class represents an instance of an animated sprite, composed of layers
 * that are drawn according to the current position within the animation.
 */
public final class AnimatedSprite extends Bitmap implements Drawable, Animatable {
    //
    // Class members
    //

    /**
     * Creates an animated sprite with the given size and layers, and the given length.
     *
     * @param duration the animated sprite length, in milliseconds
     * @param layers   the layers that compose the animated sprite
     * @param size     the size in pixels of the sprite
     * @return the sprite
     */
    public static AnimatedSprite create(final int duration, final Layer[] layers, final Size size) {
        // Only duration is checked; layers and size are stored as given.
        if (duration <= 0) {
            throw new IllegalArgumentException("Illegal duration " + duration);
        }

        final AnimatedSprite result = new AnimatedSprite();
        result.duration = duration;
        result.layers = layers;
        result.baseSize = size;

        return result;
    }

    //
    // Object members
    //

    // The layers that are part of this animated sprite
    private Layer[] layers;

    // The duration, in milliseconds
    private int duration;

    // The current position
    private int position;

    // When was the last update performed?
    private long lastTime = -1;

    // The interval between frames, in milliseconds
    private int frameInterval = 100;

    // The base size of the animated sprite
    private Size baseSize;

    // The size this instance is scaled to, or null when unscaled
    private Size scaledSize;

    private AnimatedSprite() {
        // Forbidden constructor
        super(null);
    }

    /**
     * Assigns the given value to the position performed within the animation.
     * Values below zero or beyond the duration are ignored.
     *
     * @param pos the new position, in milliseconds
     */
    private void setPosition(final int pos) {
        // Both bounds are inclusive, so 0 and duration itself are accepted.
        if (pos >= 0 && pos <= this.duration) {
            this.position = pos;
        }
    }

    /**
     * @see Drawable.isAnimated
     *
     * @return always <code>true</code>
     */
    public boolean isAnimated() {
        return true;
    }

    /**
     * @see Drawable.advance
     */
    public boolean advance() {
        // A lastTime of -1 means advance was never called. The first call starts the clock at
        // position 0 and always reports a change.
        if (this.lastTime < 0) {
            // Initializing case
            this.lastTime = System.currentTimeMillis();
            this.setPosition(0);

            return true;
        } else {
            final long time = System.currentTimeMillis();
            // The comparison is strict, so an elapsed time of exactly frameInterval (100 ms)
            // waits. Returning false tells the caller nothing changed.
            if ((time - this.lastTime) > this.frameInterval) {
                // Advances by the real elapsed time, not by frameInterval: at position 300, a call
                // 150 ms after the last update gives 450.
                final int newPos = (int) (this.position + time - this.lastTime);
                // Past the end the position resets to 0 and does not carry the overshoot: duration
                // 1000, position 950, 120 ms elapsed gives 1070, which becomes 0.
                this.lastTime = time;

                // Loops for now, maybe we should stop here
                this.setPosition(newPos > this.duration ? 0 : newPos);

                return true;
            }

            // Let's advance it next time. Give it some more time
            return false;
        }
    }

    // @see Bitmap.draw
    public void draw(final Graphics g) {
        this.drawAt(g, null, 0, 0);
    }

    // @see Bitmap.drawScaled
    public void drawScaled(final Graphics g, final Viewport v) {
        float xFactor = 1;
        float yFactor = 1;

        if (v != null) {
            xFactor = (float) v.getSize().getWidth() / this.baseSize.getWidth();
            yFactor = (float) v.getSize().getHeight() / this.baseSize.getHeight();
        }

        this.drawLayers(g, xFactor, yFactor);
    }

    private void drawLayers(final Graphics g, float xFactor, float yFactor) {
        for (int layerIndex = 0; layerIndex < this.layers.length; layerIndex++) {
            // Skip layers whose time range does not include the current position
            final int startTime = this.layers[layerIndex].getStartTime();
            // A negative start or end time leaves that side open. A layer is drawn only while
            // start <= position <= end.
            if (startTime >= 0 && startTime > this.position) {
                continue;
            }

            final int endTime = this.layers[layerIndex].getEndTime();
            if (endTime >= 0 && endTime < this.position) {
                continue;
            }

            // The layer should be drawn now
            // Update dynamic properties
            this.layers[layerIndex].update(this.position);

            // Compute the opacity
            final int alpha = this.layers[layerIndex].getAlpha();

            // The layer is fully transparent or has no image, we can skip it
            if (alpha == 0 || this.layers[layerIndex].getImage() == null) {
                continue;
            }

            // Apply adjustments
            final Bitmap image = this.layers[layerIndex].getImage();
            // The cast truncates: a 7-pixel layer at factor 1.5 becomes 10 pixels, not 11.
            int sizeW = (int) (this.layers[layerIndex].getWidth() * xFactor);
            int sizeH = (int) (this.layers[layerIndex].getHeight() * yFactor);
            Bitmap scaled = image.withSize(sizeW, sizeH);

            // Fully opaque layers skip the alpha pass. The byte cast keeps the low 8 bits, so 200
            // is passed as -56.
            if (alpha != 255) {
                scaled = scaled.withAlpha((byte) alpha);
            }

            final int rotation = this.layers[layerIndex].getRotation();
            if (rotation != 0) {
                scaled = scaled.withRotation(rotation);
            }

            // Draw it
            int offX = (int) (this.layers[layerIndex].getOffsetX() * xFactor);
            int offY = (int) (this.layers[layerIndex].getOffsetY() * yFactor);
            g.drawImage(scaled, offX, offY);
        }
    }

    // @see Bitmap.drawAt
    protected void drawAt(Graphics graphics, Object target, int offsetX, int offsetY) {
        // The translation is undone after drawing so the caller's origin is left unchanged.
        graphics.translate(offsetX, offsetY);

        // Configure the scaling
        if (this.scaledSize != null) {
            // drawScaled with null would draw at base size, so factors are taken from scaledSize:
            // 64 wide over a base of 32 gives 2.0.
            drawLayers(graphics,
                    (float) this.scaledSize.getWidth() / this.baseSize.getWidth(),
                    (float) this.scaledSize.getHeight() / this.baseSize.getHeight());
        } else {
            this.drawScaled(graphics, null);
        }

        graphics.translate(-offsetX, -offsetY);
    }

    // @see Bitmap.getWidth
    public int getWidth() {
        return this.scaledSize != null ? this.scaledSize.getWidth() : this.baseSize.getWidth();
    }

    // @see Bitmap.getHeight
    public int getHeight() {
        return this.scaledSize != null ? this.scaledSize.getHeight() : this.baseSize.getHeight();
    }

    /**
     * @see Bitmap.withSize
     *
     * @param width  the new width
     * @param height the new height
     * @return a copy of this sprite scaled to the given size
     */
    public Bitmap withSize(int width, int height) {
        // The copy shares the layer array and clock state, so it resumes at the same position
        // instead of restarting.
        final AnimatedSprite result = new AnimatedSprite();
        result.frameInterval = this.frameInterval;
        result.layers = this.layers;
        result.lastTime = this.lastTime;
        result.duration = this.duration;
        result.baseSize = this.baseSize;
        result.position = this.position;

        result.scaledSize = new Size(width, height);

        return result;
    }

    /**
     * Renders using the base bitmap rendering, without drawing the layers.
     *
     * @return the rendered pixels
     */
    public int[] renderBase() {
        // Bypasses the layered render override and returns only the base bitmap's pixels.
        return super.render();
    }

    /**
     * @see Bitmap.render
     * @return the rendered pixels
     */
    public int[] render() {
        final int width = this.getWidth();
        final int height = this.getHeight();

        final Bitmap result = Bitmap.create(width, height, -1);
        final Graphics g = result.getGraphics();

        this.drawAt(g, null, 0, 0);
        return result.render();
    }
}
