package com.midatra.util;

class TokenUtil {
    TokenUtil() {
    }

    private static int indexOfByte(byte[] b, char c) {
        for (int i = 0; i < b.length; i++) {
            if (b[i] == c) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The header holds a 13-character start time in milliseconds and a lifetime in seconds. For
     * example, start 1000000000000 with lifetime 60 is expired after 1000000060000.
     */
    private static boolean isExpired(byte[] token) {
        String[] ss = splitTimestamp(token);
        if (ss != null && ss.length == 2) {
            String time = ss[0];
            while (time.startsWith("0")) {
                time = time.substring(1, time.length());
            }
            long timestamp = Long.valueOf(time).longValue();
            if (System.currentTimeMillis() > timestamp + (Long.valueOf(ss[1]).longValue() * 1000)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Throws when end precedes start. The copy stops at the token's end, and the remaining bytes
     * stay zero.
     */
    private static byte[] copyRange(byte[] token, int start, int end) throws IllegalArgumentException {
        int size = end - start;
        if (size < 0) {
            throw new IllegalArgumentException(start + " > " + end);
        }
        byte[] newbyte = new byte[size];
        System.arraycopy(token, start, newbyte, 0, Math.min(token.length - start, size));
        return newbyte;
    }

    private static boolean hasTimestampHeader(byte[] token) {
        // The header check requires more than 15 bytes, byte 13 equal to 45, and the first space
        // after index 14. This last condition keeps the lifetime part non-empty.
        return token != null && token.length > 15 && token[13] == (byte) 45 && indexOfByte(token, ' ') > 14;
    }

    static boolean isExpiredString(String token) {
        return isExpired(token.getBytes());
    }

    private static String[] splitTimestamp(byte[] token) {
        if (!hasTimestampHeader(token)) {
            return null;
        }
        return new String[]{new String(copyRange(token, 0, 13)), new String(copyRange(token, 14, indexOfByte(token, ' ')))};
    }

    /**
     * Returns everything after the first space. A null token, or one without a header, is returned
     * unchanged.
     */
    static String stripHeader(String token) {
        if (token == null || !hasTimestampHeader(token.getBytes())) {
            return token;
        }
        return token.substring(token.indexOf(' ') + 1, token.length());
    }
}
