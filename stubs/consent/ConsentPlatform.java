// Stand-in for the consent SDK's entry point (no consent server here): one ConsentInfo per app, and
// forms that are dismissed at once with no error, since consent is not required.
package consent;

import android.app.Activity;
import android.content.Context;

public final class ConsentPlatform {
    private static ConsentInfo consentInfo;

    public static synchronized ConsentInfo getConsentInfo(Context context) {
        if (consentInfo == null) {
            consentInfo = new ConsentInfo();
        }
        return consentInfo;
    }

    public static void showFormIfRequired(Activity activity, ConsentForm.DismissListener listener) {
        listener.onDismissed(null);
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.DismissListener listener) {
        listener.onDismissed(null);
    }
}
