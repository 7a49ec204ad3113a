package app.auth

/** The third-party account (Google or Facebook) that the sign-in hands to the program's server. */
class AuthAccount {
    var token: String? = null
    var accountId: String? = null
    var name: String? = null
    var photoUrl: String? = null
    var email: String? = null
}
