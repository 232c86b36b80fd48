package app.device;

import platform.SdkExtensionInfo;

public final class SdkVersionProvider {
    public static final SdkVersionProvider INSTANCE = new SdkVersionProvider();

    /**
     * Reports the SDK extension version for R as given by SdkExtensionInfo.
     */
    public final int getSdkVersion() {
        return SdkExtensionInfo.getSdkExtensionVersionR();
    }
}
