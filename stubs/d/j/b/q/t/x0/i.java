// Stand-in for the realtime database push-id state (d.j.b.q.t.x0.i): the random source, the time
// of the last push id and its 12 random digits, used by the callers that build push ids.
package d.j.b.q.t.x0;

import java.util.Random;

public class i {

    public static final Random a = new Random();
    public static long b;
    public static final int[] c = new int[12];
}
