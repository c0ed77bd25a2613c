/*
 * Computes MD5 digests two ways: a hand-written block transform on a shared singleton, and thin
 * wrappers over the JDK MessageDigest. getMD516 and getMD532 drive the hand-written path in a
 * fixed order. reset loads the starting chaining words, and update buffers input and runs
 * transform on each full 64-byte block. finish pads the message, appends the bit length and writes
 * state into digest, which byteHEX prints in uppercase. Every caller shares the one instance's
 * state, count, buffer and digest arrays, so those two methods are synchronized; md5Hex, md5Bytes
 * and hex2byte keep no state.
 */
package com.melvenia.loginsdk.util;

import java.security.MessageDigest;

/**
 * Function:实现MD5算法.<br>
 */
public class MD5Digest {

    /**
     * Left-rotation amounts for round 1; within a round the four amounts cycle through the a, d,
     * c, b step positions, so step 1 rotates by 7, step 2 by 12 and step 5 by 7 again.
     */
    final static int ROUND1_SHIFT_A = 7;
    final static int ROUND1_SHIFT_B = 12;
    final static int ROUND1_SHIFT_C = 17;
    final static int ROUND1_SHIFT_D = 22;

    /**
     * Round 2 amounts, used in the same a, d, c, b cycle as round 1.
     */
    final static int ROUND2_SHIFT_A = 5;
    final static int ROUND2_SHIFT_B = 9;
    final static int ROUND2_SHIFT_C = 14;
    final static int ROUND2_SHIFT_D = 20;

    /**
     * Round 3 amounts, same cycle.
     */
    final static int ROUND3_SHIFT_A = 4;
    final static int ROUND3_SHIFT_B = 11;
    final static int ROUND3_SHIFT_C = 16;
    final static int ROUND3_SHIFT_D = 23;

    /**
     * Round 4 amounts, same cycle.
     */
    final static int ROUND4_SHIFT_A = 6;
    final static int ROUND4_SHIFT_B = 10;
    final static int ROUND4_SHIFT_C = 15;
    final static int ROUND4_SHIFT_D = 21;

    /**
     * Four chaining words held in longs; only the low 32 bits of each matter, because the rotation
     * works on int casts and encodeLongs keeps only 32 bits of each when writing the digest.
     */
    private long[] state = new long[4];
    /**
     * Message length in bits: count[0] accumulates each input length times 8, and count[1] takes
     * the bits of those products that lie above 32; finish emits both, low word first.
     */
    private long[] count = new long[2];
    /**
     * Holds the pending partial block of fewer than 64 bytes between update calls; its fill level
     * is derived from count[0], not stored separately.
     */
    private byte[] buffer = new byte[64];
    /**
     * Output of the last finish, read by getMD516 and getMD532 right after it is filled.
     */
    private byte[] digest = new byte[16];

    /** 64-byte padding block: 0x80 followed by zeros. */
    final static byte[] PADDING = new byte[64];

    static {
        // finish feeds only the first padLen bytes (1 to 64) of this block, so the 0x80 marker
        // always leads and everything after it is zero.
        PADDING[0] = (byte) 0x80;
    }

    /**
     * Created eagerly; the private constructor keeps it the only instance, so all callers share
     * its buffers.
     */
    private static MD5Digest INSTANCE = new MD5Digest();

    private MD5Digest() {
    }

    public static MD5Digest getInstance() {
        return INSTANCE;
    }

    /** Returns the message digest 16 */
    public synchronized String getMD516(String str) {
        // Must come first: it zeroes the bit count and reloads the starting words so a previous
        // call's state does not carry over; bytes left in buffer are overwritten before any
        // transform reads them.
        reset();
        // getBytes with no charset encodes with the platform default charset, and a null str
        // throws NullPointerException.
        byte[] bytes = str.getBytes();
        update(bytes, bytes.length);
        finish();
        StringBuffer str16 = new StringBuffer();
        // Prints only the first 8 of the 16 digest bytes, giving 16 uppercase hex characters that
        // match the first half of getMD532's result.
        for (int i = 0; i < 8; i++) {
            str16.append(byteHEX(digest[i]));
        }
        return str16.toString();

    }

