// Stand-in for the pending dynamic link (d.j.b.s.c_2): holds the link data.
package d.j.b.s;

public class c_2 {

    public final d.j.b.s.d.a_2 a;

    public c_2(d.j.b.s.d.a_2 data) {
        a = data;
    }
}
