/*
 * Shows a news page in an X5WebView with a bar for comments, like, favourite and share, keyed by
 * the LOOK_ID and LOOK_TYPE extras. When the stored member code is non-empty, onCreate logs a view
 * record, asks the server whether the item is already favourited and liked, and wires the comment
 * dialog, favourite toggle and press-to-like; otherwise those controls only prompt to log in. Each
 * server answer's isNowType flag sets the icons and the isLike field. Holding the like icon runs a
 * scheduled executor that posts to a main-thread handler every 200 ms to launch the burst
 * animation, and stopLikeBurst has to end it.
 */
package com.alvanix.dongbeinews.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvanix.dongbeinews.R;
import com.alvanix.dongbeinews.base.BaseActivity;
import com.alvanix.dongbeinews.base.ProjectApplication;
import com.alvanix.dongbeinews.http.OkHttpHelper;
import com.alvanix.dongbeinews.http.SpotsCallBack;
import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.MessageBean;
import com.alvanix.dongbeinews.utils.AppManager;
import com.alvanix.dongbeinews.utils.MyLog;
import com.alvanix.dongbeinews.widget.BitmapProviderFactory;
import com.alvanix.dongbeinews.widget.ButtonUtils;
import com.alvanix.dongbeinews.widget.KeyMapDailog;
import com.alvanix.dongbeinews.widget.ToolBar;
import com.alvanix.dongbeinews.widget.X5WebView;
import com.squareup.okhttp.Response;
import com.sum.slike.SuperLikeLayout;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_web_news)
public class WebNewsActivity extends BaseActivity {
    private String TAG = "WebNewsActivity";
    private X5WebView mWebView;
    private Context mContext;
    private Activity mActivity;
    private String url;
    /**
     * The item id, sent as LOOK_ID, COLLECT_NR_ID, SUPPORT_NR_ID or NEWS_ID depending on the
     * request.
     */
    private String LOOK_ID;
    private String LOOK_TYPE;
    /**
     * 0 lets the comment dialog open and any other value shows a toast instead; getInt returns 0
     * when the key is absent, so comments stay open by default.
     */
    private int NEWS_COMMENT_IS;
    @ViewInject(R.id.toolbar)
    private ToolBar mToolbar;
    @ViewInject(R.id.tv_pinglun)
    private TextView tv_pinglun;
    @ViewInject(R.id.iv_dianzan)
    private ImageView iv_dianzan;
    @ViewInject(R.id.iv_share)
    private ImageView iv_share;
    @ViewInject(R.id.iv_soucang)
    private ImageView iv_soucang;
    @ViewInject(R.id.iv_pinglun)
    private ImageView iv_pinglun;
    @ViewInject(R.id.super_like_layout)
    private SuperLikeLayout superLikeLayout;


