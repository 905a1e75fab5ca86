// Stand-in for the consent SDK's ConsentRequestParams (no consent server here).
package consent;

public class ConsentRequestParams {
    private final boolean tagForUnderAgeOfConsent;

    private ConsentRequestParams(boolean tagForUnderAgeOfConsent) {
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
    }

    public boolean isTagForUnderAgeOfConsent() {
        return tagForUnderAgeOfConsent;
    }

    public static class Builder {
        private boolean tagForUnderAgeOfConsent;

        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            this.tagForUnderAgeOfConsent = tag;
            return this;
        }

        public ConsentRequestParams build() {
            return new ConsentRequestParams(tagForUnderAgeOfConsent);
        }
    }
}
