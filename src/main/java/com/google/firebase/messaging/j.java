package com.google.firebase.messaging;

/** Not Firebase: an app class R8 merged into this package, the ad activity controller's full-screen listener (its controller). */
public final class j {
    public final Object controller;

    public j(Object controller) {
        this.controller = controller;
    }
}
