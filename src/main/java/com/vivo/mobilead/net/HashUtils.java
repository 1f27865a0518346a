package com.vivo.mobilead.net;

import com.ralledor.Exciting.StringDecoder;

import java.security.MessageDigest;

import lombok.SneakyThrows;

/**
 * Hashes a string into a lowercase hex digest.
 */
public class HashUtils {
    @SneakyThrows
    public static final String hash(final String toEncrypt) {
        final char[] HEX = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B',
                'C', 'D', 'E', 'F'};
        try {
            final byte[] srcBytes = toEncrypt.getBytes();
            final MessageDigest md = MessageDigest.getInstance(StringDecoder.decode("ejFd", "7uh^&00ohk"));
            md.update(srcBytes);
            final byte[] resultBytes = md.digest();
            final int resultLength = resultBytes.length;
            final char[] resultChars = new char[resultLength * 2];
            int k = 0;
            for (int i = 0; i < resultLength; i++) {
                byte byte0 = resultBytes[i];
                resultChars[k++] = HEX[byte0 >>> 4 & 0xf];
                resultChars[k++] = HEX[byte0 & 0xf];
            }

            return new String(resultChars).toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }
}
