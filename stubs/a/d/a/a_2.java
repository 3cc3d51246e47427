// Stand-in for the custom-tab intent builder (a.d.a.a_2): holds the toolbar colour.
package a.d.a;

public class a_2 {

    public Integer a;
}
