package app.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.tls.WireAndComposeHelpers;

/** Click actions of the settings link rows: contact mail (0), store rating (1), terms (2), privacy (other). */
public final class SettingsLinkAction implements kotlin.jvm.functions.Function0 {
    /**
     * Selects which link opens: 0 mail, 1 store, 2 terms, anything else privacy.
     */
    public final int index;
    public final Context context;

    public SettingsLinkAction(final Context context, final int i) {
        this.index = i;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        switch (this.index) {
            case 0:
                Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:support@app.example"));
                intent.putExtra("android.intent.extra.SUBJECT", "App support");
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                String packageName = context.getPackageName();
                // The store URI is built from this app's own package name.
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity requires when
                // the context is not an Activity.
                intent2.addFlags(268435456);
                // Failures to open the store are caught instead of crashing.
                try {
                    context.startActivity(intent2);
                } catch (Throwable th) {
                    kotlin.ResultKt.createFailure(th);
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                WireAndComposeHelpers.openUrl(context, "https://app.example/terms");
                return kotlin.Unit.INSTANCE;
            // Any index other than 0 to 2 opens the privacy page.
            default:
                WireAndComposeHelpers.openUrl(context, "https://app.example/privacy");
                return kotlin.Unit.INSTANCE;
        }
    }
}
