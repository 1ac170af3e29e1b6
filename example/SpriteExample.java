/*
 * Builds a 64x64 animated sprite of a still blue background and a red square moving right while
 * turning, advances it about half a second, and saves its rendered pixels as a PNG.
 */
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import unnamed.AnimatedSprite;
import unnamed.Bitmap;
import unnamed.Layer;
import unnamed.Size;

/**
 * Writes a frame of a red square moving over blue to the PNG file named on the command line.
 */
public class SpriteExample {
    public static void main(final String[] args) throws Exception {
        // Offset, size, alpha and rotation; passing the same array as start and end values keeps
        // the layer still.
        final int[] background = {0, 0, 64, 64, 255, 0};
        final AnimatedSprite sprite = AnimatedSprite.create(1000, new Layer[] {
                new Layer(Bitmap.create(1, 1, 0xFF0000FF), 0, -1, background, background),
                new Layer(Bitmap.create(1, 1, 0xFFFF0000), 0, 1000, new int[] {0, 24, 16, 16, 255, 0},
                        new int[] {48, 24, 16, 16, 255, 90})}, new Size(64, 64));
        sprite.advance();
        Thread.sleep(500);
        sprite.advance();

        final BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, 64, 64, sprite.render(), 0, 64);
        ImageIO.write(image, "png", new File(args[0]));
    }
}
