package app.event

/** Bus event: DetectDialog observes its channel (by class name) to refresh its video list. */
class UserInfo
