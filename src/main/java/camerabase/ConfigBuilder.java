package camerabase;

import camera.MutableConfig;

/** A builder of a camera use case, over the configuration it edits. */
public interface ConfigBuilder {
    MutableConfig mutableConfig();
}
