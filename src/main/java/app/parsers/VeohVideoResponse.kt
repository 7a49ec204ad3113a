package app.parsers

/** Veoh's getVideo answer (JSON): the request's video id and the result's data. */
class VeohVideoResponse {
    var result: Result = Result()
    var request: Request = Request()

    class Result {
        var data: Any? = null
    }

    class Request {
        var videoId: String = ""
    }
}
