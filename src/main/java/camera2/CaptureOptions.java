package camera2;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.impl.Config;

import camera.ConfigOption;

/** The camera options that set a capture request key (camera2's option ids: the stem and the key's name). */
public final class CaptureOptions {
    public static final String CAPTURE_REQUEST_ID_STEM = "camera2.captureRequest.option.";

    private CaptureOptions() {
    }

    public static ConfigOption createOption(CaptureRequest.Key<?> key) {
        return new ConfigOption(Config.Option.create(CAPTURE_REQUEST_ID_STEM + key.getName(), Object.class, key));
    }
}
