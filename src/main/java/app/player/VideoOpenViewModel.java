package app.player;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.adapters.MediaTrack;
import java.util.List;

public final class VideoOpenViewModel extends ViewModel {
    public final MutableLiveData loadState = new MutableLiveData();
    public final MutableLiveData<List<MediaTrack>> progressState = new MutableLiveData<>();
    public final MutableLiveData errorState = new MutableLiveData();
    public final MutableLiveData resultState = new MutableLiveData();

    /** The downloaded videos (loadMediaList's history): the playlist tab and the playlist mode's next item. */
    @SuppressWarnings("unchecked")
    public MutableLiveData<List<MediaTrack>> getPlaylist() {
        return loadState;
    }

    /** The list the screen was opened from (local files for a tag, else the history). */
    @SuppressWarnings("unchecked")
    public MutableLiveData<List<MediaTrack>> getMediaList() {
        return errorState;
    }

    public MutableLiveData<List<MediaTrack>> getPlaylists() {
        return getPlaylist();
    }

    public MutableLiveData<List<MediaTrack>> getFolders() {
        return getMediaList();
    }
}
