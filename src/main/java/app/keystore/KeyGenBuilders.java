/*
 * Builds a fresh key generation spec builder for an alias and purpose flags.
 */
package app.keystore;

import android.security.keystore.KeyGenParameterSpec;

public final class KeyGenBuilders {
    public static KeyGenParameterSpec.Builder createBuilder(String keystoreAlias, int purposes) {
        // The purposes argument is a bitmask of OR-combined KeyProperties purpose constants.
        return new KeyGenParameterSpec.Builder(keystoreAlias, purposes);
    }
}
