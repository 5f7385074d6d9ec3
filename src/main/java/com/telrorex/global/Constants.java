/*
 * Holds fixed strings and numbers for the app: the server base address, relative endpoint paths
 * for the JSON and agent APIs, shared-preference file and key names, an intent-extra key, and
 * database and image-cache settings. It has no state and no logic. The endpoint paths have no
 * leading slash, while the base ends with one.
 */
package com.telrorex.global;

public class Constants {

    /**
     * base url
     */
    public static final String APP_API_BASE = "https://www.shop.example/";
    /**
     * Holds the same value as APP_API_BASE, so using either one gives the same address.
     */
    public static final String APP_API_BASE2 = "https://www.shop.example/";
    /**
     * share mobile url
     */
    public static final String API_SHARE_MOBILE = "mobile/index.html";
    /**SHARED_PREFERENCES*/
    public static final String SHARED_PREFERENCES_FILE_NAME = "helen_sp_file";
    /**
     * The three auth keys and the login-model key all begin with the preference file's name. A key
     * only has to be unique inside that file, but renaming one leaves values saved under the old
     * key unreachable under the new one.
     */
    public static final String SHARED_PREFERENCES_KEY_AUTH_KEY_STORAGE = "helen_sp_file_auth_key";
    public static final String SHARED_PREFERENCES_KEY_AUTH_KEY_NAME = "helen_sp_file_name";
    public static final String SHARED_PREFERENCES_KEY_AUTH_KEY_ACCOUNT = "helen_sp_file_account";
    public static final String SHARED_PREFERENCES_KEY_LOGIN_MODEL = "helen_sp_file_LOGIN_ENTITY";
    /**
     * Used as an intent extra name: the push receiver passes false under it when it opens the
     * login screen.
     */
    public static final String TRANSMISSION_CONTENT_KEY = "helentransmission_content";
    /**
     * db
     */
    public static final String APP_PREF = "helen";
    /**
     * Database file name and schema version. Changing the name makes code that opens it start from
     * a different file, and existing data stays in the old one.
     */
    public static final String DB_NAME = "helen_info.db";
    public static final int APP_DB_VERSION = 1;
    /**
     * Begins with a slash, so it can be appended straight to a directory path without adding a
     * separator.
     */
    public static final String GLIDE_CARCH_DIR = "/helen";

