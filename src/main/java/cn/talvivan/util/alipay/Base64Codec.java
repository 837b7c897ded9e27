package cn.talvivan.util.alipay;

public final class Base64Codec
{
    // The number of bits in a byte
    private static final int BITS_PER_BYTE = 8;
    // The number of characters in the base64 alphabet
    private static final int BASE64_ALPHABET_SIZE = 64;
    // Token for padded quartet
    private static char PAD_CHAR = '=';
    // Number of sextets in a quartet
    private static final int QUARTET_SIZE = 4;
    // Number of bits in a 3-byte group
    private static final int BITS_PER_GROUP = 24;
    // i.e. 10000000
    private static final byte BYTE_SIGN_BIT = (byte) 0x80;
    // Base 16 numbering system MASK
    private static final int HEX_BASE = 0xF;
    // Size of the ASCII table
    private static final int ASCII_LIMIT = 128;
    // Decoding base64 conversion table
    private static byte[] DECODE_TABLE = new byte[ASCII_LIMIT];
    // Encoding base64 conversion table
    private static char[] ENCODE_TABLE = new char[BASE64_ALPHABET_SIZE];
    // Initialize base64 conversion tables
    static
    {
        // Mark all characters as invalid base 64 characters
        for (int i = 0; i < ASCII_LIMIT; i++)
        {
            DECODE_TABLE[i] = -1;
        }

        for (int i = 'Z'; i >= 'A'; i--)
        {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--)
        {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--)
        {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (int i = 0; i <= 25; i++)
        {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        for (int i = 26, j = 0; i <= 51; i++, j++)
        {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }

        for (int i = 52, j = 0; i <= 61; i++, j++)
        {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * Returns true if this char is a white space character
     * <p>
     *
     * @param c the char to test.
     *
     * @return true if this char is a white space characters, false otherwise.
     */
    private static boolean isWhitespace(char c)
    {
        return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
    }

    /**
     * Returns true if the character passed in is the padding character, false otherwise.
     * <p>
     *
     * @param octet the character to test.
     *
     * @return true if the character passed in is the padding character, false otherwise.
     */
    private static boolean isPadChar(char octet)
    {
        return (octet == PAD_CHAR);
    }

    /**
     * Returns true if the character passed in is a base 64 character.
     * <p>
     *
     * @param c a character to test.
     *
     * @return true if the character passed in is a base 64 character.
     */
    private static boolean isBase64Char(char c)
    {
        return (c < ASCII_LIMIT && DECODE_TABLE[c] != -1);
    }

    /**
     * Encodes a byte array into a BASE64 string.
     * <p>
     *
     * @param binaryData array containing binary data to encode.
     *
     * @return Base64-encoded data.
     */
    public static String encode(byte[] binaryData)
    {
        if (binaryData == null)
        {
            return null;
        }
        int lengthDataBits = binaryData.length * BITS_PER_BYTE;
        if (lengthDataBits == 0)
        {
            return "";
        }
        // bits left over after the full 3-byte groups
        int fewerThan24Bits = lengthDataBits % BITS_PER_GROUP;
        // 3-byte  groups
        int numberTriplets = lengthDataBits / BITS_PER_GROUP;
        int numberQuartet = fewerThan24Bits != 0 ? numberTriplets + 1 : numberTriplets;
        char encodedData[] = new char[numberQuartet * QUARTET_SIZE];
        byte k = 0,
                l = 0,
                b1 = 0,
                b2 = 0,
                b3 = 0;
        int encodedIndex = 0;
        int dataIndex = 0;

        // Reading data in groups of 3-bytes (i.e. quartets)
        for (int i = 0; i < numberTriplets; i++)
        {
            b1 = binaryData[dataIndex++];
            b2 = binaryData[dataIndex++];
            b3 = binaryData[dataIndex++];

            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);

            byte val1 = ((b1 & BYTE_SIGN_BIT) == 0) ? (byte) (b1 >> 2)
                    : (byte) ((b1) >> 2 ^ 0xc0);
            byte val2 = ((b2 & BYTE_SIGN_BIT) == 0) ? (byte) (b2 >> 4)
                    : (byte) ((b2) >> 4 ^ 0xf0);
            byte val3 = ((b3 & BYTE_SIGN_BIT) == 0) ? (byte) (b3 >> 6)
                    : (byte) ((b3) >> 6 ^ 0xfc);

            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
            encodedData[encodedIndex++] = ENCODE_TABLE[(l << 2) | val3];
            encodedData[encodedIndex++] = ENCODE_TABLE[b3 & 0x3f];
        }

        // form integral number of 6-bit groups
        if (fewerThan24Bits == BITS_PER_BYTE)
        {
            b1 = binaryData[dataIndex];
            k = (byte) (b1 & 0x03);
            byte val1 = ((b1 & BYTE_SIGN_BIT) == 0) ? (byte) (b1 >> 2)
                    : (byte) ((b1) >> 2 ^ 0xc0);
            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedIndex++] = ENCODE_TABLE[k << 4];
            encodedData[encodedIndex++] = PAD_CHAR;
            encodedData[encodedIndex++] = PAD_CHAR;
        }
        else if (fewerThan24Bits == (BITS_PER_BYTE << 1))
        {
            b1 = binaryData[dataIndex];
            b2 = binaryData[dataIndex + 1];
            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);

            byte val1 = ((b1 & BYTE_SIGN_BIT) == 0) ? (byte) (b1 >> 2)
                    : (byte) ((b1) >> 2 ^ 0xc0);
            byte val2 = ((b2 & BYTE_SIGN_BIT) == 0) ? (byte) (b2 >> 4)
                    : (byte) ((b2) >> 4 ^ 0xf0);

            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
            encodedData[encodedIndex++] = ENCODE_TABLE[l << 2];
            encodedData[encodedIndex++] = PAD_CHAR;
        }
        return new String(encodedData);
    }

    /**
     * Decodes a BASE64 encoded string to a byte[].
     * White spaces, including new lines, are ignored.
     * 将BASE64的byte还原为byte的一个数组
     * <p>
     *
     * @param data a string containing Base64 character data.
     *
     * @return a byte array containing binary data, or <code>null</code> if an error occurs.
     */
    public static byte[] decode(String data)
    {
        if (data == null) {
            return null;
        } else {
            char[] base64Data = data.toCharArray();

            int actualLength = stripWhitespace(base64Data);

            // The number of quartets is the number of
            // non-white space characters divided by 4.
            if ((actualLength % QUARTET_SIZE) != 0)
            {
                // Size on non-white space characters must be a
                // multiple of {@link #QUARTET_SIZE}.
                return null;
            }

            if (actualLength == 0) {
                return new byte[0];
            } else {
                byte k = 0,
                        l = 0,
                        l1 = 0,
                        l2 = 0;
                byte decodedData[] = new byte[actualLength / 4 * 3];
                int i = 0,
                        h = 0,
                        previousIndex = 0;
                char i1 = 0,
                        j1 = 0,
                        k1 = 0,
                        l3 = 0;

                // Reading data in Quartets before the last one (i.e. process each 4 char)
                while (h < (actualLength / QUARTET_SIZE) - 1)
                {
                    i1 = base64Data[i++];

                    if (!isBase64Char(i1))
                    {
                        return null;
                    }

                    j1 = base64Data[i++];

                    if (!isBase64Char(j1))
                    {
                        return null;
                    }

                    k1 = base64Data[i++];

                    if (!isBase64Char(k1))
                    {
                        return null;
                    }

                    l3 = base64Data[i++];

                    if (!isBase64Char(l3))
                    {
                        return null;
                    }

                    k = DECODE_TABLE[i1];
                    l = DECODE_TABLE[j1];
                    l1 = DECODE_TABLE[k1];
                    l2 = DECODE_TABLE[l3];
                    decodedData[(previousIndex++)] = (byte) (k << 2 | l >> 4);
                    decodedData[(previousIndex++)] =
                            (byte) ((l & HEX_BASE) << 4 | l1 >> 2 & HEX_BASE);
                    decodedData[(previousIndex++)] = (byte) (l1 << 6 | l2);
                    h++;
                }

                // Reading data in the last Quartet
                byte buffer[];
                i1 = base64Data[i++];

                if (!isBase64Char(i1))
                {
                    return null;
                }

                j1 = base64Data[i++];

                if (!isBase64Char(j1))
                {
                    return null;
                }

                k1 = base64Data[i++];
                l3 = base64Data[i++];

                k = DECODE_TABLE[i1];
                l = DECODE_TABLE[j1];

                // no padding in the last quartet
                if (isBase64Char(k1) && isBase64Char(l3))
                {
                    l1 = DECODE_TABLE[k1];
                    l2 = DECODE_TABLE[l3];
                    decodedData[(previousIndex++)] = (byte) (k << 2 | l >> 4);
                    decodedData[(previousIndex++)] =
                            (byte) ((l & HEX_BASE) << 4 | l1 >> 2 & HEX_BASE);
                    decodedData[(previousIndex++)] = (byte) (l1 << 6 | l2);
                }
                else if (isPadChar(k1) && isPadChar(l3))
                {

                    if ((l & HEX_BASE) == 0)
                    {
                        buffer = new byte[previousIndex + 1];
                        System.arraycopy(decodedData, 0, buffer, 0, previousIndex);
                        buffer[(previousIndex++)] = (byte) (k << 2 | l >> 4);
                        decodedData = buffer;
                    }
                    else
                    {
                        return null;
                    }
                }
                else if (isBase64Char(k1) && isPadChar(l3))
                {
                    l1 = DECODE_TABLE[k1];

                    if ((l1 & 0x3) == 0)
                    {
                        buffer = new byte[previousIndex + 2];
                        System.arraycopy(decodedData, 0, buffer, 0, previousIndex);
                        buffer[(previousIndex++)] = (byte) (k << 2 | l >> 4);
                        buffer[(previousIndex++)] =
                                (byte) ((l & HEX_BASE) << 4 | l1 >> 2 & HEX_BASE);
                        decodedData = buffer;
                    }
                    else
                    {
                        return null;
                    }
                }
                else
                {
                    return null;
                }

                return decodedData;
            }
        }
    }

    /**
     * Moves the non-white space characters of the array to its front.
     * <p>
     *
     * @param array the array to remove white spaces from (may be null).
     *
     * @return The number of non-white space characters kept.
     */
    private static int stripWhitespace(char[] array)
    {
        int j = 0;

        if (array != null)
        {
            for (int i = 0, l = array.length; i < l; i++)
            {
                if (!isWhitespace(array[i]))
                {
                    array[j++] = array[i];
                }
            }
        }
        return j;
    }
	
}
