package com.vivo.ic.channelreader;

import com.vivo.ic.channelunit.item.ChannalInfo;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Finds where an apk keeps its channel: in the apk signing block (v2 signature, which protects the
 * zip comment) or else in the zip comment (v1 signature).
 */
public final class ChannelReaderUtil {

    /** Id of the channel's id-value pair in the apk signing block. */
    public static final int CHANNEL_BLOCK_ID = 0x56494348;

    /**
     * The fixed part of the zip end record; the central directory offset is at byte 16 and the
     * comment length at byte 20.
     */
    private static final int EOCD_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    /** "APK Sig Block 42", as the two little-endian longs that end the signing block. */
    private static final long SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;

    private ChannelReaderUtil() {
    }

    /** 2 when the apk has a signing block, 1 when it is a plain zip, -1 when it cannot be read as a zip. */
    public static int getMode(File apk, String packageName) {
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(apk, "r");
            long eocd = findEocd(file);
            if (eocd < 0) {
                return -1;
            }
            return findSigningBlock(file, eocd) != null ? 2 : 1;
        } catch (IOException e) {
            return -1;
        } finally {
            close(file);
        }
    }

    /** Reads the channel with the reader the apk's kind needs. */
    public static ChannalInfo readChannel(File apk, String packageName) {
        int mode = getMode(apk, packageName);
        if (mode == 2) {
            return V2ChannelReader.readChannl(apk, packageName);
        }
        if (mode == 1) {
            return V1ChannelReader.readChannel(apk, packageName);
        }
        // The mode (-1) is kept in the info, so toMap reports it along with the error.
        ChannalInfo info = new ChannalInfo(mode, packageName);
        info.mException = new IOException("not a zip: " + apk);
        return info;
    }

    /** The offset of the zip's end record, -1 when there is none. */
    static long findEocd(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < EOCD_SIZE) {
            return -1;
        }
        // The comment is at most 0xffff bytes, so the record starts no earlier than length - 22 -
        // 65535; a 100000-byte file is searched from 99978 down to 34443.
        long lowest = Math.max(0, length - EOCD_SIZE - 0xffff);
        for (long pos = length - EOCD_SIZE; pos >= lowest; pos--) {
            file.seek(pos);
            // Zip numbers are little-endian and RandomAccessFile reads big-endian, hence
            // reverseBytes.
            if (Integer.reverseBytes(file.readInt()) == EOCD_SIGNATURE) {
                file.seek(pos + 20);
                int commentLength = Short.reverseBytes(file.readShort()) & 0xffff;
                // The signature bytes can also turn up inside a comment; a match counts only when
                // its comment length ends exactly at the end of the file.
                if (pos + EOCD_SIZE + commentLength == length) {
                    return pos;
                }
            }
        }
        return -1;
    }

    /** The zip comment, null when the file has no end record. */
    static byte[] readComment(RandomAccessFile file) throws IOException {
        long eocd = findEocd(file);
        if (eocd < 0) {
            return null;
        }
        // The comment is everything after the fixed record; findEocd made sure this equals the
        // stored length.
        byte[] comment = new byte[(int) (file.length() - eocd - EOCD_SIZE)];
        file.seek(eocd + EOCD_SIZE);
        file.readFully(comment);
        return comment;
    }

    /** The id-value pairs of the apk signing block before the central directory, null when there is none. */
    private static ByteBuffer findSigningBlock(RandomAccessFile file, long eocd) throws IOException {
        file.seek(eocd + 16);
        // Read unsigned; it must be at least 32 so the 24-byte footer and the leading 8-byte size
        // field fit before it.
        long centralDir = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
        if (centralDir < 32 || centralDir > eocd) {
            return null;
        }
        ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        file.seek(centralDir - 24);
        file.readFully(footer.array());
        // The footer just before the central directory is the block size (8 bytes) and then the
        // 16-byte magic.
        if (footer.getLong(8) != SIG_BLOCK_MAGIC_LO || footer.getLong(16) != SIG_BLOCK_MAGIC_HI) {
            return null;
        }
        long blockSize = footer.getLong(0);
        // The size counts everything after the leading 8-byte size field, so a size of 4096 at
        // centralDir 100000 puts the block start at 95896.
        long start = centralDir - blockSize - 8;
        // A size above Integer.MAX_VALUE is refused because the pairs are read into one array.
        if (blockSize < 24 || blockSize > Integer.MAX_VALUE || start < 0) {
            return null;
        }
        // The pairs lie between the leading size field and the 24-byte footer: blockSize - 24
        // bytes from start + 8.
        ByteBuffer pairs = ByteBuffer.allocate((int) (blockSize - 24)).order(ByteOrder.LITTLE_ENDIAN);
        file.seek(start + 8);
        file.readFully(pairs.array());
        return pairs;
    }

    /** The value of the signing block's pair with that id, null when there is none. */
    static byte[] findSigningBlockValue(RandomAccessFile file, int id) throws IOException {
        long eocd = findEocd(file);
        ByteBuffer pairs = eocd < 0 ? null : findSigningBlock(file, eocd);
        if (pairs == null) {
            return null;
        }
        while (pairs.remaining() >= 12) {
            // Each pair is an 8-byte length, then a 4-byte id and length - 4 bytes of value.
            long pairLength = pairs.getLong();
            // A damaged length throws instead of returning null, so the reader records it as an
            // error rather than as a missing channel.
            if (pairLength < 4 || pairLength > pairs.remaining()) {
                throw new IOException("bad pair length " + pairLength);
            }
            // next is taken before getInt moves the position, so skipping lands on the following
            // pair.
            int next = pairs.position() + (int) pairLength;
            // The first pair with the id wins.
            if (pairs.getInt() == id) {
                byte[] value = new byte[(int) pairLength - 4];
                pairs.get(value);
                return value;
            }
            pairs.position(next);
        }
        return null;
    }

    static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                // A failure to close is ignored; the reads are already done.
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
