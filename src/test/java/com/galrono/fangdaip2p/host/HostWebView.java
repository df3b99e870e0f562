/*
 * getProgress returns the package-visible progress field as it stands, so code in this package
 * sets the value a WebView reports, which starts at 0.
 */
package com.galrono.fangdaip2p.host;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView as the host drives it (registered in robolectric.properties): it reports the progress of the
 * page the host shows in it, where Robolectric's reports 0 whatever it shows.
 */
@Implements(WebView.class)
public class HostWebView extends ShadowWebView {
    int progress;

    @Implementation
    protected int getProgress() {
        return progress;
    }
}
