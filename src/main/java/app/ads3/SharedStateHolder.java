/*
 * Holds one AdActivityController, created at class load and shared by every reader of sharedState.
 */
package app.ads3;

public abstract class SharedStateHolder {
    public static final AdActivityController sharedState = new AdActivityController();
}
