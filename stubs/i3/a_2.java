// Stand-in: a holder of Play Billing's internal future under the name R8 gave it in this build (the future is u).
package i3;

public class a_2 {
    public Object u;
}
