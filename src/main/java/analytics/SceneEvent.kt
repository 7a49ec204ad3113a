package analytics

/** Posted on the bus (key: the class name) when an ad scene reports, with its scene id. */
class SceneEvent {
    @JvmField var sceneId: String = ""
}
