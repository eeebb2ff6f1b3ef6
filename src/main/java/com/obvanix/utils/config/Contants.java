/*
 * Holds shared constants for the SDK: Bundle and Intent keys, JSON body field names, account and
 * login type identifiers, result codes, dialog fragment tags, country codes and fragment type
 * numbers. Nested static classes group the third-party login result codes, fragment tags and
 * country codes. Every member is a compile-time constant String or int, so Java inlines the values
 * into the classes that use them. Changing a value therefore requires recompiling those users.
 * PayAccessImpl relies on KEY_PAY_PLUGIN_CONFING in init and on KEY_PAY_ITEM in doPay.
 */
package com.obvanix.utils.config;

/**
 * A holder with only static members. Callers refer to it statically and keep no instance state.
 */
public class Contants {
    public static final String EMAILKEY2 = "EMAIL_KEY_PLACEHOLDER";
    public static final String PHONEKEY2 = "PHONE_KEY_PLACEHOLDER";
    
    /**
     * Activation states 0, 1 and 2 are plain ints, so a comparison works only against these exact
     * values.
     */
    public static final int KEY_NO_NEED_ACTIVITE = 0;
    public static final int KEY_NEED_ACTIVITE = 1;
    public static final int KEY_NEED_REGISTER = 2;
    /**
     * Only the string values matter to readers and writers, not the constant names. For example,
     * KEY_ACTIVATION_FLAG is spelled "activity_flag" and KEY_ACTIVATION_ACCOUNTID is "accountid",
     * so any producer must use these exact strings.
     */
    public static final String KEY_ACCOUNT_ID = "account_id";
    public static final String KEY_ACCOUNT_TYPE = "account_type";
    public static final String KEY_ACCOUNT_PHONE = "account_phone";
    public static final String KEY_ACCOUNT_EMAIL = "account_email";
    public static final String KEY_ACCOUNT_NICKNAME = "nickname";
    public static final String KEY_CERTIFICATION_FLAG = "certification_flag";
    public static final String KEY_ACTIVATION_FLAG = "activity_flag";
    public static final String KEY_ACTIVATION_ACCOUNTID = "accountid";
    /**
     * One bind key per platform, each spelled "bind_" plus the platform name. KEY_BIND_NAVAER's
     * value is "bind_naver", so code matching on the string must use that spelling rather than the
     * constant's.
     */
    public static final String KEY_BIND_ACCOUNT = "bind_account";
    public static final String KEY_BIND_FB = "bind_fb";
    public static final String KEY_BIND_GOOGLE = "bind_google";
    public static final String KEY_BIND_WECHAT = "bind_wechat";
    public static final String KEY_BIND_GUEST_FLAG = "flag_guest";
    public static final String KEY_BIND_GUEST_TYPE = "bind_guest_type";
    public static final String KEY_BIND_LINE = "bind_line";
    public static final String KEY_BIND_WEIBO = "bind_weibo";
    public static final String KEY_BIND_QQ = "bind_qq";
    public static final String KEY_BIND_TWITTER = "bind_twitter";
    public static final String KEY_BIND_INS = "bind_ins";
    public static final String KEY_BIND_NAVAER = "bind_naver";
    public static final String KEY_BIND_VIKI = "bind_viki";
    public static final String KEY_BIND_VTC = "bind_vtc";
    public static final String KEY_ACCOUNT_BUNDLE = "account_bundle";
    public static final String KEY_GUEST_CONFIRM_TYPE = "guest_confirm_type";

