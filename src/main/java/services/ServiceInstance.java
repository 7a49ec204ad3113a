package services;

/** An instance of an injected service. */
public class ServiceInstance {
}
