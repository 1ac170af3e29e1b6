package unnamed;

import java.awt.Graphics2D;

/**
 * Draws bitmaps onto the bitmap that made it, see {@link Bitmap#getGraphics()}.
 */
public final class Graphics {
    // The drawing target handed to Bitmap.drawAt
    private final Graphics2D target;

    Graphics(final Graphics2D target) {
        this.target = target;
    }

    /**
     * Draws the given bitmap with its top-left corner at x,y.
     *
     * @param image the bitmap to draw
     * @param x     the left side
     * @param y     the top side
     */
    public void drawImage(final Bitmap image, final int x, final int y) {
        image.drawAt(this, this.target, x, y);
    }

    /**
     * Moves the origin of the drawing that follows.
     *
     * @param dx the horizontal move
     * @param dy the vertical move
     */
    public void translate(final int dx, final int dy) {
        this.target.translate(dx, dy);
    }
}