    /** 账户接口类型*/
    public static final String KEY_ACC_TYPE_GP = "gp_acc_type"; // 谷歌账号
    /**
     * Like KEY_ACC_TYPE_GP above, each account-type identifier follows "<short code>_acc_type",
     * for example "fb_acc_type" or "li_acc_type" for LINE. A new type should keep that pattern and
     * a short code that no other entry uses.
     */
    public static final String KEY_ACC_TYPE_ACC = "acc_acc_type"; // 账号密码登录
    public static final String KEY_ACC_TYPE_FB = "fb_acc_type"; // facebook登录
    public static final String KEY_ACC_TYPE_WX = "wx_acc_type"; // 微信登录
    public static final String KEY_ACC_TYPE_GUEST = "guest_acc_type"; // 游客账号登录
    public static final String KEY_ACC_TYPE_EM = "em_acc_type"; // 邮箱
    public static final String KEY_ACC_TYPE_LINE = "li_acc_type"; // line
    public static final String KEY_ACC_TYPE_CU = "cu_acc_type"; // 账号中心
    public static final String KEY_ACC_TYPE_NAVER = "na_acc_type"; // naver
    public static final String KEY_ACC_TYPE_INS = "ins_acc_type"; // instagram
    public static final String KEY_ACC_TYPE_QQ = "qq_acc_type"; // qq
    public static final String KEY_ACC_TYPE_TW= "tw_acc_type"; // 推特
    public static final String KEY_ACC_TYPE_VIKI= "vk_acc_type"; // viki
    public static final String KEY_ACC_TYPE_VTC= "vtc_acc_type"; // vtc
    /**
     * Unlike the surrounding identifiers, this is a flag key and not an account type. It is kept
     * here because it is read alongside them.
     */
    public static final String KEY_NEED_SHOW_SWITCH = "switch_user_flag"; //mainfragment界面是否需要显示切换账号
    /**悬浮窗里面国际化登录的几个项目*/
    public static final String KEY_INTER_LOGIN_TYPE = "international_login";
    /**
     * The international login item codes run contiguously from 0 (auto login) to 11 (VTC). For
     * example, 7 means resetting the guest account, so a new item would take 12 to keep the values
     * unique.
     */
    public static final int KEY_INTER_AUTOLOGIN_TYPE = 0;
    public static final int KEY_INTER_GEUST_TYPE = 1;
    public static final int KEY_INTER_GOOGLE_TYPE = 2;
    public static final int KEY_INTER_FACEBOOK_TYPE = 3;
    public static final int KEY_INTER_TWITTER_TYPE = 4;
    public static final int KEY_INTER_LINE_TYPE = 5;
    public static final int KEY_INTER_NAVER_TYPE = 6;
    public static final int KEY_INTER_RESET_GUEST_TYPE = 7;
    public static final int KEY_INTER_VIKI_TYPE = 8;
    public static final int KEY_INTER_INS_TYPE = 9;
    public static final int KEY_INTER_WECHAT_TYPE = 10;
    public static final int KEY_INTER_VTC = 11;

    /** 登录接口类型*/
    // 普通登录
    public static final int NORMAL_LOGIN_TYPE = 0;
    // 自动登录
    public static final int AUTO_LOGIN_TYPE = 1;

    /**<登录返回的错误码 和 数据key>*/
    public static final String KEY_RET_CODE = "ret_code";
    /**
     * Keys for the parts of a login response: the code under "ret_code", a message under
     * "ret_msg", data under "ret_data" and "tn" as its own entry.
     */
    public static final String KEY_RET_TN = "tn";
    public static final String KEY_RET_MSG = "ret_msg";
    public static final String KEY_RET_DATA = "ret_data";

    /** json中对应字段的key */
    public static final String KEY_BODY_UUID = "uuid"; //设备ID
    /**
     * Field names used in JSON bodies. JSON keys are case-sensitive, so exact spellings such as
     * "openID" for KEY_BODY_OPENID and "code" for KEY_BODY_MOBILE_CODE must be kept.
     */
    public static final String KEY_BODY_GOODITEM = "gooditem"; //道具项目
    public static final String KEY_BODY_ACCOUNT = "account";
    public static final String KEY_BODY_ACTION = "action";
    public static final String KEY_BODY_PDSEQ = "pdseq"; //订单号
    public static final String KEY_BODY_NAME = "name";
    public static final String KEY_BODY_AMOUNT = "amount"; //订单总金额
    public static final String KEY_BODY_LANG = "lang"; //语言
    public static final String KEY_BODY_PDSIGN = "pdsign"; //新签名
    public static final String KEY_BODY_MOBILE = "mobile"; //手机号
    public static final String KEY_BODY_TAG = "tag";
    public static final String KEY_BODY_DEVICE = "device"; //设备号
    public static final String KEY_BODY_EMAIL = "email";
    public static final String KEY_BODY_TOKEN = "token";
    public static final String KEY_BODY_APPKEY = "appkey";
    public static final String KEY_BODY_SIGN = "sign";
    public static final String KEY_BODY_WAY = "way";
    /**
     * KEY_BODY_USER_ID has the same value as KEY_USER_ID ("userid"), and KEY_BODY_TOKEN has the
     * same value as KEY_TOKEN ("token"). Used in one container, either name reaches the same
     * entry.
     */
    public static final String KEY_BODY_USER_ID = "userid";
    public static final String KEY_BODY_PASSWORD = "password";
    public static final String KEY_BODY_OLD_PASSWORD = "oldpwd";
    public static final String KEY_BODY_NEW_PASSWORD = "newpwd";
    public static final String KEY_BODY_MOBILE_CODE = "code";
    public static final String KEY_BODY_RECEIPT = "receipt";
    public static final String KEY_BODY_OPENID = "openID";
    public static final String KEY_BODY_STONE = "stone";
    public static final String KEY_BODY_OPEN_NAME = "openname";
    public static final String KEY_BODY_CARD_USER = "card_user";
    public static final String KEY_BODY_CARD_CODE = "card_code";

