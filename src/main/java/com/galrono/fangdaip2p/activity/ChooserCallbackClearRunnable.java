/*
 * Releases any pending file-chooser callbacks on the web view screen by answering each with null,
 * then dropping both references so neither can be answered twice.
 */
package com.galrono.fangdaip2p.activity;

class ChooserCallbackClearRunnable implements Runnable {
    final CommonWebViewActivity activity;

    ChooserCallbackClearRunnable(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.uploadCallback != null) {
            // Exceptions from onReceiveValue are swallowed so the reference is still nulled and
            // the second callback still gets cleared.
            try {
                activity.uploadCallback.onReceiveValue(null);
            } catch (Exception ignored) { }
            activity.uploadCallback = null;
        }

        if (activity.filePathCallback != null) {
            try {
                activity.filePathCallback.onReceiveValue(null);
            } catch (Exception ignored) { }
            activity.filePathCallback = null;
        }
    }
}
