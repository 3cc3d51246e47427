// Stand-in for the task success listener (d.j.a.b.m.e_2).
package d.j.a.b.m;

public interface e_2 {

    void c(Object result);
}
