package app.network

/** The API request (request.ApiRequest). */
typealias ApiRequest = request.ApiRequest
