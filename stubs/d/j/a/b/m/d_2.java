// Stand-in for the task failure listener (d.j.a.b.m.d_2).
package d.j.a.b.m;

public interface d_2 {

    void onFailure(Exception e);
}
