package app.result

/** An activity's result: its code and data. */
typealias ResultData = androidx.activity.result.ActivityResult
