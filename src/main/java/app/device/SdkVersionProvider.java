/*
 * Shared singleton that returns WindowInsetsCompat.getSdkExtensionVersionR() through an instance
 * method.
 */
package app.device;

import app.status.WindowInsetsCompat;

public final class SdkVersionProvider {
    public static final SdkVersionProvider INSTANCE = new SdkVersionProvider();

    public final int getSdkVersion() {
        return WindowInsetsCompat.getSdkExtensionVersionR();
    }
}
