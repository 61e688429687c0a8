/*
 * Holds the SDK's shared constants: the shared-preference table and key names, the WebView bridge
 * name, title and color defaults, ad page links and permission lists. Final constants sit beside
 * mutable public statics (toolbar colors and title, OAIDs, app ID and secret, dark mode flag, ad
 * links) that any class can reassign at runtime, so these act as process-wide state.
 */
package com.elririo.sdklibrary.constants;

import android.Manifest;

import com.elririo.sdklibrary.R;

public class Constants {

    /**
     * Resolved from the generated R class, so this is a drawable resource id, not an image.
     */
    public static final int XQ_PAGE_BACK_IMAGE = R.mipmap.icon_return_clicked;

    public static final String XIQU_PACK = "xiqu";

    /** 存储数据的sp */
    public static final String SHARED_PREFERENCES_NAME_OF_XQ = "xiqu_sp_config_table";
    /**
     * Keys used inside the preference table named by SHARED_PREFERENCES_NAME_OF_XQ.
     */
    public static final String SP_XQ_APP_ID = "xq_app_id";
    public static final String SP_XQ_APP_AD_ID = "xq_app_adId";
    public static final String SP_XQ_APP_SECRET = "xq_app_secret";
    public static final String SP_XQ_OAID = "xq_app_oaid";
    public static final String SP_XQ_MSA_OAID = "xq_msa_oaid";
    public static final String SP_XQ_APP_SIGN = "xq_app_sign";
    public static final String SP_XQ_DARK_ACTION_BAR ="xq_dark_action_bar";

    // webView
    public static final String WEB_INTERFACE_NAME = "android";

    public static final String SP_XQ_TOOL_BAR_COLOR = "toolbar_color";
    public static final String SP_XQ_TOOL_BAR_TITLE_COLOR = "toolbar_title_color";
    public static final String XQ_HOME_TITLE = "乐游";
    public static final String XQ_PAGE_TITLE_COLOR = "#ffffff";
    public static final String XQ_PAGE_ACTION_COLOR = "#FF4081";
    public static final String SP_XQ_WEB_PAGE_FIRST_TITLE = "web_page_first_title"; // 网页第一个title
    public static String XQToolBGColor;
    public static String XQToolTitleColor;
    /**
     * Title text size as a float, 17f by default, and reassignable.
     */
    public static float XW_HOME_TITLE_SIZE = 17f;
    public static String XQToolTitle;
    public static String XQOAID;
    public static boolean DARK_MODE = false;
    public static String XQMSAOAID;

    public static String XQAppID;
    public static String XQAppSecret;

    /**
     * Starts equal to DEFAULT_XQ_LIST_LINK; both links end with "?" so query parameters can be
     * appended directly.
     */
    public static String XQAdListLink = "https://h5.adportal.example/try/try_list_plus.aspx?";
    public static String XQAdDetailLink = "https://h5.adportal.example/try/try_cpl_plus.aspx?";

    public static final String SP_XQAD_H5_LIST_LINK = "xq_ad_h5_list_link";
    public static final String SP_XQAD_H5_DETAIL_LINK = "xq_ad_h5_detail_link";

    /**
     * The DEFAULT_ links are final, while XQAdListLink and XQAdDetailLink above can be reassigned.
     */
    public static final String DEFAULT_XQ_LIST_LINK = "https://h5.adportal.example/try/try_list_plus.aspx?";
    public static final String DEFAULT_XQ_DETAIL_LINK = "https://h5.adportal.example/try/try_cpl_plus.aspx?";

    // 申请权限
    public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Storage-only subset of PERMISSIONS, without READ_PHONE_STATE.
     */
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * 手机类型
     */
    public static final String PHONE_TYPE = "2";

}
