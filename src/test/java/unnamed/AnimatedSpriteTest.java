/*
 * Tests AnimatedSprite by building sprites from one-pixel bitmaps stretched into square layers and
 * reading single ARGB pixels of the rendered output. They cover base size and the refused zero
 * duration, timing and looping of advance, which layers show, scaling through drawScaled and
 * withSize, the transparent renderBase and linear layer movement. Two tests sleep, so their
 * results depend on real elapsed time.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class AnimatedSpriteTest {
    /**
     * As an int, -1 is 0xFFFFFFFF, which is opaque white in ARGB.
     */
    private static final int WHITE = -1;
    private static final int RED = 0xFFFF0000;
    private static final int BLUE = 0xFF0000FF;

    // A square layer of one colour that keeps its properties over the given time range
    private static Layer layer(final int color, final int start, final int end, final int x, final int y,
            final int size, final int alpha, final int rotation) {
        // Start and end share one array, so the layer never changes; width and height both take
        // size.
        final int[] values = {x, y, size, size, alpha, rotation};
        return new Layer(Bitmap.create(1, 1, color), start, end, values, values);
    }

    // A 32x32 sprite of the given layers, one second long
    private static AnimatedSprite sprite(final Layer... layers) {
        return AnimatedSprite.create(1000, layers, new Size(32, 32));
    }

    /**
     * Pixels come row by row, each row as long as the width; for example x 5, y 5 on a 32 wide
     * bitmap is index 165.
     */
    private static int pixel(final Bitmap bitmap, final int x, final int y) {
        return bitmap.render()[y * bitmap.getWidth() + x];
    }

    @Test
    public void createKeepsBaseSizeAndRefusesEmptyDuration() {
        final Layer[] layers = {layer(RED, 0, -1, 0, 0, 4, 255, 0), layer(BLUE, 0, -1, 4, 4, 4, 255, 0)};
        final AnimatedSprite sprite = AnimatedSprite.create(1000, layers, new Size(32, 16));
        assertEquals(32, sprite.getWidth());
        assertEquals(16, sprite.getHeight());
        try {
            // A zero duration must throw IllegalArgumentException; fail() is reached only if it
            // does not.
            AnimatedSprite.create(0, layers, new Size(32, 16));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void advanceMovesByElapsedTimeAndLoops() throws InterruptedException {
        final AnimatedSprite sprite = AnimatedSprite.create(400,
                new Layer[] {layer(RED, 0, 99, 0, 0, 32, 255, 0), layer(BLUE, 100, 400, 0, 0, 32, 255, 0)},
                new Size(32, 32));
        // The first advance must report a change, and an immediate second one, with almost no time
        // elapsed, must report none.
        assertTrue(sprite.advance());
        assertEquals(RED, pixel(sprite, 0, 0));
        assertFalse(sprite.advance());
        // About 150 ms in, past the red layer's end of 99 and inside the blue range of 100 to 400.
        Thread.sleep(150);
        assertTrue(sprite.advance());
        assertEquals(BLUE, pixel(sprite, 0, 0));
        // About 450 ms in total, beyond the 400 ms duration, so the position wraps to about 50 and
        // red shows again.
        Thread.sleep(300);
        assertTrue(sprite.advance());
        assertEquals(RED, pixel(sprite, 0, 0));
    }

    @Test
    public void renderDrawsCurrentLayersOverWhite() {
        final AnimatedSprite sprite = sprite(layer(RED, 0, -1, 2, 2, 4, 255, 0),
                layer(BLUE, 500, -1, 10, 2, 4, 255, 0), layer(BLUE, -1, -1, 16, 2, 4, 0, 0),
                layer(0xFF000000, 0, 1000, 2, 10, 4, 200, 0), layer(RED, -1, 1000, 10, 10, 12, 255, 45));
        sprite.advance();
        // The red 4x4 square at 2,2 covers 2 to 5, so 5,5 is red and 6,6 is white.
        assertEquals(RED, pixel(sprite, 5, 5));
        assertEquals(WHITE, pixel(sprite, 6, 6));
        // This blue layer starts at 500 ms, so it is not shown yet.
        assertEquals(WHITE, pixel(sprite, 11, 3));
        assertEquals(WHITE, pixel(sprite, 17, 3));
        // Black at alpha 200 over white leaves 255 * 55 / 255 = 55 = 0x37 in each channel.
        assertEquals(0xFF373737, pixel(sprite, 3, 11));
        // The 12x12 red square turned 45 degrees about its centre 16,16 leaves the corner 10,10
        // empty while the centre stays red.
        assertEquals(WHITE, pixel(sprite, 10, 10));
        assertEquals(RED, pixel(sprite, 16, 16));
    }

    @Test
    public void drawScaledFitsTheViewport() {
        final Bitmap target = Bitmap.create(64, 64, WHITE);
        // Fitting the 32x32 sprite to 64x64 doubles it, so the square at 4 to 11 becomes 8 to 23.
        sprite(layer(RED, 0, -1, 4, 4, 8, 255, 0)).drawScaled(target.getGraphics(), new Viewport(new Size(64, 64)));
        assertEquals(RED, pixel(target, 8, 8));
        assertEquals(RED, pixel(target, 23, 23));
        assertEquals(WHITE, pixel(target, 24, 24));
    }

    @Test
    public void scaledCopyDrawnAtPointKeepsTheOrigin() {
        // Scaling by 2 across and 1.5 down turns the square at 4 to 11 into x 8 to 23, y 6 to 17.
        final Bitmap copy = sprite(layer(RED, 0, -1, 4, 4, 8, 255, 0)).withSize(64, 48);
        assertEquals(64, copy.getWidth());
        assertEquals(48, copy.getHeight());
        final Bitmap target = Bitmap.create(100, 100, WHITE);
        final Graphics g = target.getGraphics();
        // At 10,20 the square lands on x 18 to 33, y 26 to 37.
        g.drawImage(copy, 10, 20);
        g.drawImage(Bitmap.create(1, 1, BLUE), 0, 0);
        copy.draw(g);
        assertEquals(RED, pixel(target, 23, 17));
        assertEquals(RED, pixel(target, 18, 26));
        assertEquals(RED, pixel(target, 33, 37));
        assertEquals(WHITE, pixel(target, 34, 38));
        assertEquals(BLUE, pixel(target, 0, 0));
    }

    @Test
    public void scaledCopyRendersAtItsSize() {
        final Bitmap copy = sprite(layer(RED, 0, -1, 4, 4, 8, 255, 0)).withSize(64, 64);
        assertEquals(RED, pixel(copy, 23, 23));
        assertEquals(WHITE, pixel(copy, 24, 24));
    }

    @Test
    public void renderBaseIsTransparent() {
        assertArrayEquals(new int[32 * 16], AnimatedSprite.create(1000, new Layer[0], new Size(32, 16)).renderBase());
    }

    @Test
    public void layerMovesOverItsTimeRange() throws InterruptedException {
        final int[] still = {0, 0, 4, 4, 255, 0};
        final AnimatedSprite sprite = sprite(new Layer(Bitmap.create(1, 1, RED), 0, 1000, still,
                new int[] {10, 0, 4, 4, 255, 0}), new Layer(Bitmap.create(1, 1, BLUE), 0, -1,
                new int[] {20, 10, 4, 4, 255, 0}, still));
        sprite.advance();
        Thread.sleep(540);
        sprite.advance();
        // After about 540 ms the red offset is 10 * 540 / 1000 = 5 in integer math, so red covers
        // x 5 to 8 and x 4 is white.
        assertEquals(WHITE, pixel(sprite, 4, 0));
        assertEquals(RED, pixel(sprite, 5, 0));
        // Blue's end time -1 makes its range open, so its start offset 20,10 holds despite
        // different end values.
        assertEquals(BLUE, pixel(sprite, 20, 10));
    }
}
