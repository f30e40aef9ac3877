/*
 * Collects, as string constants, the relative paths of the server actions the app calls, mostly in
 * "module/action" form such as "login/index" or "order/pay", along with one key constant named
 * md5key. Network code refers to these names instead of repeating the literal paths, so changing a
 * path here changes it for every caller. The class holds only public static final fields and has
 * no behaviour.
 */
package com.zenbenex.net;

public class ActionKey {

    /**
     * Public like every path in this class, so any class can read it directly.
     */
    public static final String md5key = "YOUR_MD5_KEY";


    /**
     * 注册
     */
    public static final String RG = "login/register";
    /**
     * 登录
     */
    public static final String LOGIN = "login/index";
    /**
     * 手机验证码发送
     */
    public static final String SC = "login/verify";
    /**
     * 忘记密码
     */
    public static final String FORGETPW = "login/changepwd";

    /**
     * 首页
     */
    public static final String INDEX = "index/index";

    /**
     * 商家详情
     */
    public static final String STORE_DETAIL = "shop/detail";

    /**
     * 商户列表
     */
    public static final String SHOP_INDEX = "shop/index";

    /**
     * 验证登陆状态
     */
    public static final String IS_LOGIN = "user/checktoken";

    /**
     * 积分兑换
     */
    public static final String INTEGRAL = "index/integral";

    /**
     * 积分
     */
    public static final String INTEGRAL_INDEX = "integral/index";

    /**
     * The constants from here on have no descriptive comments; each value keeps the same
     * "module/action" form as the documented ones.
     */
    public static final String Getmember = "user/getmember";

    public static final String ORDERLIST = "order/list";

    public static final String CONTACTDEL = "user/contact-del";

    public static final String CarType = "index/car-type";

    public static final String COMMENT = "comment/add";

    public static final String UNBOND = "user/del-bank";

    public static final String EXCHANGE = "user/exchange";

    public static final String ORDERINFO = "order/info";
    public static final String BANK_LIST = "user/bank-list";
    public static final String CONTACT_LIST = "user/contact-list";
    public static final String CONTACTDEFAULT = "user/contact-default";
    
    public static final String DEFAULT_CAR = "user/default-car";
    
    public static final String EDIT_CONTACT = "user/contact-edit";
    public static final String EDITUSERINFO = "user/edit";
    
    public static final String USER_GROUP = "user/group";
    public static final String GET_BANK_NAME = "user/get-bank-name";
    public static final String INVITE_LINK = "user/invite-link";
    public static final String ADDCONTACT = "user/contact";
    
    
    /**
     * Unlike the action paths, this value points to a JSON file under a data folder rather than to
     * a module and action pair.
     */
    public static final String CAR_ENGINE = "car_data/datas.json";

    /***
     * 取消订单
     */
    public static final String ORDER_CANCEL = "order/cancel";

    /***
     * 选择优惠券
     */
    public static final String ORDER_COUPON = "order/choose-coupon";

    public static final String MSG_UNREAD = "index/get-message";
    /**
     * Differs from Recharge below only in letter case; it names a different path ("index/recharge"
     * rather than "user/recharge"), so the two constants cannot be swapped.
     */
    public static final String RECHARGE = "index/recharge";

    public static final String ORDER_DEL = "order/del";

    /**
     * 账单流水
     */
    public static final String USER_BILL = "user/bill";

    /**
     * 优惠券列表
     */
    public static final String Coupon = "user/coupon";


    /**
     * Shares its spelling, apart from case, with RECHARGE above but maps to the user module's
     * recharge action.
     */
    public static final String Recharge = "user/recharge";

    public static final String WithDraw = "user/withdraw";


    public static final String BONDBANK = "user/bond-bank";

    public static final String ADDCAR = "user/add-car";

    public static final String OrderPay = "order/pay";

    public static final String USERCARLIST = "user/carlist";

    public static final String EDIT_CAR = "user/edit-car";

    public static final String DEL = "user/del-car";

    /**
     * 获取城市
     */
    public static final String AREA_CITY = "index/area";

    /**
     * 获取城市的区域
     */
    public static final String AREA_AREAS = "index/city";

    /**
     * 获取车品牌
     */
    public static final String CARBRAND = "index/car-brand";

    /**
     * 获取车品牌型号
     */
    public static final String CARMODEL = "index/car-line";

    /**
     * 获取客服专员信息
     */
    public static final String Service = "index/sever";

    /**
     * 介绍
     */
    public static final String AboutUs = "index/abourt";

    public static final String ORDER_MAKE = "order/make";
    public static final String MESSAGE_LIST = "message/index";
    public static final String MESSAGE_READ = "message/read";
    /**
     * 查看评论
     */
    public static final String COMMENT_INDEX = "comment/index";

    /**
     * 查看消息详情
     */
    public static final String MessageDetail = "message-info";
}
