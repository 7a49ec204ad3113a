package analytics

/** The bus event sent, under its class name, when a sign-in ends. */
class LoginSuccessEvent
