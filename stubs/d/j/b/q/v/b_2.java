// Stand-in for the realtime database child key (d.j.b.q.v.b_2): the name of a child.
package d.j.b.q.v;

public class b_2 {

    private final String name;

    private b_2(String name) {
        this.name = name;
    }

    public static b_2 f(String name) {
        return new b_2(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
