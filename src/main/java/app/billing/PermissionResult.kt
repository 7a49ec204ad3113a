package app.billing

/** A permission request's answer, as the camera screen's check is handed it. */
class PermissionResult
