// Stand-in: camera2's DeviceQuirks under the name R8 gave it in this build (a.f(class) looks a quirk up); no device quirks here.
package w;

public final class a_2 {
    public static final a_2 a = new a_2();

    public <T> T f(Class<T> quirk) {
        return null;
    }
}
