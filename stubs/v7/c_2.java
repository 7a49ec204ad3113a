// Stand-in: a Play services internal callable under the name R8 gave it in this build (its call is zza).
package v7;

public interface c_2 {
    Object zza();
}
