package com.alvanix.dongbeinews.widget;

/**
 * 分享内容
 */
public class ShareContent {
    //标题
    public String UMengTitle;
    //地址
    public String UmengURL;
    //图片地址
    public String UMengIMG;
    //描述
    public String UMengContent;
}
