// Stand-in for the sign-in scope (com.google.android.gms.common.api.Scope): a scope string.
package com.google.android.gms.common.api;

public class Scope {

    private final String scope;

    public Scope(String scope) {
        this.scope = scope;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Scope && ((Scope) other).scope.equals(scope);
    }

    @Override
    public int hashCode() {
        return scope.hashCode();
    }

    @Override
    public String toString() {
        return scope;
    }
}
