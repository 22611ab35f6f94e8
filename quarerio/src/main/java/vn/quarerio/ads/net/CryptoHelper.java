/*
 * Encrypts and decrypts strings with one cipher per instance, using a key and IV built once per
 * class from entries of a string table that is filled at class load by a per-position character
 * mask. Static initialisers run in textual order, so the table exists before the second static
 * block reads entries 9, 10 and 11 from it. encrypt space-pads the text to a multiple of 16
 * characters, turns it into bytes and returns the cipher output as Base642 text. decrypt reverses
 * that and trims the padding. Whether null input is rejected depends on the shared
 * HttpHelper.bypassChecks flag.
 */
package vn.quarerio.ads.net;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {

    /**
     * Shared by every instance; it stays null if the later static block catches an
     * IllegalArgumentException.
     */
    private static SecretKeySpec key;
    private static IvParameterSpec iv;
    /**
     * Held per instance; it stays null when getInstance fails in the constructor, because that
     * exception is swallowed.
     */
    private Cipher cipher;

    private static final String[] stringTable;
    static {
        String[] strs = new String[12];
        strs[0] = decode("");
        strs[1] = decode("");
        strs[2] = decode("");
        strs[3] = decode("");
        strs[4] = decode("");
        strs[5] = decode("");
        strs[6] = decode("");
        strs[7] = decode("");
        strs[8] = decode("");
        strs[9] = decode("");
        strs[10] = decode("");
        strs[11] = decode("");
        stringTable = strs;
    }

    /**
     * XOR-decodes an entry of the string table
     *
     * @param encoded encoded string
     * @return decoded string
     */
    private static String decode(String encoded) {
        // Each character is XORed with a mask chosen by its position modulo 5, cycling 14, 4, 11,
        // 24, 2, so applying it twice restores the input; position 7 gives 7 % 5 = 2 and mask 11.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 14;
                    break;
                case 1:
                    mask = 4;
                    break;
                case 2:
                    mask = 11;
                    break;
                case 3:
                    mask = 24;
                    break;
                default:
                    mask = 2;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    public CryptoHelper() {
        try {
            cipher = Cipher.getInstance(stringTable[4]);
        } catch (Exception e) {

        }
    }

    /**
     * Encrypt a string with the configured cipher
     *
     * @param plainText content to encrypt
     * @return base64 encoded encrypted string
     * @throws Exception if encrypt error
     */
    public String encrypt(String plainText) throws Exception {
        // When bypassChecks is nonzero this null check is skipped, and a null plainText then
        // throws a NullPointerException at the length call below.
        if (HttpHelper.bypassChecks == 0) {
            if (plainText == null) {
                throw new Exception(stringTable[3]);
            }
        }
        if (plainText.length() == 0) {
            throw new Exception(stringTable[3]);
        }
        try {
            // init runs on every call, so one instance can alternate between encrypting and
            // decrypting.
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            byte[] cipherInput = pad(plainText).getBytes(stringTable[2]);
            return Base642.encodeToString(cipher.doFinal(cipherInput), Base642.FLAG_NONE);
        } catch (Exception e) {
            // The rethrown message carries both the underlying error text and the plaintext that
            // failed.
            throw new Exception(stringTable[1] + e.getMessage() + stringTable[0] + plainText + "");
        }
    }

    /**
     * Decrypt a string
     *
     * @param encryptedText base64 encoded content to decrypt
     * @return plain string
     * @throws Exception if decrypt error
     */
    public String decrypt(String encryptedText) throws Exception {
        if (HttpHelper.bypassChecks == 0) {
            if (encryptedText == null) {
                throw new Exception(stringTable[6]);
            }
        }
        if (encryptedText.length() == 0) {
            throw new Exception(stringTable[6]);
        }
        byte[] encryptedBytes = null;
        try {
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            encryptedBytes = cipher.doFinal(Base642.decode(encryptedText, Base642.FLAG_NONE));
        } catch (Exception e) {
            throw new Exception(stringTable[7] + e.getMessage() + stringTable[8] + encryptedText + "");
        }
        // trim strips the spaces added by pad, along with any leading or trailing whitespace the
        // original text had.
        return new String(encryptedBytes, stringTable[5]).trim();
    }

    /**
     * Add space to get length multiple 16
     *
     * @param text String to pad
     * @return String after pad
     */
    private static String pad(String text) {
        int blockSize = 16;
        // This always adds between 1 and 16 spaces: 5 characters get 11 to reach 16, while 16
        // characters get a full 16 more to reach 32.
        int padding = blockSize - text.length() % blockSize;

        String paddedText = text;
        for (int i = 0; i < padding; i++)
            paddedText += " ";
        return paddedText;
    }

    static {
        try {
            // getBytes here uses the platform default charset, whereas encrypt and decrypt name
            // their charset from the table.
            key = new SecretKeySpec(stringTable[9].getBytes(), stringTable[11]);
            iv = new IvParameterSpec(stringTable[10].getBytes());
        } catch (IllegalArgumentException e) {
            Logger2.loge(e);
        }
    }
}
