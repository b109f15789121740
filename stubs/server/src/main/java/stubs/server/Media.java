// Stands in for the app's backends: the placeholder logos and the episode audio files that its answers point to.
package stubs.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.imageio.ImageIO;

/**
 * Placeholder images (one solid colour each) and episode audio (a WAV tone whose length is the
 * episode's duration), made on request.
 */
final class Media {

    static final int SAMPLE_RATE = 8000;

    private Media() {
    }

    /** A square PNG of one colour, given as RRGGBB. */
    static byte[] png(String rgb, int size) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int colour = new Color(Integer.parseInt(rgb, 16)).getRGB();
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A mono 8-bit PCM WAV of the given seconds: a soft tone whose pitch tells episodes apart. */
    static byte[] wav(int seconds, long episodeId) {
        int samples = seconds * SAMPLE_RATE;
        ByteBuffer b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes()).putInt(samples);
        double pitch = 220 + (episodeId % 100) * 20;
        for (int i = 0; i < samples; i++) {
            b.put((byte) (128 + 40 * Math.sin(2 * Math.PI * pitch * i / SAMPLE_RATE)));
        }
        return b.array();
    }
}
