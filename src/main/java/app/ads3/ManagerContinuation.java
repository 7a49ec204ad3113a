/*
 * Resume point for ConfigManager.fetchConfig: l saves the incoming value, sets the sign bit of
 * state and calls fetchConfig with the owner, two nulls and this object.
 */
package app.ads3;

public final class ManagerContinuation extends Wa.c_2 {
    public ConfigManager machine;
    public Object result;
    public int state;
    public final ConfigManager owner;

    public ManagerContinuation(ConfigManager configManager, Wa.c_2 continuation2) {
        super(continuation2);
        this.owner = configManager;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return ConfigManager.fetchConfig(this.owner, null, null, this);
    }
}
