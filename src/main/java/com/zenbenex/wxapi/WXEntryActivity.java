/*
 * Activity with no members of its own; all behaviour comes from WXCallbackActivity.
 */
package com.zenbenex.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
