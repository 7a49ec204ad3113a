/*
 * Suspending wrapper that passes the receiver and force flag to BidSession.flush.
 */
package app.ads3

suspend fun BidSession.flushSession(force: Boolean) {
    BidSession.flush(this, force)
}
