/*
 * Request parameters without a token, copying phone, password, repeated password, verification
 * code and invite code from the caller.
 */
package com.zenbenex.net.param;

/**
 *          //注册
 //phone : 手机号
 //password : 密码
 //repassword:重复密码
 //verify_code : 验证码
 //invite_code : 邀请码
 */
public class RegisterParam {
    private String invite_type;
    private String phone;
    private String password;
    private String repassword;
    private String verify_code;
    private String invite_code;

    public RegisterParam(String phone, String password, String repassword, String verify_code, String invite_code) {
        // invite_type is always "1", because no constructor argument or setter can change it.
        this.invite_type = "1";
        this.phone = phone;
        this.password = password;
        this.repassword = repassword;
        this.verify_code = verify_code;
        this.invite_code = invite_code;
    }
}
