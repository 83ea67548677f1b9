package com.welreto.standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stand-in for the camera pictures the REST server hands out (snapshots, timelapse GIFs, cloud
 * thumbnails): small images drawn here, one colour per device or file, with javax.imageio.
 */
final class Images {

    private Images() {
    }

    /** format: "gif", "jpg" or "png". */
    static byte[] picture(long id, String label, String format) throws IOException {
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((id * 0.137f) % 1f, 0.6f, 0.8f));
        g.fillRect(0, 0, 64, 36);
        g.setColor(Color.WHITE);
        g.drawString(label == null ? String.valueOf(id) : label, 4, 22);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!ImageIO.write(image, format, out)) {
            throw new IOException("no ImageIO writer for " + format);
        }
        return out.toByteArray();
    }
}