    /**
     * Null whenever no burst is running; startLikeBurst sets it and stopLikeBurst shuts it down
     * and clears it.
     */
    private ScheduledExecutorService scheduledExecutor;
    /**
     * 在按下位置播放点赞动画
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            superLikeLayout.launch(imgX, imgY);
        }
    };

    /**
     * Written by the touch listener on every event and read by the handler on every tick, so the
     * burst follows the most recent touch position.
     */
    int imgX = 0;
    int imgY = 0;
    /**
     * Mirrors the server's like state from httpIsZan and httpZanAdd; it is false until the first
     * answer arrives, and it decides whether a press starts the animation.
     */
    boolean isLike = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        AppManager.getInstance().addActivity(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        /**
         * 获取传递数据
         */
        Bundle extras = getIntent().getExtras();
        url = extras.getString("url");
        LOOK_ID = extras.getString("LOOK_ID");
        LOOK_TYPE = extras.getString("LOOK_TYPE");
        NEWS_COMMENT_IS = extras.getInt("NEWS_COMMENT_IS");
        MyLog.i(TAG, "接收地址:" + url);
        mToolbar.setRightImageVisibility(View.VISIBLE);
        mWebView = (X5WebView) findViewById(R.id.web_filechooser);
        // The share icon is handed to the web view here, whereas WebActivity passes null.
        mWebView.setWebView(mContext, mToolbar, iv_share);
        mWebView.loadUrl(url);
        mToolbar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(R.id.iv_left)) {
                    return;
                }
                finish();
            }
        });
        /**
         * 获取是否登录
         */
        if (!(ProjectApplication.getInstance().getPertsonal().getMEMBER_CODE().isEmpty())) {
            /**
             * 添加记录
             */
            httpRecord();
            /**
             * 是否收藏
             */
            httpIsSC();
            /**
             * 是否点赞
             */
            httpIsZan();
            /**
             * 评论
             */
            KeyMapDailog dialog = new KeyMapDailog("请输入评论内容", new KeyMapDailog.SendListener() {
                @Override
                public void sendComment(String s) {
                    MyLog.i(TAG, "准备发布的内容：" + s);
                    httpPingLunAdd(s);
                }
            });
            tv_pinglun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NEWS_COMMENT_IS == 0) {
                        dialog.show(getSupportFragmentManager(), "");
                    } else {
                        Toast.makeText(mContext, "评论已关闭", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            iv_soucang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    httpSCAdd();
                }
            });
            superLikeLayout.setProvider(BitmapProviderFactory.getHDProvider(mContext));
            iv_dianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            iv_dianzan.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    imgX = (int) event.getRawX();
                    // The launch point sits above the finger by twice the view's bottom: a raw y
                    // of 1800 with a bottom of 120 gives 1800 - 240 = 1560.
                    imgY = (int) event.getRawY() - v.getBottom() * 2;
                    // Press starts the animation only when not yet liked. Release always posts a
                    // like, and the server's isNowType answer decides the final icon and isLike. A
                    // cancelled press (the parent took the gesture) only stops the animation.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (!isLike) {
                                iv_dianzan.setImageResource(R.mipmap.news_zan1);
                                startLikeBurst(v.getId());
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            stopLikeBurst();
                            httpZanAdd();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            stopLikeBurst();
                            break;
                    }
                    // Returning true consumes every touch event, so the icon keeps receiving the
                    // move, up and cancel events of the gesture.
                    return true;
                }
            });
        } else {
            // Logged out, the comment field only writes a log line, while the favourite and like
            // icons show a login toast.
            tv_pinglun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyLog.i(TAG, "请登录后在操作，");
                }
            });
            iv_soucang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext, "请登录后在操作", Toast.LENGTH_SHORT).show();
                }
            });
            iv_dianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext, "请登录后在操作", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // Set for logged-in and logged-out users alike; it asks the web view to jump to its
        // comment section.
        iv_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.GoPingLun();
            }
        });


    }


    /**
     * Http添加记录
     */

    private void httpRecord() {
        // Records that this member viewed the item; MEMBER_ID is concatenated with an empty string
        // to turn it into a string value, and a failure is only printed.
        Map<String, String> maps = new HashMap<>();
        maps.put("LOOK_ID", LOOK_ID);
        maps.put("LOOK_TYPE", LOOK_TYPE);
        maps.put("MEMBER_ID", ProjectApplication.getInstance().getPertsonal().getMEMBER_ID() + "");
        maps.put("MEMBER_NAME", ProjectApplication.getInstance().getPertsonal().getMEMBER_CODE());
        OkHttpHelper.getInstance().post(URL.Api_DmLookLog_Add, maps, new SpotsCallBack<MessageBean>(mContext, true) {
            @Override
            public void onSuccess(Response response, MessageBean messageBean) {
                if (messageBean.isSuccess()) {
                    MyLog.i(TAG, "添加浏览记录成功");
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Http 是否收藏
     */

    private void httpIsSC() {
        MyLog.i(TAG, "获取是否收藏：" + (URL.Api_CoreCollect_Info + "?member_id=" +
                ProjectApplication.getInstance().getPertsonal().getMEMBER_ID()
                + "&collect_type=" + 3 + "&collect_nr_id=" +
                LOOK_ID));
        // The query string is built by concatenation; collect_type 3 matches the COLLECT_TYPE "3"
        // that httpSCAdd posts, so both refer to the same kind of favourite.
        OkHttpHelper.getInstance().get(URL.Api_CoreCollect_Info + "?member_id=" +
                ProjectApplication.getInstance().getPertsonal().getMEMBER_ID()
                + "&collect_type=" + 3 + "&collect_nr_id=" +
                LOOK_ID, new SpotsCallBack<MessageBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, MessageBean messageBean) {
                // isSuccess is not checked here; any parsed answer whose isNowType is true shows
                // the filled icon, and any other shows the outline.
                if (messageBean.isNowType()) {
                    iv_soucang.setImageResource(R.mipmap.news_love_tabbar1);
                } else {
                    iv_soucang.setImageResource(R.mipmap.news_love_tabbar);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Any exception while reading the error body is caught and printed, so the
                // favourite icon keeps its layout default.
                try {
                    MyLog.e(TAG, "body=" + response.body().string());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Http添加收藏项目
     */

    private void httpSCAdd() {
        // The same request serves to add and to remove a favourite; the answer's isNowType tells
        // which state now holds.
        Map<String, String> maps = new HashMap<>();
        maps.put("COLLECT_NR_ID", LOOK_ID);
        maps.put("COLLECT_TYPE", "3");
        maps.put("MEMBER_ID", ProjectApplication.getInstance().getPertsonal().getMEMBER_ID() + "");
        OkHttpHelper.getInstance().post(URL.Api_CoreCollect_Add, maps, new SpotsCallBack<MessageBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, MessageBean messageBean) {
                // When isSuccess is false neither branch runs and the icon is left unchanged.
                if (messageBean.isSuccess()) {
                    if (messageBean.isNowType()) {
                        MyLog.i(TAG, "添加收藏");
                        iv_soucang.setImageResource(R.mipmap.news_love_tabbar1);
                    } else {
                        MyLog.i(TAG, "取消收藏");
                        iv_soucang.setImageResource(R.mipmap.news_love_tabbar);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Http 是否点赞
     */

    private void httpIsZan() {
        MyLog.i(TAG, "获取是否点赞：" + (URL.Api_CoreSupport_Info + "?member_id=" +
                ProjectApplication.getInstance().getPertsonal().getMEMBER_ID()
                + "&support_type=" + 3 + "&support_nr_id=" +
                LOOK_ID));
        OkHttpHelper.getInstance().get(URL.Api_CoreSupport_Info + "?member_id=" +
                ProjectApplication.getInstance().getPertsonal().getMEMBER_ID()
                + "&support_type=" + 3 + "&support_nr_id=" +
                LOOK_ID, new SpotsCallBack<MessageBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, MessageBean messageBean) {
                // Sets isLike as well as the icon, so a press on an item that is already liked
                // does not start the burst.
                if (messageBean.isNowType()) {
                    iv_dianzan.setImageResource(R.mipmap.news_zan1);
                    isLike = true;
                } else {
                    iv_dianzan.setImageResource(R.mipmap.news_zan);
                    isLike = false;
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                try {
                    MyLog.e(TAG, "body=" + response.body().string());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Http添加点赞
     */

    private void httpZanAdd() {
        Map<String, String> maps = new HashMap<>();
        maps.put("SUPPORT_NR_ID", LOOK_ID);
        maps.put("SUPPORT_TYPE", "3");
        maps.put("MEMBER_ID", ProjectApplication.getInstance().getPertsonal().getMEMBER_ID() + "");
        OkHttpHelper.getInstance().post(URL.Api_CoreSupport_Add, maps, new SpotsCallBack<MessageBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, MessageBean messageBean) {
                // When isSuccess is false neither branch runs, so isLike and the icon set on press
                // stay as they are.
                if (messageBean.isSuccess()) {
                    if (messageBean.isNowType()) {
                        MyLog.i(TAG, "添加点赞");
                        isLike = true;
                        iv_dianzan.setImageResource(R.mipmap.news_zan1);
                    } else {
                        MyLog.i(TAG, "取消点赞");
                        isLike = false;
                        iv_dianzan.setImageResource(R.mipmap.news_zan);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                e.printStackTrace();
                // The press showed liked before the request; the icon goes back to what isLike holds.
                iv_dianzan.setImageResource(isLike ? R.mipmap.news_zan1 : R.mipmap.news_zan);
            }
        });
    }


    private void httpPingLunAdd(String content) {

        // The comment is posted with the item id, the entered text and the member's getMEMBER_NC
        // value as its name.
        Map<String, String> maps = new HashMap<>();
        maps.put("NEWS_ID", LOOK_ID);
        maps.put("COMMENT_NR", content);
        maps.put("MEMBER_NAME", ProjectApplication.getInstance().getPertsonal().getMEMBER_NC());
        MyLog.i(TAG, "NEWS_ID:" + maps.get("NEWS_ID"));
        MyLog.i(TAG, "COMMENT_NR:" + maps.get("COMMENT_NR"));
        MyLog.i(TAG, "MEMBER_NAME:" + maps.get("MEMBER_NAME"));
        OkHttpHelper.getInstance().post(URL.Api_NewsComment_Add, maps, new SpotsCallBack<MessageBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, MessageBean messageBean) {
                if (messageBean.isSuccess()) {
                    MyLog.i(TAG, "评论发布成功");
                    Toast.makeText(mContext, "评论发布成功", Toast.LENGTH_SHORT).show();
                } else {
                    // On a failed post the server's own error message is shown as the toast.
                    Toast.makeText(mContext, messageBean.getError_message(), Toast.LENGTH_SHORT).show();
                }
                // Runs after both success and failure, so the page is reloaded once the server has
                // answered.
                mWebView.reload();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                e.printStackTrace();
            }
        });
    }


    KeyMapDailog dialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results on to the Umeng share API so that share flows started from this screen
        // receive their outcome.
        super.onActivityResult(requestCode, resultCode, data);
        /**友盟 分享*/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 销毁Web界面
     */
    @Override
    protected void onDestroy() {
        // Stops the timer first so that its thread posts no further launches once the screen is
        // being destroyed.
        stopLikeBurst();
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
        mWebView.destroy();
        // Frees the Umeng share API resources held for this activity.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    /**
     * 监听返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the page has history; on the first page it falls through to
        // super, which handles it as a normal back press.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            if (mWebView != null) mWebView.reload();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 监听屏幕旋转
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation values other than portrait and landscape match neither test and leave the
        // toolbar as it was.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //portrait
            mToolbar.setVisibility(View.VISIBLE);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //landscape
            mToolbar.setVisibility(View.GONE);
        }
    }

    private long stillTime;
    private long firstClickTime, secondClickTime;
    private boolean isUp = false;
    private boolean isDoubleClick = false;


    /**
     * 每200ms触发一次点赞动画
     */
    private void startLikeBurst(final int vid) {
        // A new executor is made on every press, and release, cancel or onDestroy must call
        // stopLikeBurst to end it. At 200 ms a one second hold gives about five or six
        // launches.
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        // Initial delay 0 launches the first burst at once; fixed delay measures 200 ms from the
        // end of one run to the start of the next.
        scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {

                Message msg = new Message();
                // The view id is stored in msg.what, but handleMessage does not read it.
                msg.what = vid;
                handler.sendMessage(msg);
            }
        }, 0, 200, TimeUnit.MILLISECONDS);
    }

    /**
     * 停止点赞动画定时器
     */
    private void stopLikeBurst() {
        if (scheduledExecutor != null) {
            // shutdownNow stops the repeating task, and resetting to null makes later calls
            // no-ops, so release followed by onDestroy shuts down only once.
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }
    }
}
