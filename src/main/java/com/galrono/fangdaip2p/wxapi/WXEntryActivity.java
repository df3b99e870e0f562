/*
 * Inherits all of Umeng's WXCallbackActivity behavior and adds nothing.
 */
package com.galrono.fangdaip2p.wxapi;

import com.umeng.socialize.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