    /** Returns the message digest 32 */
    public synchronized String getMD532(String str) {
        reset();
        byte[] bytes = str.getBytes();
        update(bytes, bytes.length);
        finish();
        StringBuffer str32 = new StringBuffer();
        // All 16 bytes at two uppercase hex characters each give 32 characters.
        for (int i = 0; i < 16; i++) {
            str32.append(byteHEX(digest[i]));
        }
        return str32.toString();
    }

    /** Resets the digester to restart the digest. */
    private void reset() {
        count[0] = 0L;
        count[1] = 0L;
        /* Load magic initialization constants. */
        state[0] = 0x67452301L;
        state[1] = 0xefcdab89L;
        state[2] = 0x98badcfeL;
        state[3] = 0x10325476L;
    }

    /*
     * Contains 4 nonlinear functions used for the four rounds of the
     * transformation.
     */

    private long roundF(long x, long y, long z) {
        // Bitwise choice: where x has a 1 the bit comes from y, otherwise from z; x=1100, y=1010,
        // z=0110 gives 1010.
        return (((x) & (y)) | ((~x) & (z)));
    }

    private long roundG(long x, long y, long z) {
        // Choice steered by z: bits come from x where z is 1 and from y where z is 0.
        return (((x) & (z)) | ((y) & (~z)));
    }

    private long roundH(long x, long y, long z) {
        // Bitwise parity of the three inputs.
        return ((x) ^ (y) ^ (z));
    }

    private long roundI(long x, long y, long z) {
        // y XOR (x OR NOT z); the high bits that ~z sets in the long are dropped later by the int
        // casts.
        return ((y) ^ ((x) | (~z)));
    }

    private long ffStep(long a, long b, long c, long d, long x, long s, long ac) {
        // Sums the old word, the round function of the other three, the message word and the step
        // constant; carries past 32 bits do no harm since only the low 32 bits survive the cast
        // below.
        long t = a + roundF(b, c, d) + x + ac;
        // 32-bit left rotate of the low word by s: with s=7, 0x80000000 becomes 0x00000040. The
        // int result is sign-extended back to long, which leaves those low 32 bits intact.
        t = ((int) t << (int) s) | ((int) t >>> (32 - (int) s));
        // Adds the neighbouring word b; the caller stores the result as the new value of the word
        // it passed as a.
        return b + t;
    }

    /**
     * Same step shape as ffStep but with roundG; drives steps 17 to 32.
     */
    private long ggStep(long a, long b, long c, long d, long x, long s, long ac) {
        long t = a + roundG(b, c, d) + x + ac;
        t = ((int) t << (int) s) | ((int) t >>> (32 - (int) s));
        return b + t;
    }

    /**
     * Same step shape with roundH; drives steps 33 to 48.
     */
    private long hhStep(long a, long b, long c, long d, long x, long s, long ac) {
        long t = a + roundH(b, c, d) + x + ac;
        t = ((int) t << (int) s) | ((int) t >>> (32 - (int) s));
        return b + t;
    }

    /**
     * Same step shape with roundI; drives steps 49 to 64.
     */
    private long iiStep(long a, long b, long c, long d, long x, long s, long ac) {
        long t = a + roundI(b, c, d) + x + ac;
        t = ((int) t << (int) s) | ((int) t >>> (32 - (int) s));
        return b + t;
    }

