/*
 * Request body for a password reset. The constructor sets phone, verify_code, password and
 * repassword once; there are no getters or setters.
 */
package com.zenbenex.net.param;

/**
 * 修改密码
 * phone : 手机号
 * verify_code : 验证码
 * password : 密码
 * repassword : 重复密码
 */
public class ForgetPwdParam {
    private String phone;
    private String verify_code;
    private String password;
    private String repassword;

    public ForgetPwdParam(String phone, String verify_code, String password, String repassword) {
        this.phone = phone;
        this.verify_code = verify_code;
        this.password = password;
        this.repassword = repassword;
    }
}
