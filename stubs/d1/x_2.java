// Stand-in: a media3 broadcast receiver under the name R8 gave it in this build (reports to its owner).
package d1;

public class x_2 extends android.content.BroadcastReceiver {
    public final Object a;

    public x_2(Object owner) {
        this.a = owner;
    }

    @Override
    public void onReceive(android.content.Context context, android.content.Intent intent) {
    }
}
