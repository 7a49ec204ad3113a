/*
 * Pairs a MessageDigest with a DigestState created fresh for each instance, and exposes that state
 * through DigestStateHolder.
 */
package app.crypto.digest;

import java.security.MessageDigest;

import W3.DigestState;
import W3.DigestStateHolder;

public final class DigestProvider implements DigestStateHolder {
    public final MessageDigest digest;

    public final DigestState state = new DigestState();

    public DigestProvider(MessageDigest digest) {
        this.digest = digest;
    }

    @Override
    public final DigestState getState() {
        return state;
    }
}
