package app.analytics3

/** The event that BigWidgetProvider posts when its widget has been added to the home screen. */
class PaymentManager
