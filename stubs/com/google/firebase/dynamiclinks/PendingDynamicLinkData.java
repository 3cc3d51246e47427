// Stand-in for the pending dynamic link (com.google.firebase.dynamiclinks.PendingDynamicLinkData): holds the link data.
package com.google.firebase.dynamiclinks;

public class PendingDynamicLinkData {

    public final com.google.firebase.dynamiclinks.internal.DynamicLinkData dynamicLinkData;

    public PendingDynamicLinkData(com.google.firebase.dynamiclinks.internal.DynamicLinkData data) {
        dynamicLinkData = data;
    }
}
