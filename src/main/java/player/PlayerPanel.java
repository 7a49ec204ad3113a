package player;

/** A player's panel, which hands the player's progress on to its listener. */
public class PlayerPanel {
    public ProgressListener progressListener;
}
