/*
 * Request parameters for one page, with the int stored as a string, so page 3 becomes "3".
 */
package com.zenbenex.net.param;

/**
 *
 *    // 消息列表
 */
public class MessageParam extends MyTokenParam {
    private String page;

    public MessageParam(int page) {
        this.page = String.valueOf(page);
    }
}
