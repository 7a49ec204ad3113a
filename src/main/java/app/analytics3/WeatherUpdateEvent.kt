package app.analytics3

/** Posted on the event bus when the temperature unit changes; the weather screen loads again. */
class WeatherUpdateEvent