    /*
     * Adds the input bytes to the digest, transforming every full 64-byte block.
     */
    private void update(byte[] input, int buffer_length) {
        // Scratch block for full 64-byte chunks taken straight from input, so buffer keeps only
        // the pending partial block.
        byte[] inputBuffer = new byte[64];

        // Compute number of bytes mod 64.
        int index = (int) (count[0] >>> 3) & 0x3F;
        // Update number of bits
        if ((count[0] += (buffer_length << 3)) < (buffer_length << 3)) {
            // Carry into the high word when the updated low word comes out smaller than the bit
            // count just added.
            count[1]++;
        }
        // Adds the part of length*8 that lies above 32 bits: buffer_length >>> 29 equals
        // (buffer_length * 8) >>> 32.
        count[1] += (buffer_length >>> 29);

        // Transform as many times as possible.
        int partLen = 64 - index;
        int i = 0;
        // Taken only when the input reaches the end of the current block: with 100 bytes already
        // hashed, index is 36 and partLen 28, so a 30-byte input fills buffer[36..63], transforms
        // it and leaves 2 bytes.
        if (buffer_length >= partLen) {
            copyBytes(buffer, input, index, i, partLen);
            transform(buffer);
            // Runs while at least 64 input bytes remain from i; with 30 bytes and i=28 it does not
            // run at all.
            for (i = partLen; i + 63 < buffer_length; i += 64) {
                copyBytes(inputBuffer, input, 0, i, 64);
                transform(inputBuffer);
            }
            // The pending block was just consumed, so the leftover tail is stored from buffer[0].
            index = 0;
        } else {
            // Input too short to complete the block, so all of it is appended at index.
            i = 0;
        }
        // Buffer remaining input
        copyBytes(buffer, input, index, i, buffer_length - i);
    }

    /*
     * Pads the last block, appends the bit count and writes the state into the digest.
     */
    private void finish() {
        // Captured before padding, because the update calls below add the padding and length bytes
        // to count.
        byte bits[] = new byte[8];
        // Low 32 bits of count[0], then of count[1], each little-endian, for 8 bytes.
        encodeLongs(bits, count, 8);
        int index = (int) (count[0] >>> 3) & 0x3f;
        // Pads the byte count to 56 mod 64 to leave room for the 8 length bytes: "abc" has index 3
        // and gets 53 bytes (56 total); index 60 gets 60 bytes (120 total), so the length
        // completes a second block at 128.
        int padLen = (index >= 56) ? 120 - index : 56 - index;
        update(PADDING, padLen);
        // The 8 length bytes complete the final block and trigger the last transform.
        update(bits, 8);
        // The four state words become 16 little-endian bytes.
        encodeLongs(digest, state, 16);
    }

    /*
     * Copies length bytes from the source beginning at from_position to the
     * destination beginning at to_position.
     */

    private void copyBytes(byte[] to, byte[] from, int to_position,
            int from_position, int length) {
        // Does no bounds checking of its own; callers keep to_position + length within 64 and the
        // source range inside input.
        for (int i = 0; i < length; i++) {
            to[to_position + i] = from[from_position + i];
        }
    }

    /*
     * Processes one 64-byte block and adds the result to the state.
     */

