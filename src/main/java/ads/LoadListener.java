package ads;

/** What AdLoader's checks report to the network adapter that asked: the network, loaded, or refused. */
public interface LoadListener {
    void setNetwork(int network);

    void notifyLoaded();

    void onLoadFailed(int code, String message);
}
