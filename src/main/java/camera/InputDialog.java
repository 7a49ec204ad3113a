package camera;

import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.Quirks;

/** A camera's device quirks, looked up by class (CameraX's Quirks). */
public final class InputDialog {
    public final Quirks quirks;

    public InputDialog(Quirks quirks) {
        this.quirks = quirks;
    }

    public <T extends Quirk> T find(Class<T> quirkClass) {
        return quirks.get(quirkClass);
    }
}