    /**
     * json api
     */
    public static final String API_JSONAPI_INDEX = "api/jsonapi/index";
    /**
     * Each path is relative and has no leading slash. Joined to a base that ends in a slash, such
     * as the base plus api/jsonapi/register, it gives exactly one separator between host and path.
     */
    public static final String API_JSONAPI_REGISTER = "api/jsonapi/register";
    public static final String API_JSONAPI_SMS_CODE = "api/jsonapi/getcode";
    public static final String API_JSONAPI_LOGIN = "api/jsonapi/login";
    public static final String API_JSONAPI_RECOVERYCLASSLIST = "api/jsonapi/recoveryclasslist";
    public static final String API_JSONAPI_ADDCLOTHES = "api/jsonapi/addclothes";
    public static final String API_JSONAPI_ADDELECTRONIC = "api/jsonapi/addelectronic";
    public static final String API_JSONAPI_ADDBOOK = "api/jsonapi/addbook";
    public static final String API_JSONAPI_ADDFURNITURE = "api/jsonapi/addfurniture";
    public static final String API_JSONAPI_ADDWASTE = "api/jsonapi/addwaste";
    public static final String API_JSONAPI_ADDRESSLIST = "api/jsonapi/addresslist";
    public static final String API_JSONAPI_DELETEADDRESS = "api/jsonapi/deleteaddress";
    public static final String API_JSONAPI_SETDEFAULT = "api/jsonapi/setdefault";
    public static final String API_JSONAPI_UPDATEADDRESS = "api/jsonapi/updateaddress";
    public static final String API_JSONAPI_ADDADDRESS = "api/jsonapi/addaddress";
    public static final String API_JSONAPI_DONATIONLIST = "api/jsonapi/donationlist";
    /**
     * Casing differs from entry to entry (helpList, addresslist, RecoveryList, MyUser), so copy a
     * route's spelling exactly rather than normalising it when you add or edit one.
     */
    public static final String API_JSONAPI_HELPLIST = "api/jsonapi/helpList";
    public static final String API_JSONAPI_HELP= "api/jsonapi/help";
    public static final String API_JSONAPI_MONEYLIST = "api/jsonapi/moneylist";
    public static final String API_JSONAPI_MONEYDETAIL = "api/jsonapi/moneyDetail";
    public static final String API_JSONAPI_TAKECASH = "api/jsonapi/takecash";
    public static final String API_JSONAPI_USERDONATE = "api/jsonapi/userdonate";
    public static final String API_JSONAPI_CARLIST = "api/jsonapi/carlist";
    public static final String API_JSONAPI_DELETECAR = "api/jsonapi/deletecar";
    public static final String API_JSONAPI_UPDATECARCOUNT = "api/jsonapi/updatecarcount";
    public static final String API_JSONAPI_SETCAR = "api/jsonapi/setcar";
    public static final String API_JSONAPI_DELETEMESSAGE = "api/jsonapi/deletemessage";
    public static final String API_JSONAPI_ORDER_DETAIL = "api/jsonapi/orderdetail";
    public static final String API_JSONAPI_ORDER_LIST = "api/jsonapi/orderlist";
    public static final String API_JSONAPI_CREATEORDER = "api/jsonapi/createorder";
    public static final String API_JSONAPI_MESSAGELIST = "api/jsonapi/messagelist";
    public static final String API_JSONAPI_UPDATEINFO = "api/jsonapi/updateinfo";
    public static final String API_JSONAPI_UPDATEPWD = "api/jsonapi/updatepwd";
    public static final String API_JSONAPI_SHARE = "api/jsonapi/share";
    public static final String API_JSONAPI_RECHARGE = "api/jsonapi/recharge";
    public static final String API_JSONAPI_COMMENTLIST = "api/jsonapi/commentlist";
    public static final String API_JSONAPI_PAYORDER = "api/jsonapi/payorder";
    public static final String API_JSONAPI_RECOVERYLIST = "api/jsonapi/RecoveryList";
    public static final String API_JSONAPI_UPDATEIMG = "api/jsonapi/updateimg";
    public static final String API_JSONAPI_NOTES = "api/jsonapi/notes";
    public static final String API_JSONAPI_PRODUCTLIST = "api/jsonapi/productlist";
    public static final String API_JSONAPI_PRODUCTDETAIL = "api/jsonapi/productdetail";
    public static final String API_JSONAPI_DISCOUNTLIST = "api/jsonapi/discountlist";
    public static final String API_JSONAPI_PRODUCTCOMMENT = "api/jsonapi/productcomment";
    public static final String API_JSONAPI_RECOVERYDETAIL = "api/jsonapi/RecoveryDetail";
    public static final String API_JSONAPI_REFRESHMONEY = "api/jsonapi/RefreshMoney";
    public static final String API_JSONAPI_MY_USER = "api/jsonapi/MyUser";
    public static final String API_JSONAPI_ARTICLE_LIST = "api/jsonapi/ArticleList";
    public static final String API_JSONAPI_CONFIRMORDER = "api/jsonapi/ConfirmOrder";
    public static final String API_JSONAPI_CLOSEORDER = "api/jsonapi/CloseOrder";
    public static final String API_JSONAPI_QUESTION_LIST = "api/jsonapi/QuestionList";
    public static final String API_JSONAPI_PAY_CAR = "api/jsonapi/PayCar";
    public static final String API_JSONAPI_TAKE_DIBS = "api/jsonapi/TakeDibs";
    public static final String API_JSONAPI_PAO_CAR = "api/jsonapi/PaoCar";
    public static final String API_JSONAPI_BINDPHONE = "api/jsonapi/BindPhone";
    public static final String API_JSONAPI_PRODUCTSPEC = "api/jsonapi/ProductSpec";
    public static final String API_JSONAPI_SELECTSPEC = "api/jsonapi/selectSpec";
    public static final String API_JSONAPI_MY_USER_SUM = "api/jsonapi/MyUserSum";
    public static final String API_JSONAPI_CAR_MONEY_LIST = "api/jsonapi/CarMoneyList";
    public static final String API_JSONAPI_SHOW_TABLE_LIST = "api/jsonapi/ShowTableList";
    public static final String API_JSONAPI_DIBS = "api/jsonapi/Dibs";
    public static final String API_JSONAPI_DIBS_LIST = "api/jsonapi/DibsList";
    public static final String API_JSONAPI_MY_CAR_LIST = "api/jsonapi/MyCarList";
    public static final String API_JSONAPI_GET_SHARE_URL = "api/jsonapi/GetShareUrl";
    public static final String API_JSONAPI_SIGN_IN_LIST = "api/jsonapi/SignInList";
    public static final String API_JSONAPI_SIGN_IN = "api/jsonapi/SignIn";
    public static final String API_JSONAPI_MY_CAR_LIST_USER = "api/jsonapi/MyCarListUser";
    /**
     * Unlike its neighbours, this is a complete address rather than a path relative to the base.
     * It ends in ?id=, so the article id goes directly after it: for id 42 the string ends in
     * ArticleDetail?id=42.
     */
    public static final String API_JSONAPI_MANAGE_ARTICLE_DETAIL = "http://www.shop.example/manage/ArticleDetail?id=";
    /**
     * A relative path outside api/jsonapi that also ends in ?id=, so the notice id is appended
     * directly, for example home/NoticeDetail?id=7.
     */
    public static final String HOME_NOTICEDETAIL = "home/NoticeDetail?id=";
    public static final String API_JSONAPI_DELETEORDER = "api/jsonapi/DeleteOrder";
    public static final String API_JSONAPI_COMMENTDETAIL = "api/jsonapi/CommentDetail";
    public static final String API_JSONAPI_USERSTATISTICS = "api/jsonapi/UserStatistics";

    /**agent api*/
    public static final String AGENTADDRESSLIST = "api/AgentApi/AgentAddressList";
    /**
     * Agent endpoints sit under the api/AgentApi segment instead of api/jsonapi. UPDATEIMG here is
     * a different route from API_JSONAPI_UPDATEIMG, even though the names look alike.
     */
    public static final String SAVEAGENTADDRESS = "api/AgentApi/SaveAgentAddress";
    public static final String DELETEAGENTADDRESS = "api/AgentApi/DeleteAgentAddress";
    public static final String SETDEFAULTAGENTADDRESS = "api/AgentApi/SetDefaultAgentAddress";
    public static final String APPLYAGENT = "api/AgentApi/ApplyAgent";
    public static final String AGENTCITYLIST = "api/AgentApi/AgentCityList";
    public static final String UPDATEIMG = "api/AgentApi/UpdateImg";
    public static final String ISAPPAGENT = "api/AgentApi/IsApplyAgent";

}
