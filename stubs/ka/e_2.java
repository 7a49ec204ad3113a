// Stand-in: a download library's listener model handler under the name R8 gave it in this build (a: the model of a task).
package ka;

public class e_2 {
    public e_2(X7.b_2 creator) {
    }

    public Object a(Y9.f_2 task, aa.c_2 info) {
        return new b_2();
    }
}
