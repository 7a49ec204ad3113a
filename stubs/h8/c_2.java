// Stand-in: a dependency-injection provider under the name R8 gave it in this build (its call is get).
package h8;

public interface c_2 {
    Object get();
}