    private void transform(byte[] buffer) {
        // Set a, b, c, d to first 4 state elements.
        long a = state[0], b = state[1], c = state[2], d = state[3];
        // The 64 bytes as sixteen little-endian 32-bit words, read in a different order by each
        // round.
        long buf[] = new long[16];
        decodeBytes(buf, buffer, 64);
        /* Round 1 */
        a = ffStep(a, b, c, d, buf[0], ROUND1_SHIFT_A, 0xd76aa478L); /* 1 */
        // Each step rewrites one word from the other three, moving a, d, c, b in turn, so every
        // word changes four times per round.
        d = ffStep(d, a, b, c, buf[1], ROUND1_SHIFT_B, 0xe8c7b756L); /* 2 */
        c = ffStep(c, d, a, b, buf[2], ROUND1_SHIFT_C, 0x242070dbL); /* 3 */
        b = ffStep(b, c, d, a, buf[3], ROUND1_SHIFT_D, 0xc1bdceeeL); /* 4 */
        a = ffStep(a, b, c, d, buf[4], ROUND1_SHIFT_A, 0xf57c0fafL); /* 5 */
        d = ffStep(d, a, b, c, buf[5], ROUND1_SHIFT_B, 0x4787c62aL); /* 6 */
        c = ffStep(c, d, a, b, buf[6], ROUND1_SHIFT_C, 0xa8304613L); /* 7 */
        b = ffStep(b, c, d, a, buf[7], ROUND1_SHIFT_D, 0xfd469501L); /* 8 */
        a = ffStep(a, b, c, d, buf[8], ROUND1_SHIFT_A, 0x698098d8L); /* 9 */
        d = ffStep(d, a, b, c, buf[9], ROUND1_SHIFT_B, 0x8b44f7afL); /* 10 */
        c = ffStep(c, d, a, b, buf[10], ROUND1_SHIFT_C, 0xffff5bb1L); /* 11 */
        b = ffStep(b, c, d, a, buf[11], ROUND1_SHIFT_D, 0x895cd7beL); /* 12 */
        a = ffStep(a, b, c, d, buf[12], ROUND1_SHIFT_A, 0x6b901122L); /* 13 */
        d = ffStep(d, a, b, c, buf[13], ROUND1_SHIFT_B, 0xfd987193L); /* 14 */
        c = ffStep(c, d, a, b, buf[14], ROUND1_SHIFT_C, 0xa679438eL); /* 15 */
        b = ffStep(b, c, d, a, buf[15], ROUND1_SHIFT_D, 0x49b40821L); /* 16 */

        /* Round 2 */
        a = ggStep(a, b, c, d, buf[1], ROUND2_SHIFT_A, 0xf61e2562L); /* 17 */
        // Round 2 reads words 1, 6, 11, 0, 5 and so on, stepping by 5 modulo 16.
        d = ggStep(d, a, b, c, buf[6], ROUND2_SHIFT_B, 0xc040b340L); /* 18 */
        c = ggStep(c, d, a, b, buf[11], ROUND2_SHIFT_C, 0x265e5a51L); /* 19 */
        b = ggStep(b, c, d, a, buf[0], ROUND2_SHIFT_D, 0xe9b6c7aaL); /* 20 */
        a = ggStep(a, b, c, d, buf[5], ROUND2_SHIFT_A, 0xd62f105dL); /* 21 */
        d = ggStep(d, a, b, c, buf[10], ROUND2_SHIFT_B, 0x02441453L); /* 22 */
        c = ggStep(c, d, a, b, buf[15], ROUND2_SHIFT_C, 0xd8a1e681L); /* 23 */
        b = ggStep(b, c, d, a, buf[4], ROUND2_SHIFT_D, 0xe7d3fbc8L); /* 24 */
        a = ggStep(a, b, c, d, buf[9], ROUND2_SHIFT_A, 0x21e1cde6L); /* 25 */
        d = ggStep(d, a, b, c, buf[14], ROUND2_SHIFT_B, 0xc33707d6L); /* 26 */
        c = ggStep(c, d, a, b, buf[3], ROUND2_SHIFT_C, 0xf4d50d87L); /* 27 */
        b = ggStep(b, c, d, a, buf[8], ROUND2_SHIFT_D, 0x455a14edL); /* 28 */
        a = ggStep(a, b, c, d, buf[13], ROUND2_SHIFT_A, 0xa9e3e905L); /* 29 */
        d = ggStep(d, a, b, c, buf[2], ROUND2_SHIFT_B, 0xfcefa3f8L); /* 30 */
        c = ggStep(c, d, a, b, buf[7], ROUND2_SHIFT_C, 0x676f02d9L); /* 31 */
        b = ggStep(b, c, d, a, buf[12], ROUND2_SHIFT_D, 0x8d2a4c8aL); /* 32 */

        /* Round 3 */
        a = hhStep(a, b, c, d, buf[5], ROUND3_SHIFT_A, 0xfffa3942L); /* 33 */
        // Round 3 starts at word 5 and steps by 3 modulo 16.
        d = hhStep(d, a, b, c, buf[8], ROUND3_SHIFT_B, 0x8771f681L); /* 34 */
        c = hhStep(c, d, a, b, buf[11], ROUND3_SHIFT_C, 0x6d9d6122L); /* 35 */
        b = hhStep(b, c, d, a, buf[14], ROUND3_SHIFT_D, 0xfde5380cL); /* 36 */
        a = hhStep(a, b, c, d, buf[1], ROUND3_SHIFT_A, 0xa4beea44L); /* 37 */
        d = hhStep(d, a, b, c, buf[4], ROUND3_SHIFT_B, 0x4bdecfa9L); /* 38 */
        c = hhStep(c, d, a, b, buf[7], ROUND3_SHIFT_C, 0xf6bb4b60L); /* 39 */
        b = hhStep(b, c, d, a, buf[10], ROUND3_SHIFT_D, 0xbebfbc70L); /* 40 */
        a = hhStep(a, b, c, d, buf[13], ROUND3_SHIFT_A, 0x289b7ec6L); /* 41 */
        d = hhStep(d, a, b, c, buf[0], ROUND3_SHIFT_B, 0xeaa127faL); /* 42 */
        c = hhStep(c, d, a, b, buf[3], ROUND3_SHIFT_C, 0xd4ef3085L); /* 43 */
        b = hhStep(b, c, d, a, buf[6], ROUND3_SHIFT_D, 0x04881d05L); /* 44 */
        a = hhStep(a, b, c, d, buf[9], ROUND3_SHIFT_A, 0xd9d4d039L); /* 45 */
        d = hhStep(d, a, b, c, buf[12], ROUND3_SHIFT_B, 0xe6db99e5L); /* 46 */
        c = hhStep(c, d, a, b, buf[15], ROUND3_SHIFT_C, 0x1fa27cf8L); /* 47 */
        b = hhStep(b, c, d, a, buf[2], ROUND3_SHIFT_D, 0xc4ac5665L); /* 48 */

        /* Round 4 */
        a = iiStep(a, b, c, d, buf[0], ROUND4_SHIFT_A, 0xf4292244L); /* 49 */
        // Round 4 starts at word 0 and steps by 7 modulo 16.
        d = iiStep(d, a, b, c, buf[7], ROUND4_SHIFT_B, 0x432aff97L); /* 50 */
        c = iiStep(c, d, a, b, buf[14], ROUND4_SHIFT_C, 0xab9423a7L); /* 51 */
        b = iiStep(b, c, d, a, buf[5], ROUND4_SHIFT_D, 0xfc93a039L); /* 52 */
        a = iiStep(a, b, c, d, buf[12], ROUND4_SHIFT_A, 0x655b59c3L); /* 53 */
        d = iiStep(d, a, b, c, buf[3], ROUND4_SHIFT_B, 0x8f0ccc92L); /* 54 */
        c = iiStep(c, d, a, b, buf[10], ROUND4_SHIFT_C, 0xffeff47dL); /* 55 */
        b = iiStep(b, c, d, a, buf[1], ROUND4_SHIFT_D, 0x85845dd1L); /* 56 */
        a = iiStep(a, b, c, d, buf[8], ROUND4_SHIFT_A, 0x6fa87e4fL); /* 57 */
        d = iiStep(d, a, b, c, buf[15], ROUND4_SHIFT_B, 0xfe2ce6e0L); /* 58 */
        c = iiStep(c, d, a, b, buf[6], ROUND4_SHIFT_C, 0xa3014314L); /* 59 */
        b = iiStep(b, c, d, a, buf[13], ROUND4_SHIFT_D, 0x4e0811a1L); /* 60 */
        a = iiStep(a, b, c, d, buf[4], ROUND4_SHIFT_A, 0xf7537e82L); /* 61 */
        d = iiStep(d, a, b, c, buf[11], ROUND4_SHIFT_B, 0xbd3af235L); /* 62 */
        c = iiStep(c, d, a, b, buf[2], ROUND4_SHIFT_C, 0x2ad7d2bbL); /* 63 */
        b = iiStep(b, c, d, a, buf[9], ROUND4_SHIFT_D, 0xeb86d391L); /* 64 */

        // Adds the block's result onto the chaining words instead of replacing them; the longs can
        // grow past 32 bits, but encodeLongs keeps only the low 32.
        state[0] += a;
        state[1] += b;
        state[2] += c;
        state[3] += d;
    }

