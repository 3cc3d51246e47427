// Stand-in for the realtime database error (d.j.b.q.c_2): an error code.
package d.j.b.q;

public class c_2 {

    public final int a;

    public c_2(int code) {
        a = code;
    }
}
