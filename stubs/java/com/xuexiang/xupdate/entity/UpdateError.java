// Stand-in for XUpdate (com.xuexiang.xupdate): why an update check ended without an update.
// Codes: 2000 request failed, 2001 not on Wi-Fi (isWifiOnly), 2004 no new version, 2005 empty response,
// 2006 parse failure, 2007 version ignored by the user, 3001 the screen to prompt on is gone,
// 4000 download could not start.
package com.xuexiang.xupdate.entity;

public class UpdateError {
    public static final int CHECK_NET_REQUEST = 2000;
    public static final int CHECK_NO_WIFI = 2001;
    public static final int CHECK_NO_NEW_VERSION = 2004;
    public static final int CHECK_JSON_EMPTY = 2005;
    public static final int CHECK_PARSE = 2006;
    public static final int CHECK_IGNORED_VERSION = 2007;
    public static final int PROMPT_ACTIVITY_DESTROY = 3001;
    public static final int DOWNLOAD_FAILED = 4000;

    private final int code;
    private final String detailMsg;

    public UpdateError(int code, String detailMsg) {
        this.code = code;
        this.detailMsg = detailMsg;
    }

    public int getCode() {
        return code;
    }

    public String getDetailMsg() {
        return detailMsg != null ? detailMsg : message();
    }

    private String message() {
        switch (code) {
            case CHECK_NET_REQUEST:
                return "查询更新失败";
            case CHECK_NO_WIFI:
                return "没有连接Wi-Fi，不检查更新";
            case CHECK_NO_NEW_VERSION:
                return "已经是最新版本啦~";
            case CHECK_JSON_EMPTY:
                return "查询更新失败：返回为空";
            case CHECK_PARSE:
                return "查询更新失败：解析出错";
            case CHECK_IGNORED_VERSION:
                return "已忽略该版本";
            case PROMPT_ACTIVITY_DESTROY:
                return "界面已关闭，无法提示更新";
            default:
                return "下载失败";
        }
    }

    @Override
    public String toString() {
        return detailMsg == null ? message() : message() + "：" + detailMsg;
    }
}
