// Stand-in for the custom-tab colour scheme builder
// (androidx.browser.customtabs.CustomTabColorSchemeParams.Builder): holds the toolbar colour.
package androidx.browser.customtabs;

public class CustomTabColorSchemeParams {

    public static class Builder {

        public Integer mToolbarColor;
    }
}
