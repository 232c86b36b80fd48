/*
 * Carries out the click actions of the settings link rows as a Function0 chosen by index. Index 0
 * starts a mail-composition intent with a preset subject. Index 1 opens the store listing built
 * from the context's package name. Index 2 and every other index pass a fixed terms or privacy
 * address to WireAndComposeHelpers.openUrl. SettingsLinkRows creates instances with indexes 0 to
 * 3, so index 3 reaches the default branch.
 */
package app.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.tls.WireAndComposeHelpers;

/** Click actions of the settings link rows: contact mail (0), store rating (1), terms (2), privacy (other). */
public final class SettingsLinkAction implements kotlin.jvm.functions.Function0 {
    /**
     * The index is not range-checked; any value other than 0, 1 or 2 selects the privacy branch.
     */
    public final int index;
    public final Context context;

    public SettingsLinkAction(final Context context, final int i) {
        this.index = i;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // ACTION_SENDTO with a mailto URI resolves only to apps that handle that scheme.
                Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@app.example"));
                mailIntent.putExtra(Intent.EXTRA_SUBJECT, "App support");
                // If no app can handle the intent, the ActivityNotFoundException is swallowed and
                // the click does nothing.
                try {
                    context.startActivity(mailIntent);
                } catch (ActivityNotFoundException e) {
                }
                // Every branch returns Unit because Function0.invoke must return an Object.
                return kotlin.Unit.INSTANCE;
            case 1:
                // Because the package name comes from the given context, the store URI points at
                // the listing of the app that owns that context.
                String packageName = context.getPackageName();
                Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                // startActivity requires FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
                storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Failures to open the store are caught instead of crashing.
                try {
                    context.startActivity(storeIntent);
                } catch (Throwable th) {
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                WireAndComposeHelpers.openUrl(context, "https://app.example/terms");
                return kotlin.Unit.INSTANCE;
            default:
                WireAndComposeHelpers.openUrl(context, "https://app.example/privacy");
                return kotlin.Unit.INSTANCE;
        }
    }
}
