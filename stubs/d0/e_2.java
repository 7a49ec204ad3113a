// Stand-in: the layout solver's measurer under the name R8 gave it in this build (b: measure a widget).
package d0;

public interface e_2 {
    void b(a0.d_2 widget, b0.b_2 measure);
}
