// Stand-in server for the tests and the start command: the file server for pictures, videos and the X5 kernel.
package stubs.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import stubs.server.StandIns.Reply;

/**
 * Generated files, the same bytes for the same name: "*.png" is a solid-colour PNG (the colour from
 * the name; posters, logos and wide pictures in their own sizes), "*.mp4" a few KB of video bytes
 * ("play_*.mp4", the play addresses of the video sites, a real ten-minute video that a player can
 * open and seek: see movie), "x5.tbs.apk" a few KB zip archive.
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
            if (name.startsWith("play_")) return movie();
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

    /**
     * A WebM (Matroska) video of 600 s: one VP8 track of 320x180, a frame a second, a cluster and
     * a cue point every 10 s, so that a player knows its length and can seek. The frames are filler.
     */
    static byte[] movie() {
        ByteArrayOutputStream clusters = new ByteArrayOutputStream();
        List<long[]> cues = new ArrayList<>();
        for (int start = 0; start < 600; start += 10) {
            ByteArrayOutputStream cluster = new ByteArrayOutputStream();
            element(cluster, 0xE7, number(start * 1000L));
            for (int second = 0; second < 10; second++) {
                byte[] block = new byte[36];
                block[0] = (byte) 0x81;
                block[1] = (byte) (second * 1000 >> 8);
                block[2] = (byte) (second * 1000);
                block[3] = (byte) 0x80;
                element(cluster, 0xA3, block);
            }
            cues.add(new long[]{start * 1000L, clusters.size()});
            element(clusters, 0x1F43B675, cluster.toByteArray());
        }
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        ByteArrayOutputStream info = new ByteArrayOutputStream();
        element(info, 0x2AD7B1, number(1000000));
        element(info, 0x4489, java.nio.ByteBuffer.allocate(8).putDouble(600000).array());
        element(head, 0x1549A966, info.toByteArray());
        ByteArrayOutputStream video = new ByteArrayOutputStream(), track = new ByteArrayOutputStream(), tracks = new ByteArrayOutputStream();
        element(video, 0xB0, number(320));
        element(video, 0xBA, number(180));
        element(track, 0xD7, number(1));
        element(track, 0x73C5, number(1));
        element(track, 0x83, number(1));
        element(track, 0x86, "V_VP8".getBytes(StandardCharsets.US_ASCII));
        element(track, 0xE0, video.toByteArray());
        element(tracks, 0xAE, track.toByteArray());
        element(head, 0x1654AE6B, tracks.toByteArray());
        // The cues come before the clusters: their size (the same for any offsets) is taken first.
        byte[] points = cues(cues, 0);
        element(head, 0x1C53BB6B, cues(cues, head.size() + 12 + points.length));
        head.writeBytes(clusters.toByteArray());
        ByteArrayOutputStream ebml = new ByteArrayOutputStream(), file = new ByteArrayOutputStream();
        element(ebml, 0x4286, number(1));
        element(ebml, 0x42F7, number(1));
        element(ebml, 0x42F2, number(4));
        element(ebml, 0x42F3, number(8));
        element(ebml, 0x4282, "webm".getBytes(StandardCharsets.US_ASCII));
        element(ebml, 0x4287, number(2));
        element(ebml, 0x4285, number(2));
        element(file, 0x1A45DFA3, ebml.toByteArray());
        element(file, 0x18538067, head.toByteArray());
        return file.toByteArray();
    }

    /** Cue points at the cluster offsets given, moved by offset (from the segment's data start). */
    private static byte[] cues(List<long[]> cues, long offset) {
        ByteArrayOutputStream points = new ByteArrayOutputStream();
        for (long[] cue : cues) {
            ByteArrayOutputStream position = new ByteArrayOutputStream(), point = new ByteArrayOutputStream();
            element(position, 0xF7, number(1));
            element(position, 0xF1, number(offset + cue[1]));
            element(point, 0xB3, number(cue[0]));
            element(point, 0xB7, position.toByteArray());
            element(points, 0xBB, point.toByteArray());
        }
        return points.toByteArray();
    }

    /** An EBML element: its id, its size as an 8-byte number, then its data. */
    private static void element(ByteArrayOutputStream out, int id, byte[] data) {
        for (int shift = 24; shift >= 0; shift -= 8) if ((id >>> shift) != 0) out.write(id >>> shift);
        out.write(1);
        for (int shift = 48; shift >= 0; shift -= 8) out.write((int) ((long) data.length >>> shift));
        out.writeBytes(data);
    }

    private static byte[] number(long value) {
        return java.nio.ByteBuffer.allocate(8).putLong(value).array();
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
