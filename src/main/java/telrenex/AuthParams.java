/*
 * Value holder whose fields are set once in the constructor and never changed here. The map is
 * held by reference, so later changes the caller makes to it show through getParams.
 */
package telrenex;

import java.util.Map;

/**
 * An authentication challenge: its realm and its parameters (AuthParamsKt gives equals, hashCode
 * and toString over both).
 */
public class AuthParams {
    private final String realm;
    private final Map<String, String> params;

    public AuthParams(String realm, Map<String, String> params) {
        this.realm = realm;
        this.params = params;
    }

    public String getRealm() {
        return realm;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