    /*
     * Encodes the low 32 bits of each long into output, little-endian.
     * Assumes len is a multiple of 4.
     */
    private void encodeLongs(byte[] output, long[] input, int len) {
        int i, j;
        // i walks input words while j walks output bytes four at a time; len 16 writes all four
        // state words and len 8 writes the two count words.
        for (i = 0, j = 0; j < len; i++, j += 4) {
            // Lowest byte first: 0x67452301 is written as 01 23 45 67.
            output[j] = (byte) (input[i] & 0xffL);
            output[j + 1] = (byte) ((input[i] >>> 8) & 0xffL);
            output[j + 2] = (byte) ((input[i] >>> 16) & 0xffL);
            output[j + 3] = (byte) ((input[i] >>> 24) & 0xffL);
        }
    }

    /*
     * Decodes input into buffer. Assumes len is a multiple of 4.
     */
    private void decodeBytes(long buffer[], byte[] input, int len) {
        int i, j;
        for (i = 0, j = 0; j < len; i++, j += 4) {
            // Reverse of encodeLongs: bytes 01 02 03 04 give 0x04030201; b2iu stops a negative
            // byte from sign-extending over the higher bytes.
            buffer[i] = b2iu(input[j])
                    | (b2iu(input[j + 1]) << 8)
                    | (b2iu(input[j + 2]) << 16)
                    | (b2iu(input[j + 3]) << 24);
        }
    }

