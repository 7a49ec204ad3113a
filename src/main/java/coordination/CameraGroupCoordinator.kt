package coordination

/** Coordinates the cameras opened together. */
class CameraGroupCoordinator
