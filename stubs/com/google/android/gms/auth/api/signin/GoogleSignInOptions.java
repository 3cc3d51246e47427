// Stand-in for the sign-in options (com.google.android.gms.auth.api.signin.GoogleSignInOptions):
// what a sign-in asks for. The sign-in service is not rebuilt; these are plain values.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleSignInOptions {

    public static final Scope o = new Scope("email");
    public static final Scope p = new Scope("openid");
    /** The games-lite scope, dropped when the games scope r is asked for. */
    public static final Scope q = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final Scope r = new Scope("https://www.googleapis.com/auth/games");

    /** The default sign-in: id and profile. */
    public static final GoogleSignInOptions s = new GoogleSignInOptions(3,
            new ArrayList<>(Arrays.asList(p, new Scope("profile"))), null, false, false, false, null, null,
            new HashMap<>(), null);

    public final ArrayList<Scope> e;
    public final Account f;
    /** Whether an id token is asked for. */
    public final boolean g;
    /** Whether a server auth code is asked for. */
    public final boolean h;
    /** Whether the refresh token is forced. */
    public final boolean i;
    /** The server client id. */
    public final String j;
    /** The hosted domain. */
    public final String k;
    public final ArrayList<d.j.a.b.c.e.e.c.a_2> l;
    /** The log session id. */
    public final String m;

    /** version is the options format; this stand-in keeps only one. */
    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
            boolean serverAuthRequested, boolean forceRefresh, String serverClientId, String hostedDomain,
            Map<Integer, d.j.a.b.c.e.e.c.a_2> extensions, String logSessionId) {
        e = scopes;
        f = account;
        g = idTokenRequested;
        h = serverAuthRequested;
        i = forceRefresh;
        j = serverClientId;
        k = hostedDomain;
        l = new ArrayList<>(extensions.values());
        m = logSessionId;
    }

    /** The extensions by type. */
    public static Map<Integer, d.j.a.b.c.e.e.c.a_2> C(List<d.j.a.b.c.e.e.c.a_2> extensions) {
        Map<Integer, d.j.a.b.c.e.e.c.a_2> map = new HashMap<>();
        for (d.j.a.b.c.e.e.c.a_2 extension : extensions) {
            map.put(extension.a, extension);
        }
        return map;
    }
}
