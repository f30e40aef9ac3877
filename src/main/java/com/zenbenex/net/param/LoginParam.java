package com.zenbenex.net.param;

/**
 * 登录：密码登录时 verify_code 为空，验证码登录时 password 为空
 * phone : 手机号
 * password : 密码(MD5)
 * verify_code : 验证码
 */
public class LoginParam {
    private String phone;
    private String password;
    private String verify_code;

    public LoginParam(String phone, String password, String verify_code) {
        this.phone = phone;
        this.password = password;
        this.verify_code = verify_code;
    }
}
