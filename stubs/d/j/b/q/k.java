// Stand-in for the realtime database type indicator (d.j.b.q.k): names the type a snapshot value
// is read as (callers subclass it, e.g. new k<HashMap<String, Object>>() {}).
package d.j.b.q;

public abstract class k<T> {
}
