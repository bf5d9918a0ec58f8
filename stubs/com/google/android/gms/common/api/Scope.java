// Stand-in for Google Play services (absent here): an OAuth scope.
package com.google.android.gms.common.api;

public class Scope {
    public final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }
}
