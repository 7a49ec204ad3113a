package signin

/** The Google account that the sign-in result holds. */
class AccountInfo {
    var idToken: String? = null
    var id: String? = null
    var email: String? = null
    var displayName: String? = null
    var photoUrl: String? = null
}
