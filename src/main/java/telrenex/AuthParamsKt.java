/*
 * Helpers that give AuthParams value semantics: equality and the hash both use only the realm and
 * params, and toString prints those two.
 */
package telrenex;

public final class AuthParamsKt {
    public static final boolean authEquals(AuthParams authParams, Object other) {
        ArgumentChecks.checkParameter(authParams, "<this>");
        return (other instanceof AuthParams) && ArgumentChecks.areEqual(((AuthParams) other).getRealm(), authParams.getRealm()) && ArgumentChecks.areEqual(((AuthParams) other).getParams(), authParams.getParams());
    }

    public static final int authHashCode(AuthParams authParams) {
        ArgumentChecks.checkParameter(authParams, "<this>");
        // Realm and params must be non-null here. Example: a realm hash of 1 and a params hash of
        // 2 give (899 + 1) * 31 + 2 = 27902, and sums wrap on int overflow.
        return ((899 + authParams.getRealm().hashCode()) * 31) + authParams.getParams().hashCode();
    }

    public static final String authToString(AuthParams authParams) {
        ArgumentChecks.checkParameter(authParams, "<this>");
        return authParams.getRealm() + " authParams=" + authParams.getParams();
    }
}
