// Stand-in: a futures library's FutureCallback under the name R8 gave it in this build.
package F;

public interface c_2<V> {
    void onSuccess(V result);

    void onFailure(Throwable failure);
}
