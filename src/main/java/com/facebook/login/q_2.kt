package com.facebook.login

/** The login request and the web-view login handler under their R8 names. */
typealias q_2 = LoginClient.Request
typealias H_2 = WebViewLoginMethodHandler
typealias E_2 = WebViewLoginMethodHandler
