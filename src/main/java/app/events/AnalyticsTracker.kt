package app.events

/** Bus event posted when a download waits for Wi-Fi (the Wi-Fi-only setting is on). */
class AnalyticsTracker
