package errors;

/** Why an ad did not load or show, as the ad back end reports it: its code (-10001 ... -20014) and message. */
public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
