package results;

/** What an ad's relay hears: a click and an impression. */
public interface ConstantResult {
    void onClicked();

    void onImpression();
}
