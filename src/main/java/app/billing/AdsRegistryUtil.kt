package app.billing

/** LaunchHelper under the name the web view client calls runWithProgress by. */
internal typealias AdsRegistryUtil = LaunchHelper
