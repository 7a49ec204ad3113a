package session

/** Where sessions are kept. */
interface SessionStore
