// Stand-in for a sign-in options extension (com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable): holds its type.
package com.google.android.gms.auth.api.signin.internal;

public class GoogleSignInOptionsExtensionParcelable {

    public final int type;

    public GoogleSignInOptionsExtensionParcelable(int type) {
        this.type = type;
    }
}
