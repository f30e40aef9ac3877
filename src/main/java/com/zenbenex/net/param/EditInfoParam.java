/*
 * Request parameters built from a caller-supplied token, a poster file and a nickname, each with a
 * getter and setter.
 */
package com.zenbenex.net.param;

import java.io.File;

/**
 * 编辑个人资料
 */

public class EditInfoParam {

    private String token;
    private File poster;
    private String nickname;

    public EditInfoParam(String token, File file, String nickname) {
        this.token = token;
        this.poster = file;
        this.nickname = nickname;
    }
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * getFile and setFile read and write the poster field, so the accessor names do not match the
     * field name.
     */
    public File getFile() {
        return poster;
    }

    public void setFile(File file) {
        this.poster = file;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