    public static long b2iu(byte b) {
        // Maps a signed byte to 0..255: -1 becomes 255 and 5 stays 5.
        return b < 0 ? b & 0xff : b;
    }

    public static String byteHEX(byte ib) {
        char[] Digit = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
                'B', 'C', 'D', 'E', 'F' };
        char[] ob = new char[2];
        // ib is promoted to a sign-extended int, so the mask keeps only the high nibble: (byte)
        // 0xAB gives 'A' then 'B'.
        ob[0] = Digit[(ib >>> 4) & 0X0F];
        ob[1] = Digit[ib & 0X0F];
        return new String(ob);
    }

    /**
     * Converts a hex string to bytes; returns null for null, empty, odd-length
     * or invalid input.
     */
    public static byte[] hex2byte(String hexString) {
        byte[] result = null;
        if (hexString == null) {
            return result;
        }
        // Surrounding whitespace is dropped before the length check, so " 0a " is read as one
        // byte.
        hexString = hexString.trim();
        int len = hexString.length();
        // An empty or odd-length string gives null rather than a partial array.
        if (len == 0 || len % 2 == 1) {
            return result;
        }
        result = new byte[len / 2];
        try {
            for (int i = 0; i < hexString.length(); i = i + 2) {
                // Each pair is parsed as a hex number and narrowed to a byte: "FF" gives 255,
                // stored as -1.
                result[i / 2] = (byte) Integer.decode(
                        "0x" + hexString.substring(i, i + 2)).intValue();
            }
        } catch (Exception e) {
            // One pair that fails to parse, such as "zz" or "-1", throws away the whole result.
            return null;
        }
        return result;
    }

    public static final String md5Hex(byte[] btInput) {
        // Lowercase digits, while getMD532 and getMD516 print uppercase through byteHEX.
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        String result = null;
        try {
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Shift binds tighter than the mask, so this takes the high nibble of the
                // sign-extended byte.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            result = new String(str);
        } catch (Exception e) {
            // Any caught exception, such as the MD5 lookup failing, returns the result while it is
            // still null.
            return result;
        }

        return result;
    }

    public static final byte[] md5Bytes(byte[] btInput) {
        byte[] datas = null;

        try {
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // The 16-byte digest itself; null comes back only when an exception was caught.
            datas = md;
        } catch (Exception e) {
            return datas;
        }

        return datas;
    }

}
