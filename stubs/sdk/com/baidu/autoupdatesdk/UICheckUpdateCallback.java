// Stand-in for Baidu's auto-update SDK (not served by any registry): the update check's answers.
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
    void onNoUpdateFound();

    void onCheckComplete();
}
