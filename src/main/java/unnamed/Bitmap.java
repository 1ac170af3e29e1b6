package unnamed;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.Arrays;

/**
 * An ARGB image.
 */
public class Bitmap {
    // The pixels, or null when this bitmap has none of its own
    private final BufferedImage image;

    /**
     * Wraps the given pixels.
     *
     * @param image the pixels, or null for a bitmap with no pixels of its own
     */
    public Bitmap(final BufferedImage image) {
        this.image = image;
    }

    /**
     * Creates a bitmap filled with one colour.
     *
     * @param width  the width in pixels
     * @param height the height in pixels
     * @param color  the ARGB colour
     * @return the bitmap
     */
    public static Bitmap create(final int width, final int height, final int color) {
        final int[] pixels = new int[width * height];
        Arrays.fill(pixels, color);
        final BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        return new Bitmap(image);
    }

    /** @return the width in pixels */
    public int getWidth() {
        return this.image.getWidth();
    }

    /** @return the height in pixels */
    public int getHeight() {
        return this.image.getHeight();
    }

    /** @return a Graphics that draws onto this bitmap */
    public Graphics getGraphics() {
        return new Graphics(this.image.createGraphics());
    }

    /**
     * Draws this bitmap at 0,0.
     *
     * @param g the graphics to draw with
     */
    public void draw(final Graphics g) {
        g.drawImage(this, 0, 0);
    }

    /**
     * Draws this bitmap at 0,0, fitted to the viewport's size.
     *
     * @param g the graphics to draw with
     * @param v the viewport, or null to draw at this bitmap's own size
     */
    public void drawScaled(final Graphics g, final Viewport v) {
        (v == null ? this : this.withSize(v.getSize().getWidth(), v.getSize().getHeight())).draw(g);
    }

    /**
     * Draws this bitmap at x,y under the graphics' current translation.
     *
     * @param graphics the graphics that draws
     * @param target   the drawing target that the graphics hands in
     * @param x        the left side
     * @param y        the top side
     */
    protected void drawAt(final Graphics graphics, final Object target, final int x, final int y) {
        ((Graphics2D) target).drawImage(this.image, x, y, null);
    }

    /** @return the ARGB pixels, row by row, all 0 when this bitmap has no pixels of its own */
    public int[] render() {
        final int width = this.getWidth();
        final int height = this.getHeight();
        if (this.image == null) {
            return new int[width * height];
        }
        return this.image.getRGB(0, 0, width, height, null, 0, width);
    }

    /**
     * @param width  the new width
     * @param height the new height
     * @return a copy scaled to the given size
     */
    public Bitmap withSize(final int width, final int height) {
        return this.copy(width, height,
                AffineTransform.getScaleInstance((double) width / this.getWidth(), (double) height / this.getHeight()), 1);
    }

    /**
     * @param alpha the opacity, read unsigned from 0 to 255
     * @return a copy whose opacity is multiplied by the given one
     */
    public Bitmap withAlpha(final byte alpha) {
        return this.copy(this.getWidth(), this.getHeight(), new AffineTransform(), (alpha & 0xFF) / 255f);
    }

    /**
     * @param degrees the angle, in degrees
     * @return a copy of the same size turned by the given angle about its centre
     */
    public Bitmap withRotation(final int degrees) {
        return this.copy(this.getWidth(), this.getHeight(), AffineTransform.getRotateInstance(
                Math.toRadians(degrees), this.getWidth() / 2.0, this.getHeight() / 2.0), 1);
    }

    // Draws this bitmap through the transform, at the given opacity, onto a new transparent bitmap
    private Bitmap copy(final int width, final int height, final AffineTransform transform, final float alpha) {
        final BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        final Graphics2D g = result.createGraphics();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        g.drawImage(this.image, transform, null);
        g.dispose();
        return new Bitmap(result);
    }
}
