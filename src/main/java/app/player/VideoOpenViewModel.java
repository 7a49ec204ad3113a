package app.player;

import androidx.lifecycle.G_2;
import androidx.lifecycle.ViewModel;

public final class VideoOpenViewModel extends ViewModel {
    public final G_2 loadState = new G_2();
    public final G_2 progressState = new G_2();
    public final G_2 errorState = new G_2();
    public final G_2 resultState = new G_2();
}
