// Stand-in: a Play services internal holder under the name R8 gave it in this build, whose value n a merged callable (zza) returns.
package D3;

public class d_2 {
    public Object n;
}
