package camera;

import androidx.camera.core.impl.Config;

/** How strongly an option is set (CameraX's Config.OptionPriority). */
public enum ConfigPriority {
    REQUIRED(Config.OptionPriority.REQUIRED);

    public final Config.OptionPriority priority;

    ConfigPriority(Config.OptionPriority priority) {
        this.priority = priority;
    }
}
