package app.search

/** Bus event: a screen was opened from a push (the boost screen with PUSH_TO, the search screen's fromType 2). */
class AttachedData
