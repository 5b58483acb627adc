// STAND-IN: the real helper decrypts the short meanings the main dictionary stores encrypted.
// Those meanings are the app's hidden strings, which this project does not decode, so this
// stand-in decodes nothing: decrypt hands the stored text back unchanged.
package app.vocab.db;

/**
 * Instances come from create, and decrypt turns stored meaning text into the text shown.
 */
public class CryptoHelper {

    /**
     * Takes the key material the real helper needs; this stand-in has no use for it.
     */
    public static CryptoHelper create(String key, String secret, byte[] iv) {
        // Each call returns a fresh helper; key, secret and iv are not read.
        return new CryptoHelper();
    }

    /**
     * Returns its argument as given, so a null passes through as null.
     */
    public String decrypt(String text) {
        return text;
    }
}
