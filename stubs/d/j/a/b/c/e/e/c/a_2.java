// Stand-in for a sign-in options extension (d.j.a.b.c.e.e.c.a_2): field a is its type.
package d.j.a.b.c.e.e.c;

public class a_2 {

    public final int a;

    public a_2(int type) {
        a = type;
    }
}
