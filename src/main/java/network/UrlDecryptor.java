/*
 * The app's decoder of the values of the native api_keys library (server URLs and header keys)
 * and of the encrypted URLs the config document sends. Here those values are plain text, served
 * by the api_keys stand-in, so no decoding is done: the value is handed back unchanged.
 */
package network;

public class UrlDecryptor {

    /**
     * Returns the plain value of an api_keys value.
     *
     * @param value the value as the api_keys library or the config document gives it
     * @param key   the key of the api_keys library (unused: the values are plain text)
     * @return the value, unchanged
     */
    public static String decrypt(String value, String key) {
        // The key plays no part and nothing is transformed, so every key gives back the same
        // reference that was passed in, null included.
        return value;
    }
}
