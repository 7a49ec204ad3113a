package camera;

import androidx.camera.core.impl.Config;

/** One option of a camera use case's configuration (CameraX's Config.Option). */
public final class ConfigOption {
    public final Config.Option<Object> option;

    public ConfigOption(Config.Option<Object> option) {
        this.option = option;
    }
}
