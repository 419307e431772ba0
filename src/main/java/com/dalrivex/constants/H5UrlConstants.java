/*
 * Builds the in-app web page addresses by joining a host from HttpConstants with a path under
 * /h5/. Most use the activity host, while INVITE_URL and SPECIAL_URL_SECONDARY use the share host.
 * Each value is computed once, when the class initialises, so a later change to those host fields
 * isn't reflected here.
 */
package com.dalrivex.constants;

/**
 * Addresses of the app's H5 pages, all on the activity host (so they follow its test/production
 * switch in HttpConstants).
 */
public class H5UrlConstants {
    /**
     * A shared prefix that ends in a slash, so each path is appended without one.
     */
    private static final String H5 = "https://" + HttpConstants.activityHost + "/h5/";

    /** Privacy policy. */
    public static final String c = H5 + "privacy";
    /** User agreement. */
    public static final String d = H5 + "agreement";
    public static final String LOGOFF_URL = H5 + "logoff";
    public static final String LIVE_USER_CARD = H5 + "live_user_card";
    public static final String h5PluginUrl = H5 + "plugin";
    /** Pages under these prefixes open with the special (full-screen) treatment. */
    public static final String SPECIAL_URL = H5 + "special/";
    /**
     * The same special path on the share host, giving a second prefix to match.
     */
    public static final String SPECIAL_URL_SECONDARY = "https://" + HttpConstants.shareHost + "/h5/special/";
    public static final String SIGN_CONTRACT_URL = H5 + "sign_contract";
    public static final String RULES_URL = H5 + "rules";
    public static final String MY_CARD_URL = H5 + "my_card";
    public static final String MINI_CARD_HELP = H5 + "mini_card_help";
    public static final String MEET_LIST_URL = H5 + "meet_list";
    public static final String MATCHMAKER_MANAGE_URL = H5 + "matchmaker_manage";
    public static final String JIAOYOU_INFO = H5 + "jiaoyou_info";
    public static final String INVITE_URL = "https://" + HttpConstants.shareHost + "/h5/invite";
    public static final String ANGEL_RULE = H5 + "angel_rule";
    public static final String ANCHOR_MANAGE_URL = H5 + "anchor_manage";
}
