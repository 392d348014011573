/*
 * Reads the image named by the first argument, lets the user pick a color mode, optionally
 * equalizes the histogram and removes noise, and writes the result as PNG to the second argument.
 * The mode from Dialog_ImageChooser goes to both later dialogs. Each dialog gets the image left by
 * the one before, so a step that is not applied passes its input on unchanged.
 */
package ui2;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * A caller of the three dialogs: pick the channel, equalize its histogram, remove noise, and
 * write the result as PNG. Usage: java ui2.Example <input image> <output.png>
 */
public class Example {
    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("Usage: java ui2.Example <input image> <output.png>");
            System.exit(1);
        }
        // ImageIO.read returns null when no registered reader accepts the file, and an IOException
        // is swallowed here, so the null check below handles both failures.
        BufferedImage input = null;
        try {
            input = ImageIO.read(new File(args[0]));
        }
        catch(IOException ex) {
        }
        if (input == null) {
            System.err.println("Cannot read image: " + args[0]);
            System.exit(1);
        }
        Dialog_ImageChooser chooser = new Dialog_ImageChooser(3);
        chooser.setVisible(true);
        if (!chooser.APPLY) return;
        Image image = input;
        String applied = "";
        Dialog_HistogramEqualization histogram = new Dialog_HistogramEqualization(image, chooser.colorMode);
        histogram.setVisible(true);
        if (histogram.APPLY) {
            image = histogram.imageAfter;
            applied += " histogram equalization";
        }
        Dialog_NoiseRemoval noise = new Dialog_NoiseRemoval(image, false, chooser.colorMode);
        noise.setVisible(true);
        if (noise.APPLY) {
            image = noise.imageAfter;
            applied += " noise removal";
        }
        // The dialogs hand back a plain Image, which ImageIO.write cannot take, so it is first
        // drawn into an ARGB BufferedImage of the same size.
        BufferedImage output = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        output.getGraphics().drawImage(image, 0, 0, null);
        ImageIO.write(output, "png", new File(args[1]));
        System.out.println("Wrote " + args[1] + ", applied:" + (applied.isEmpty() ? " nothing" : applied));
    }
}
