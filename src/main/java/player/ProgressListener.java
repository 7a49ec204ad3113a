package player;

/** Hears a player's progress, from 0 to 1. */
public interface ProgressListener {
    void onProgress(float progress);
}
