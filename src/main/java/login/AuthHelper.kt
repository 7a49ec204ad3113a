package login

/** The login screen's view model under the name SharedState's sign-in callback uses. */
typealias AuthHelper = app.login.LoginViewModel
