// Stand-in for the consent SDK's ConsentForm (no consent server here).
package consent;

public interface ConsentForm {
    interface DismissListener {
        void onDismissed(FormError formError);
    }
}