    /** intent中的key定义*/
    public static final String KEY_BIND_EMAIL_STATUS = "status_email";
    public static final String KEY_BIND_PHONE_STATUS = "status_phone";
    /**
     * Identity number and identity type are separate fields, so a reader needs both keys to use an
     * identity entry.
     */
    public static final String KEY_BODY_IDNO = "idno"; //身份证号
    public static final String KEY_BODY_IDTYPE = "idtype"; //身份证类型
    public static final String KEY_PASSWORD = "login_password";
    public static final String KEY_LOGINTPE = "login_type";
    public static final String KEY_LOGIN_NAME = "login_name";
    public static final String KEY_OPEN_ID = "open_id";
    public static final String KEY_OPEN_TOKEN = "open_token";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_USER_ID = "userid";
    public static final String KEY_RECODE = "recode";
    public static final String KEY_GOODSDESCRIBE = "goodsDescribe";
    public static final String KEY_DIALOG_TYPE = "content_type"; //根据不同的参数，显示不同类型的dialog
    /**
     * PayAccessImpl.init reads a serialized PDPayPluginConfig under this key, so whatever fills
     * the init Bundle must use the same string. The login counterpart below follows the same
     * pattern with its own key.
     */
    public static final String KEY_PAY_PLUGIN_CONFING = "pdpaypluginconfig"; //支付的初始化参数
    public static final String KEY_LOGIN_PLUGIN_CONFING = "pdloginpluginconfig"; //登录的初始化参数
    public static final String KEY_PAY_PARAMS_EXTEND = "pdpayextendparams"; //支付的下单扩展参数
    public static final String KEY_TYPE = "type";

    /**
     * Goods attributes use camelCase strings ("goodsId", "goodsRegisterId"), unlike the lower-case
     * body keys above. Readers and writers must match that casing exactly.
     */
    public static final String KEY_GOODSID = "goodsId"; //商品ID
    public static final String KEY_GOODSNAME = "goodsName"; //商品名称
    public static final String KEY_GOODSPRICE = "goodsPrice"; //商品价格
    public static final String KEY_GOODSREGISTERID = "goodsRegisterId";  //商品注册ID
    public static final String KEY_GOODSNUMBER = "goodsNumber";     //商品数量
    public static final String KEY_GOODSICON = "goodsIcon";     //商品图标
    public static final String KEY_BODY_CALLBACKINFO = "callbackInfo"; //支付回调信息
    public static final String KEY_BODY_CUSTOMPARAM = "customParam"; //支付回调扩展信息
    public static final String KEY_CHANNEL_ID = "channel";   //渠道id
    public static final String KEY_ID = "id";
    /**
     * "orderid" and "orderId" differ only in case, and string keys are case-sensitive, so they
     * name two separate entries.
     */
    public static final String KEY_BODY_ORDER_ID = "orderid";     //订单号
    public static final String KEY_ORDERID = "orderId";     //订单号
    /**
     * doPay reads a serialized PDPayItem under this key and uses its goods register id as the
     * Google sku.
     */
    public static final String KEY_PAY_ITEM = "pdpayItem";
    public static final String KEY_ACTION_QRLOGIN = "qrlogin";
    public static final String KEY_ACTION_CONFIRM = "qrconfirm";
    public static final String KEY_MILLSEC = "millsec";

    /**
     * Name used for the SDK's folder; any code that builds paths from it gets this exact string.
     */
    public static final String SDK_FLODER_NAME = "pdsdk";

    //1强验证 2弱验证
    public static final String STRONG_CERTIFICATION_TYPE = "1";
    /**
     * Certification types are kept as the strings "1" and "2", not ints, so a comparison must use
     * String equality against these values.
     */
    public static final String WEAK_CERTIFICATION_TYPE = "2";

    //第三方登录的code
    public static class ThirdLoginCode {
        /**
         * Success is 0 and every other code is non-zero, so a check for any failure can test for a
         * value other than OK.
         */
        public static final int FAILED = 1;
        public static final int OK = 0;
        public static final int CACNEL = 2;
        public static final int FAILED_DEVICE_FORBIDDEN = 3;
    }

