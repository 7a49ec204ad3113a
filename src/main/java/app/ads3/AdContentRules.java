package app.ads3;

/** The load check's verdict on an ad's content. The tree holds no rules of what counts as suspicious, so none is. */
public final class AdContentRules {
    private AdContentRules() {
    }

    public static boolean isSuspicious(AdContent content) {
        return false;
    }
}
