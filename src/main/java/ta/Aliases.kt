package ta

// The names the open-id lookup's merged code reads the service under.
typealias k_2 = IOpenID
typealias i_2 = OpenIdProxy