    public static class PDDialogFragmentTag {
        /**
         * Each tag is a fixed string matching the name of the fragment it labels. Looking up a
         * fragment by tag needs the same string that was used when it was added.
         */
        public static final String DIALOG_FRAGMENT_TYPE_ACTIVATION = "PDActivationFragment";
        public static final String DIALOG_FRAGMENT_TYPE_LOGIN = "PDSDKLoginFragment";
        public static final String DIALOG_FRAGMENT_TYPE_LOGIN_SPINNER = "PDSDKLoginFragmentSpinner";
        public static final String DIALOG_FRAGMENT_TYPE_AUTO_LOGIN = "PDSDKAutoLoginFragment";
        public static final String DIALOG_FRAGMENT_TYPE_USER_CENTER = "PDSDKUserCenterFragment";
        public static final String DIALOG_FRAGMENT_TYPE_BINDGUEST = "PDSDKBindGuestFragment";
        public static final String DIALOG_FRAGMENT_TYPE_REGISTER = "PDSDKRegistFragment";
        public static final String DIALOG_FRAGMENT_TYPE_REGISTER_PHONE = "PDSDKRegisterByPhoneFragment";
        public static final String DIALOG_FRAGMENT_TYPE_REGISTER_EMAIL = "PDSDKRegisterByEmailFragment";
        public static final String DIALOG_FRAGMENT_TYPE_RETRIEVE = "PDSDKRetrievePasswordFragment";
        public static final String DIALOG_FRAGMENT_TYPE_CERTIFICATION = "PDSDKCertificationFragment";
        public static final String DIALOG_FRAGMENT_TYPE_CHANGE_PASSWORD = "PDSDKChangePasswordFragment";
        public static final String DIALOG_FRAGMENT_TYPE_TEMPORARY_LOGIN = "PDSDKLookTemporaryAccount";
        public static final String DIALOG_FRAGMENT_TYPE_PAY_MAIN = "PDSDKPayMainFragment";
        public static final String DIALOG_FRAGMENT_TYPE_WX_RELOGIN = "PDSDKWechatReLoginFragment";
        public static final String DIALOG_FRAGMENT_TYPE_QRCODELOGIN = "PDSDKQrcodeLoginFragment";
        public static final String DIALOG_FRAGMENT_TYPE_INTERNATIONAL_LOGIN = "PDSDKInternationalLoginFragment";
        public static final String DIALOG_FRAGMENT_TYPE_GUESTCONFIRM = "PDSDKGuestConfirmFragment";
        public static final String DIALOG_FRAGMENT_TYPE_USERCONFIRM = "PDSDKUserConfirmFragment";
        public static final String DIALOG_FRAGMENT_TYPE_UNBINDGUEST = "PDSDKUnbindGuestFragment";
        public static final String DIALOG_FRAGMENT_TYPE_MAIN = "PDSDKMainFragment";
    }

    public static class CountryCode {
        /**
         * Lower-case two-letter codes, where ASIA is "as". Comparisons against them are
         * case-sensitive unless callers normalise the input first.
         */
        public static final String JP = "jp";
        public static final String ASIA = "as";
        public static final String Taiwan = "tw";
        public static final String US = "us";
        public static final String Thailand = "th";
        public static final String Korea = "kr";
    }

    // 激活
    public static final int FRAGMENT_TYPE_ACTIVATION = 1013;
    // 主活动
    public static final int FRAGMENT_TYPE_MAIN = 1000;
    // 登录
    public static final int FRAGMENT_TYPE_LOGIN = 1001;
    // 自动登录
    public static final int FRAGMENT_TYPE_AUTO_LOGIN = 1002;
    // 用户中心
    public static final int FRAGMENT_TYPE_USER_CENTER = 1003;
    // 绑定手机
    public static final int FRAGMENT_TYPE_BIND_PHONE = 1004;
    // 绑定邮箱
    public static final int FRAGMENT_TYPE_BIND_EMAIL = 1005;
    // 注册手机
    public static final int FRAGMENT_TYPE_REGISTER_PHONE = 1006;
    // 注册邮箱
    public static final int FRAGMENT_TYPE_REGISTER_EMAIL = 1007;
    // 忘记密码
    public static final int FRAGMENT_TYPE_RETRIEVE_PASSWORD = 1008;
    // 通过邮箱忘记密码
    public static final int FRAGMENT_TYPE_RETRIEVE_PASSWORD_EMAIL = 1009;
    // 微信登录
    public static final int FRAGMENT_TYPE_WX_LOGIN = 1010;
    // 支付
    public static final int FRAGMENT_TYPE_PAY_MAIN = 1010;

    // 二维码登录
    public static final int FRAGMENT_TYPE_QRCODE_LOGIN = 1011;
    // 渠道spinner登录
    public static final int FRAGMENT_TYPE_LOGIN_SPINNER = 1011;
    // 实名
    public static final int FRAGMENT_TYPE_CERTIFICATION = 1012;
    //游客绑定登录
    public static final int FRAGMENT_TYPE_BIND_GUEST_LOGIN = 1012;
    //国际化游客账号绑定后的界面
    public static final int FRAGMENT_TYPE_INTER_LOGIN = 1013;
    //国际化游客账号解除绑定后的界面
    public static final int FRAGMENT_TYPE_UNBIND_GUEST_LOGIN = 1014;
}
