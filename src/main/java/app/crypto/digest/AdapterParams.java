package app.crypto.digest;

/** The ad adapters' session listener (app.ads3.AdEventListener) under the name the Pangle banner takes it by. */
public interface AdapterParams extends app.ads3.AdEventListener {
}
