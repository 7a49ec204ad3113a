package functional

/** Takes a surface's result: androidx.core's Consumer. */
typealias ResultConsumer = surface.ResultConsumer
