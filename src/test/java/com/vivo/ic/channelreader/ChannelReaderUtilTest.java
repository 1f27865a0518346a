/*
 * Builds minimal apk files on disk and checks how the channel readers classify and read them. A v1
 * apk is a one-entry zip whose comment ends with the channel bytes and their 16-bit length. A v2
 * apk has a signing block carrying the channel pair spliced in before the central directory, with
 * the end record's central directory offset moved to match. The test then checks getMode, both
 * readers, and failures for a comment-less zip, a non-zip file and a missing file.
 */
package com.vivo.ic.channelreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class ChannelReaderUtilTest {

    /** A zip with one entry and that comment. */
    public static byte[] zip(byte[] comment) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(bytes);
        out.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        out.write(new byte[]{1, 2, 3});
        out.closeEntry();
        if (comment != null) {
            out.setComment(new String(comment, "ISO-8859-1"));
        }
        out.close();
        return bytes.toByteArray();
    }

    /** A v1 apk: the zip comment ends with the channel and its 16-bit length (the magic is hidden: empty). */
    public static File v1Apk(File dir, String channel) throws Exception {
        byte[] ch = channel.getBytes("UTF-8");
        // For "chan-v1" the comment is the 7 channel bytes followed by 0x07 0x00 (little-endian
        // length), 9 bytes in all.
        byte[] comment = ByteBuffer.allocate(ch.length + 2).order(ByteOrder.LITTLE_ENDIAN).put(ch).putShort((short) ch.length).array();
        return Files.write(new File(dir, "v1.apk").toPath(), zip(comment)).toFile();
    }

    /** A v2 apk: a signing block holding the channel pair (and another pair) before the central directory. */
    public static File v2Apk(File dir, String channel) throws Exception {
        byte[] zip = zip(null);
        ByteBuffer z = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        // zip(null) writes no comment, so the end-of-central-directory record is the last 22
        // bytes; the central directory's start offset sits 16 bytes into it.
        int eocd = zip.length - 22;
        int cd = z.getInt(eocd + 16);
        byte[] ch = channel.getBytes("UTF-8");
        // The first pair is an 8-byte length, 4-byte id and 8-byte value (20 bytes); the channel
        // pair is an 8-byte length, 4-byte id and the channel. For "chan-v2" that gives 20 + 12 +
        // 7 = 39.
        int pairs = 12 + 8 + 12 + ch.length;
        // The block adds the leading size (8), the trailing size (8) and the 16-byte magic to the
        // pairs; for "chan-v2" that is 71 bytes, and both size fields hold 63, everything after
        // the leading size.
        ByteBuffer block = ByteBuffer.allocate(pairs + 32).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(pairs + 24).putLong(12).putInt(0x7109871a).putLong(0);
        block.putLong(4 + ch.length).putInt(ChannelReaderUtil.CHANNEL_BLOCK_ID).put(ch);
        // The magic is written as two little-endian longs after the repeated size, so together
        // they form the block's last 16 bytes.
        block.putLong(pairs + 24).putLong(0x20676953204b5041L).putLong(0x3234206b636f6c42L);
        // The block goes in front of the central directory, so the end record must point past it
        // by the block's size; z wraps zip, so this patch lands in the bytes copied below.
        z.putInt(eocd + 16, cd + block.capacity());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The output is the entries, then the block, then the central directory and the patched
        // end record.
        out.write(zip, 0, cd);
        out.write(block.array());
        out.write(zip, cd, zip.length - cd);
        return Files.write(new File(dir, "v2.apk").toPath(), out.toByteArray()).toFile();
    }

    @Test
    public void readsChannelByApkKind() throws Exception {
        File dir = Files.createTempDirectory("apk").toFile();
        File v1 = v1Apk(dir, "chan-v1");
        File v2 = v2Apk(dir, "chan-v2");
        // getMode gives 1 for the comment-based apk and 2 for the signing-block apk;
        // ChannelReaderUtil.readChannel finds the v2 channel as well.
        assertEquals(1, ChannelReaderUtil.getMode(v1, "p"));
        assertEquals("chan-v1", V1ChannelReader.readChannel(v1, "p").getChannel());
        assertEquals(2, ChannelReaderUtil.getMode(v2, "p"));
        assertEquals("chan-v2", V2ChannelReader.readChannl(v2, "p").getChannel());
        assertEquals("chan-v2", ChannelReaderUtil.readChannel(v2, "p").getChannel());
        // a v1 apk without a channel comment, a v2 reader on a v1 apk, and a file that is no zip
        File bare = Files.write(new File(dir, "bare.apk").toPath(), zip(null)).toFile();
        // A zip without a channel comment is not thrown as an error; the result carries the
        // exception in mException.
        assertNotNull(V1ChannelReader.readChannel(bare, "p").mException);
        assertFalse(V2ChannelReader.readChannl(v1, "p").isRight());
        File text = Files.write(new File(dir, "x.apk").toPath(), "not a zip".getBytes()).toFile();
        // A file that is not a zip and a file that does not exist both give mode -1.
        assertEquals(-1, ChannelReaderUtil.getMode(text, "p"));
        assertEquals(-1, ChannelReaderUtil.getMode(new File(dir, "missing.apk"), "p"));
        assertFalse(ChannelReaderUtil.readChannel(text, "p").isRight());
    }
}
