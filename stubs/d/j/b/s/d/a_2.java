// Stand-in for the dynamic link data (d.j.b.s.d.a_2): field e is the deep link.
package d.j.b.s.d;

public class a_2 {

    public final String e;

    public a_2(String deepLink) {
        e = deepLink;
    }
}
