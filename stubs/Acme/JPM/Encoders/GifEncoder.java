// Stand-in for Acme.JPM.Encoders.GifEncoder (ACME Labs' GIF writer for AWT images); reads the
// image's pixels and hands them on to javax.imageio to write the GIF.
package Acme.JPM.Encoders;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class GifEncoder {
    private final Image image;
    private final OutputStream out;

    /** Encodes image onto out when encode() is called; out is left open. */
    public GifEncoder(Image image, OutputStream out) {
        this.image = image;
        this.out = out;
    }

    /** Writes the whole image as one GIF; ImageIO reduces it to a palette of at most 256 colours. */
    public void encode() throws IOException {
        PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);
        try {
            if (!grabber.grabPixels())
                throw new IOException("image could not be read");
        } catch (InterruptedException e) {
            throw new IOException("interrupted while reading the image");
        }
        int width = grabber.getWidth();
        int height = grabber.getHeight();
        BufferedImage buffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        buffer.setRGB(0, 0, width, height, (int[]) grabber.getPixels(), 0, width);
        // Acme's encoder throws an IOException past 256 colours; this stub reduces the palette
        // instead.
        if (!ImageIO.write(buffer, "gif", out))
            throw new IOException("no GIF writer available");
    }
}
