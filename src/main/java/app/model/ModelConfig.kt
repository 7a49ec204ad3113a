package app.model

/** A Facebook SDK on-device model's task (use case, asset, rules, version, thresholds): its ModelManager.TaskHandler. */
typealias ModelConfig = com.facebook.appevents.ml.ModelManager.TaskHandler
