/*
 * Opens the apk read-only, takes the zip comment through ChannelReaderUtil and checks that it ends
 * with the magic before reading the length and the channel that precede it. Any failure is stored
 * in the ChannalInfo rather than thrown, and the file is closed in every case.
 */
package com.vivo.ic.channelreader;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

/**
 * Reads the channel of a v1-signed apk from the comment of the zip's end record. The comment ends
 * with the channel's UTF-8 bytes, their length as a little-endian 16-bit number and the magic.
 */
public final class V1ChannelReader {

    private V1ChannelReader() {
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        ChannalInfo info = new ChannalInfo(1, packageName);
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(apk, "r");
            byte[] comment = ChannelReaderUtil.readComment(file);
            if (comment == null) {
                throw new IOException("no zip end record");
            }
            byte[] magic = StringDecoder.decode("", "").getBytes(Charset.forName("UTF-8"));
            // The two bytes of the length field sit just before the magic, so end must leave room
            // for at least those two bytes.
            int end = comment.length - magic.length;
            if (end < 2) {
                throw new IOException("no channel in the zip comment");
            }
            for (int i = 0; i < magic.length; i++) {
                if (comment[end + i] != magic[i]) {
                    throw new IOException("no channel magic in the zip comment");
                }
            }
            // Example: a 20-byte comment with a 4-byte magic gives end 16; the bytes 0x05 and 0x00
            // at 14 and 15 give length 5 and start 9, so the channel is bytes 9 to 13.
            int length = (comment[end - 2] & 0xff) | ((comment[end - 1] & 0xff) << 8);
            int start = end - 2 - length;
            if (start < 0) {
                throw new IOException("bad channel length " + length);
            }
            info.mChannel = new String(comment, start, length, Charset.forName("UTF-8"));
        } catch (Exception e) {
            info.mException = e;
        } finally {
            ChannelReaderUtil.close(file);
        }
        return info;
    }
}
