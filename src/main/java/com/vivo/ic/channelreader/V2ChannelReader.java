package com.vivo.ic.channelreader;

import com.vivo.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

/**
 * Reads the channel of a v2-signed apk: the UTF-8 value of the id-value pair
 * {@link ChannelReaderUtil#CHANNEL_BLOCK_ID} in the apk signing block.
 */
public final class V2ChannelReader {

    private V2ChannelReader() {
    }

    public static ChannalInfo readChannl(File apk, String packageName) {
        ChannalInfo info = new ChannalInfo(2, packageName);
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(apk, "r");
            byte[] value = ChannelReaderUtil.findSigningBlockValue(file, ChannelReaderUtil.CHANNEL_BLOCK_ID);
            if (value == null) {
                // A signing block without the channel pair is also an error, so isRight is false
                // for it.
                throw new IOException("no channel in the apk signing block");
            }
            info.mChannel = new String(value, Charset.forName("UTF-8"));
        } catch (Exception e) {
            // This also catches the IOException a damaged pair length throws; the caller always
            // gets an info, never an exception.
            info.mException = e;
        } finally {
            ChannelReaderUtil.close(file);
        }
        return info;
    }
}
