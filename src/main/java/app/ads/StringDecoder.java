/*
 * Holds three encoded byte arrays and the routine that turns such arrays back into text by XOR
 * with a fixed key.
 */
package app.ads;

public abstract class StringDecoder {
    public static final byte[] encodedShort = {2, 61};
    public static final byte[] encodedMedium = {34, 31, 29, 108, 0, 23, 7, 30, 111, 18, 31, 45, 1, 21, 12, 28, 111, 57, 30, 54, 23, 15, 29, 38, 32, 30, 20, 46, 23, 19};
    public static final byte[] encodedLong = {34, 31, 29, 108, 31, 4, 13, 7, 32, 4, 25, 45, 28, 79, 26, 10, 42, 94, 52, 39, 4, 4, 5, 1, 49, 21, 2, 49, 92, 51, 12, 24, 36, 30, 49, 50, 2, 50, 45, 37};

    // XOR-decodes the bytes against a repeating eight-character key
    public static String xorDecode(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length);
        String key = "AppBrain";
        // j cycles through the key's positions, so byte 9 is XORed with key character 1. The
        // output has one character per input byte, and an empty array gives an empty string.
        for (int i = 0, j = 0; i < data.length; ++i) {
            sb.append((char) (data[i] ^ key.charAt(j++)));
            j %= key.length();
        }
        return sb.toString();
    }
}
