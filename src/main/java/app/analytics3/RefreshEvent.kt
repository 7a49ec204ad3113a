package app.analytics3

/** Bus event: data the screens show changed (downloads, cleaned files); listeners refresh their counts. */
class RefreshEvent
