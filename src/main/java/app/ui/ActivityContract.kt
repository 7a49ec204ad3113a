package app.ui

/** A screen that hosts a stack of fragments and keeps the resumed one as its back-press handler. */
interface ActivityContract
