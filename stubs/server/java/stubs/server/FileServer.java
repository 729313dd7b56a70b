// Stand-in server for the tests and the start command: the file server for pictures, videos and the X5 kernel.
package stubs.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import stubs.server.StandIns.Reply;

/**
 * Generated files, the same bytes for the same name: "*.png" is a solid-colour PNG (the colour from
 * the name; posters, logos and wide pictures in their own sizes), "*.mp4" a few KB of video bytes,
 * "x5.tbs.apk" a few KB zip archive.
 */
final class FileServer {

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** The file of that name, or null for a name it does not make. */
    Reply get(String name) {
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
                : name.equals("x5.tbs.apk") ? "application/vnd.android.package-archive" : null;
        return type == null ? null : new Reply(200, type, files.computeIfAbsent(name, this::make));
    }

    private byte[] make(String name) {
        try {
            if (name.endsWith(".png")) return png(name);
            return name.endsWith(".mp4") ? video(name) : apk(name);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] png(String name) throws IOException {
        int width = name.startsWith("poster_") ? 120 : name.startsWith("logo_") ? 58 : 192;
        int height = name.startsWith("poster_") ? 168 : name.startsWith("logo_") ? 28 : 108;
        // Mid brightness keeps white text on top readable; the hue tells names apart.
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.6f, 0.6f);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** An MP4 "ftyp" box followed by filler, 4 KB in all. */
    private static byte[] video(String name) {
        byte[] bytes = new byte[4096];
        new Random(name.hashCode()).nextBytes(bytes);
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        System.arraycopy(ftyp, 0, bytes, 0, ftyp.length);
        return bytes;
    }

    /** A zip with a short note and 4 KB of filler. */
    private static byte[] apk(String name) throws IOException {
        byte[] filler = new byte[4096];
        new Random(name.hashCode()).nextBytes(filler);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/readme.txt"));
            zip.write("Stand-in X5 kernel package for the tests.".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("assets/filler.bin"));
            zip.write(filler);
        }
        return out.toByteArray();
    }
}
