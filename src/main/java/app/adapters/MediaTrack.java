/*
 * Item type for a media track that exposes a title, a duration and a settable playback position.
 */
package app.adapters;

public interface MediaTrack extends ItemType {
    void setPosition(long position);

    long getPosition();

    long getDuration();

    String getTitle();

    void setDuration(long m);
}
