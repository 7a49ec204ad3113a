package app.login

/** Posted when the user has logged out and the guest registration has run again. */
class LogoutEvent
