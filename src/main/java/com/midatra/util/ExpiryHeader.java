/*
 * Parses entries laid out as a 13-byte start time, a separator byte, a lifetime, a space, then the
 * payload. isExpiredString compares the start time plus the lifetime with the clock, and
 * stripHeader cuts the header off to return the payload. Both depend on hasTimestampHeader to
 * recognise the layout. splitTimestamp uses copyRange and indexOfByte to cut the two numbers out
 * of the bytes.
 */
package com.midatra.util;

class ExpiryHeader {
    ExpiryHeader() {
    }

    /**
     * Compares each byte with the char as a number and returns the index of the first match, or
     * -1.
     */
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
    private static boolean isExpired(byte[] entry) {
        String[] ss = splitTimestamp(entry);
        if (ss != null && ss.length == 2) {
            String time = ss[0];
            while (time.startsWith("0")) {
                time = time.substring(1, time.length());
            }
            // A non-digit character in either field makes Long.valueOf throw
            // NumberFormatException, which isExpired does not catch.
            long timestamp = Long.valueOf(time).longValue();
            // The lifetime is multiplied by 1000 so it can be added to the start time in
            // milliseconds.
            if (System.currentTimeMillis() > timestamp + (Long.valueOf(ss[1]).longValue() * 1000)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Throws when end precedes start. The copy stops at the entry's end, and the remaining bytes
     * stay zero.
     */
    private static byte[] copyRange(byte[] entry, int start, int end) throws IllegalArgumentException {
        int size = end - start;
        if (size < 0) {
            throw new IllegalArgumentException(start + " > " + end);
        }
        byte[] newbyte = new byte[size];
        System.arraycopy(entry, start, newbyte, 0, Math.min(entry.length - start, size));
        return newbyte;
    }

    private static boolean hasTimestampHeader(byte[] entry) {
        // The header check requires more than 15 bytes, byte 13 equal to 45, and the first space
        // after index 14. This last condition keeps the lifetime part non-empty.
        return entry != null && entry.length > 15 && entry[13] == (byte) 45 && indexOfByte(entry, ' ') > 14;
    }

    static boolean isExpiredString(String entry) {
        // The string is converted with the platform's default charset, so the header checks count
        // bytes, not characters.
        return isExpired(entry.getBytes());
    }

    private static String[] splitTimestamp(byte[] entry) {
        if (!hasTimestampHeader(entry)) {
            return null;
        }
        // For an entry whose first space is at index 16, this yields bytes 0 to 12 and bytes 14 to
        // 15; index 13, the separator, is skipped.
        return new String[]{new String(copyRange(entry, 0, 13)), new String(copyRange(entry, 14, indexOfByte(entry, ' ')))};
    }

    /**
     * Returns everything after the first space. A null entry, or one without a header, is returned
     * unchanged.
     */
    static String stripHeader(String entry) {
        if (entry == null || !hasTimestampHeader(entry.getBytes())) {
            return entry;
        }
        // For an entry whose first space is at index 16, the returned payload starts at index 17.
        return entry.substring(entry.indexOf(' ') + 1, entry.length());
    }
}
