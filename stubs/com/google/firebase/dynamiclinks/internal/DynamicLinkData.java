// Stand-in for the dynamic link data (com.google.firebase.dynamiclinks.internal.DynamicLinkData): holds the deep link.
package com.google.firebase.dynamiclinks.internal;

public class DynamicLinkData {

    public final String deepLink;

    public DynamicLinkData(String deepLink) {
        this.deepLink = deepLink;
    }
}
