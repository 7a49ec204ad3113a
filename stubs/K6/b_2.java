// Stand-in: a dependency-injection provider under the name R8 gave it in this build (its call is get).
package K6;

public interface b_2<T> {
    T get();
}
