/*
 * Builds an HTTP Basic authorization value: "Basic " followed by the Base64 of the username, a
 * colon and the password, encoded in the given charset. The two-argument form reaches the
 * three-argument one through basicAuth$default, which swaps in UTF-8.
 */
package telrenex;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okio.ByteString;

public final class BasicAuth {

    public static final String basicAuth(String username, String password) {
        ArgumentChecks.checkParameter(username, "username");
        ArgumentChecks.checkParameter(password, "password");
        // Mask 4 marks the charset as not supplied, so the null passed here is replaced with
        // UTF-8.
        return basicAuth$default(username, password, null, 4, null);
    }

    /**
     * Only bit 4 of mask is read; marker is ignored.
     */
    public static String basicAuth$default(String username, String password, Charset charset, int mask, Object marker) {
        if ((mask & 4) != 0) {
            charset = StandardCharsets.UTF_8;
        }
        return basicAuth(username, password, charset);
    }

    public static final String basicAuth(String username, String password, Charset charset) {
        ArgumentChecks.checkParameter(username, "username");
        ArgumentChecks.checkParameter(password, "password");
        ArgumentChecks.checkParameter(charset, "charset");
        // Example: "a" and "b" give "a:b", whose Base64 is "YTpi", so the result is "Basic YTpi".
        String usernameAndPassword = username + ':' + password;
        return "Basic " + ByteString.encodeString(usernameAndPassword, charset).base64();
    }
}
