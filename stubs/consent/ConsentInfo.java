// Stand-in for the consent SDK's ConsentInfo (no consent server here): consent is not required, so
// once an info update has succeeded, ads may be requested.
package consent;

import android.app.Activity;

public class ConsentInfo {
    private boolean updated;

    public interface UpdateSuccessListener {
        void onUpdateSuccess();
    }

    public interface UpdateFailureListener {
        void onUpdateFailure(FormError formError);
    }

    public void requestInfoUpdate(Activity activity, ConsentRequestParams params, UpdateSuccessListener onSuccess, UpdateFailureListener onFailure) {
        if (activity == null) {
            onFailure.onUpdateFailure(new FormError("no activity"));
            return;
        }
        updated = true;
        onSuccess.onUpdateSuccess();
    }

    public boolean canRequestAds() {
        return updated;
    }
}
