package com.zenbenex.net.param;

/**
 *        // 充值列表
 //type : 0 -- 全部 1 -- 钻石会员 2 -- 普通会员 4 -- 金牌理赔员
 */


public class RechargeParam extends MyTokenParam {
    private String type;

    public RechargeParam(String type) {
        this.type = type;
    }
}
