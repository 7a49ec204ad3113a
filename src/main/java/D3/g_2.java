package D3;

/** The ad adapters' session listener (app.ads3.AdEventListener) under the R8 name the TradPlus banner takes it by. */
public interface g_2 extends app.ads3.AdEventListener {
}
