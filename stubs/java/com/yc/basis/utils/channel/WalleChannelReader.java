// Stand-in for the base library com.yc.basis: reads the channel that packaging wrote into the
// APK Signing Block (id 0x71777777, JSON {"channel": ...}) of the installed APK.
package com.yc.basis.utils.channel;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class WalleChannelReader {
    private static final int CHANNEL_ID = 0x71777777;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final String MAGIC = "APK Sig Block 42";

    /** null where the APK has no channel. */
    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            long centralDirectory = centralDirectoryOffset(apk);
            ByteBuffer footer = read(apk, centralDirectory - 24, 24);
            if (!MAGIC.equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) {
                return null;
            }
            long size = footer.getLong(0);
            ByteBuffer pairs = read(apk, centralDirectory - size, (int) (size - 24));
            while (pairs.remaining() >= 12) {
                int length = (int) pairs.getLong() - 4;
                int id = pairs.getInt();
                if (id == CHANNEL_ID) {
                    String json = new String(pairs.array(), pairs.position(), length, StandardCharsets.UTF_8);
                    return new JSONObject(json).optString("channel", null);
                }
                pairs.position(pairs.position() + length);
            }
        } catch (Exception e) {
            // No readable APK or no signing block: no channel.
        }
        return null;
    }

    private static long centralDirectoryOffset(RandomAccessFile apk) throws IOException {
        int tail = (int) Math.min(apk.length(), 22 + 0xFFFF);
        ByteBuffer buffer = read(apk, apk.length() - tail, tail);
        for (int i = tail - 22; i >= 0; i--) {
            if (buffer.getInt(i) == EOCD_SIGNATURE && (buffer.getShort(i + 20) & 0xFFFF) == tail - i - 22) {
                return buffer.getInt(i + 16) & 0xFFFFFFFFL;
            }
        }
        throw new IOException("no end of central directory");
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
