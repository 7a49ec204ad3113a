package sdk

/** The per-network ad SDK entry point (app.ads3.AdSdkBridge) under the name LazyInitializer gives it. */
typealias CollectSdkApi = app.ads3.AdSdkBridge

/** The proxy handler that hands AdSdkBridge calls on (app.ads3.ReflectiveProxyHandler) under LazyInitializer's name. */
typealias ApiInvocationHandler = app.ads3.ReflectiveProxyHandler
