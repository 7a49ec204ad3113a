package app.settings

/** What the rating dialog's submit sends: the star rating, or the feedback text. */
enum class InputMode { SCORE, FEEDBACK }
