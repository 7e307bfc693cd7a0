/*
 * Holds the server endpoints as string constants, each built once from root when the class
 * initializes. Because the paths are appended with no separator, root must end in "/"; without it
 * the host and "Api" would run together. Changing the system property after URL has been loaded
 * does not change any constant, since the concatenation has already happened.
 */
package com.alvanix.dongbeinews.http;

/**
 * 接口地址。root is the server base ending in "/"; images are loaded as root + relative path and
 * every Api_* is root + "Api/<Ctrl>/<Action>" (callers append "?k=v&..." themselves).
 * The JVM system property dongbeinews.root, when set, points root at another server.
 */
public class URL {

    /**
     * System.getProperty returns the second argument when the property is absent. The value is
     * read only once during class initialization, so an override must be set before URL is first
     * used.
     */
    public static final String root = System.getProperty("dongbeinews.root", "http://news.example/");

    // 地区、栏目
    public static final String Api_Region_GetNameInfo = root + "Api/Region/GetNameInfo";
    /**
     * Each constant follows Api_<Ctrl>_<Action>, and its value is root + "Api/<Ctrl>/<Action>";
     * for example, this one is root + "Api/NewsPack/AppList".
     */
    public static final String Api_NewsPack_AppList = root + "Api/NewsPack/AppList";
    // 轮播图
    public static final String Api_InfoLb_AppGetList = root + "Api/InfoLb/AppGetList";
    public static final String Api_InfoLbZld_AppGetList = root + "Api/InfoLbZld/AppGetList";
    // 新闻、视频、直播
    public static final String Api_News_AppList = root + "Api/News/AppList";
    public static final String Api_TvList_AppGetTvList = root + "Api/TvList/AppGetTvList";
    public static final String Api_ZbDirect_AppGetDirect = root + "Api/ZbDirect/AppGetDirect";
    // 找领导
    public static final String Api_PalRelease_AppGetPalRelease = root + "Api/PalRelease/AppGetPalRelease";
    /**
     * Add actions sit beside their list or query counterparts under the same controller path. Only
     * the last segment differs.
     */
    public static final String Api_PalRelease_Add = root + "Api/PalRelease/Add";
    public static final String Api_PalPlate_AppGetPalPlate = root + "Api/PalPlate/AppGetPalPlate";
    // 会员
    public static final String Api_Member_UploadPictureA = root + "Api/Member/UploadPictureA";
    public static final String Api_Member_CheckLogin = root + "Api/Member/CheckLogin";
    public static final String Api_Member_MyInfo = root + "Api/Member/MyInfo";
    public static final String Api_Member_ExistTel = root + "Api/Member/ExistTel";
    public static final String Api_Member_GetYzm = root + "Api/Member/GetYzm";
    public static final String Api_Member_Reg = root + "Api/Member/Reg";
    public static final String Api_Member_ResetPwd = root + "Api/Member/ResetPwd";
    public static final String Api_Member_ChangePassword = root + "Api/Member/ChangePassword";
    // 收藏、点赞
    public static final String Api_CoreCollect_GetMyList = root + "Api/CoreCollect/GetMyList";
    public static final String Api_CoreCollect_Info = root + "Api/CoreCollect/Info";
    public static final String Api_CoreCollect_Add = root + "Api/CoreCollect/Add";
    public static final String Api_CoreSupport_Info = root + "Api/CoreSupport/Info";
    public static final String Api_CoreSupport_Add = root + "Api/CoreSupport/Add";
    // 评论、浏览记录
    public static final String Api_NewsComment_Add = root + "Api/NewsComment/Add";
    public static final String Api_DmLookLog_Add = root + "Api/DmLookLog/Add";
    public static final String Api_DmLookLog_AppGetDmLookLog = root + "Api/DmLookLog/AppGetDmLookLog";
    // 搜索
    public static final String Api_CoreSearch_AppMyList = root + "Api/CoreSearch/AppMyList";
    public static final String Api_CoreSearch_Add = root + "Api/CoreSearch/Add";
    public static final String Api_CoreSearch_Delete = root + "Api/CoreSearch/Delete";
    public static final String Api_CoreSearch_DeleteAll = root + "Api/CoreSearch/DeleteAll";
    /**
     * This uses the CoreSearchRec controller, a separate path from the CoreSearch history
     * endpoints above.
     */
    public static final String Api_CoreSearchRec_AppListc = root + "Api/CoreSearchRec/AppListc";
    // 商务合作页面
    public static final String Api_Web_SWHZ = root + "htmlWeb/swhz.html";
}
