package camera;

import androidx.camera.core.impl.MutableOptionsBundle;

/** The options of a camera capture request while they are set (CameraX's MutableOptionsBundle). */
public final class VideoRepository {
    public final MutableOptionsBundle bundle;

    private VideoRepository(MutableOptionsBundle bundle) {
        this.bundle = bundle;
    }

    public static VideoRepository create() {
        return new VideoRepository(MutableOptionsBundle.create());
    }

    public void insertOption(ConfigOption option, ConfigPriority priority, Object value) {
        bundle.insertOption(option.option, priority.priority, value);
    }
}
