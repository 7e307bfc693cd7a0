/*
 * Lets a member publish a question with a title, body text, one chosen label and optional photos.
 * On start, labels are loaded from the server into a horizontal list, and the first label is
 * preselected. Publishing from the title bar's right button validates the input. With no photos,
 * it posts the question directly with an empty picture value. Otherwise it compresses the photos
 * asynchronously, Base64-encodes the compressed files, uploads them, and posts the question with
 * the picture value the upload returns. After a successful post, a delayed local broadcast tells
 * listeners that a question was added from this screen.
 */
package com.alvanix.dongbeinews.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alvanix.dongbeinews.R;
import com.alvanix.dongbeinews.adapter.QuestionLableItemAdapter;
import com.alvanix.dongbeinews.base.BaseActivity;
import com.alvanix.dongbeinews.base.ProjectApplication;
import com.alvanix.dongbeinews.http.OkHttpHelper;
import com.alvanix.dongbeinews.http.SpotsCallBack;
import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.LocalUser;
import com.alvanix.dongbeinews.modle.MessageBean;
import com.alvanix.dongbeinews.modle.QuestionLableBean;
import com.alvanix.dongbeinews.utils.AppManager;
import com.alvanix.dongbeinews.utils.BitmapBase64;
import com.alvanix.dongbeinews.utils.MyLog;
import com.alvanix.dongbeinews.utils.PathUtils;
import com.alvanix.dongbeinews.widget.FullyGridLayoutManager;
import com.alvanix.dongbeinews.widget.MaxRecyclerView;
import com.classichu.lineseditview.LinesEditView;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.seek.biscuit.Biscuit;
import com.seek.biscuit.CompressException;
import com.seek.biscuit.CompressListener;
import com.seek.biscuit.CompressResult;
import com.seek.biscuit.OnCompressCompletedListener;
import com.squareup.okhttp.Response;
import com.yzs.imageshowpickerview.ImageBean;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 发布图片问题
 */

@ContentView(R.layout.activity_question_add)
public class QuestionAddActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, BGASortableNinePhotoLayout.Delegate{

    private String TAG = "QuestionAddActivity";

    /**
     * Request code for the picker and for the permission request; onActivityResult and
     * onPermissionsDenied both match on it.
     */
    private static final int RC_CHOOSE_PHOTO = 1;
    /**
     * Request code for the preview screen; its result replaces the whole photo set.
     */
    private static final int RC_PHOTO_PREVIEW = 2;
    private static final String EXTRA_MOMENT = "EXTRA_MOMENT";
    @ViewInject(R.id.snpl_moment_add_photos)
    private BGASortableNinePhotoLayout mPhotosSnpl;

    private Context mContext;
    private Activity mActivity;
    private LocalBroadcastManager localBroadcastManager;

    private static final int PRC_PHOTO_PICKER = 1;
    private final boolean TakePhotoCb = true;

    @ViewInject(R.id.recycler_view_type)
    private MaxRecyclerView recycler_view_type;
    private QuestionLableItemAdapter mQuestionLableItemAdapter;

    @ViewInject(R.id.titleBar)
    private TitleBar titleBar;

    @ViewInject(R.id.et_n_title)
    private EditText et_n_title;
    @ViewInject(R.id.et_n_nr)
    private LinesEditView et_n_nr;
    /**
     * Filled by myCompressListener with each compressed file, then read by uploadPictures once
     * compression has finished.
     */
    List<ImageBean> list = new ArrayList<>();
    /**
     * Holds the chosen label's id. 0 means no label is chosen, and InfoCheck refuses to publish
     * while it is 0.
     */
    private int PLATE_ID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        mActivity = this;
        AppManager.getInstance().addActivity(this);
        init();
    }

    public void init() {

        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                QuestionAddActivity.this.finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                if (InfoCheck()){
                    // An empty photo layout skips compression and upload altogether and publishes
                    // with an empty picture value.
                    if (mPhotosSnpl.getItemCount()==0){
                        httpFaBu("");
                    }else {
                        // Publishing continues asynchronously: compression completion calls
                        // uploadPictures, which then calls httpFaBu.
                        compressPhotos(mPhotosSnpl.getData());
                    }
                }
            }
        });

        mPhotosSnpl.setDelegate(this);

        InitLable();

        httpLable();

    }

    private void InitLable() {

        // The adapter starts with an empty bean and selected position 0; labels arrive later from
        // httpLable.
        mQuestionLableItemAdapter = new QuestionLableItemAdapter(new QuestionLableBean(), mContext, 0);
        recycler_view_type.setAdapter(mQuestionLableItemAdapter);
        recycler_view_type.setHasFixedSize(false);
        // A span count of 1 in a horizontal grid lays all labels out in a single row.
        recycler_view_type.setLayoutManager(new FullyGridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false));

        mQuestionLableItemAdapter.setOnClickListener(new QuestionLableItemAdapter.OnClickListener() {
            @Override
            public void onClick(View v, QuestionLableBean.RowsBean rowsBean,int position) {
                // Tapping a label moves the highlight to it, redraws the list and makes its id the
                // one that is published.
                mQuestionLableItemAdapter.setThisPosition(position);
                mQuestionLableItemAdapter.notifyDataSetChanged();
                PLATE_ID = rowsBean.getPLATE_ID();
            }
        });

    }

    private void httpLable(){

        MyLog.i(TAG,"获取标签："+ URL.Api_PalPlate_AppGetPalPlate);
        OkHttpHelper.getInstance().get(URL.Api_PalPlate_AppGetPalPlate, new SpotsCallBack<QuestionLableBean>(mContext,false) {
            @Override
            public void onSuccess(Response response, QuestionLableBean questionLableBean) {
                // On success, the first label is highlighted and its id becomes PLATE_ID, so the
                // user can publish without tapping a label.
                if (questionLableBean.isSuccess()){
                    mQuestionLableItemAdapter.AddData(questionLableBean);
                    mQuestionLableItemAdapter.setThisPosition(0);
                    mQuestionLableItemAdapter.notifyDataSetChanged();
                    PLATE_ID = questionLableBean.getRows().get(0).getPLATE_ID();
                }else
                    mQuestionLableItemAdapter.AddData(new QuestionLableBean());
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                try {
                    MyLog.e(TAG, "" + e.getMessage());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });

    }

    /**
     * Checks run in order (title, body, label), and only the first failure is reported. A field
     * counts as empty only when its text is exactly "", so spaces alone pass.
     */
    private boolean InfoCheck(){

        if (et_n_title.getText().toString().equals("")){
            Toast.makeText(mContext,"请输入标题",Toast.LENGTH_SHORT).show();
            return false;
        }

        if (et_n_nr.getContentText().toString().equals("")){
            Toast.makeText(mContext,"请输入内容",Toast.LENGTH_SHORT).show();
            return false;
        }

        if (PLATE_ID==0){
            Toast.makeText(mContext,"请选择标签",Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Compression runs off the calling thread; results come back through the two listener classes
     * at the end of this class.
     */
    private void compressPhotos(List<String> paths) {

        // A retried publish compresses the photos again, so the files of an earlier try go first.
        list.clear();
        Biscuit.with(this).path(paths)//压缩原始文件
                .loggingEnabled(false)//是否开启调式模式
                .listener(new myCompressListener())//文件单张压缩监听器
                .listener(new myOnCompressCompletedListener())//全部(已选择)图片压缩完成监听器
                .originalName(false)//是否保持源文件名
                .targetDir(PathUtils.getImageDir())//压缩后文件存放目录
                .ignoreLessThan(100)//小于此大小的文件不压缩
                .build()
                .asyncCompress();//执行异步压缩
    }


    private void uploadPictures() {

        // Collects one Base64 string per compressed file that decoded.
        List<String> base64Images = new ArrayList<>();

        BitmapBase64 bitmapBase64 = new BitmapBase64();
        // Each file has its own try, and its stream is closed after reading. A file that fails
        // to decode is logged and left out, as a failed compression is; the others still go.
        for (int i = 0; i < list.size(); i++) {
            try (FileInputStream in = new FileInputStream(list.get(i).getImageShowPickerUrl())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                base64Images.add(bitmapBase64.bitmaptoString(bitmap));
            } catch (Exception e) {
                MyLog.i(TAG, "图片生成bitmap异常");
            }
        }

        Map<String, String> map = new HashMap<>();
        // The whole list is sent as its toString form in one field. For example, two images
        // encoded as AAA and BBB go out as "[AAA, BBB]"; if every file failed, "[]" is sent.
        map.put("base64Str", base64Images.toString());

        OkHttpHelper.getInstance().post(URL.Api_Member_UploadPictureA, map, new SpotsCallBack<MessageBean>(mContext, true) {
            @Override
            public void onSuccess(Response response, MessageBean messageBean) {
                // The HTTP status decides success here, and the picture value from the reply
                // becomes RELEASE_PICTURE for the post.
                if (response.isSuccessful()) {
                    MyLog.i(TAG, "图片上传成功");
                    httpFaBu(messageBean.getPicture());
                } else
                    Toast.makeText(mContext, messageBean.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                try {
                    // Logs the error body of the failed upload; the question is not posted in this
                    // case.
                    MyLog.e(TAG, "body=" + response.body().string());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * url is either empty (no photos) or the picture value returned by uploadPictures. Title and
     * body are read from the fields at send time.
     */
    private void httpFaBu(String url){
        MyLog.i(TAG,"PLATE_ID:"+PLATE_ID);
        MyLog.i(TAG,"RELEASE_TITLE:"+et_n_title.getText().toString());
        MyLog.i(TAG,"RELEASE_NR:"+et_n_nr.getContentText().toString());
        MyLog.i(TAG,"MEMBER_CODE:"+ ProjectApplication.getInstance().getPertsonal().getMEMBER_CODE());
        MyLog.i(TAG,"RELEASE_PICTURE:"+url);


        Map<String, String> maps= new HashMap<>();

        // PLATE_ID is sent as its decimal string; for example, label 7 goes out as "7".
        maps.put("PLATE_ID",String.valueOf(PLATE_ID));
        maps.put("RELEASE_TITLE",et_n_title.getText().toString());
        maps.put("RELEASE_NR",et_n_nr.getContentText().toString());
        maps.put("MEMBER_CODE", ProjectApplication.getInstance().getPertsonal().getMEMBER_CODE());
        maps.put("RELEASE_PICTURE",url);

        OkHttpHelper.getInstance().post(URL.Api_PalRelease_Add, maps, new SpotsCallBack<MessageBean>(mContext,true) {
            @Override
            public void onSuccess(Response response, MessageBean messageBean) {
                MyLog.i(TAG,response.toString());
                if (messageBean.isSuccess()){
                    Toast.makeText(mContext,"发布成功",Toast.LENGTH_SHORT).show();
                    // The broadcast goes out 500 ms after success, while the screen finishes right
                    // away.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            send();
                        }
                    },500);

                    QuestionAddActivity.this.finish();
                }else {
                    // The server's error message is both logged and shown, and the screen stays
                    // open so the user can try again.
                    MyLog.i(TAG,messageBean.getErrorMsg());
                    Toast.makeText(mContext,messageBean.getErrorMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                MyLog.e(TAG,"接口异常"+response);
            }
        });
    }

    /**
     * Sends the LocalUser.LOCAL_QUESTION action with a "Question" bundle whose From value is
     * "QuestionAdd", so receivers can tell where the new question came from.
     */
    private void send() {
        Intent intent = new Intent(LocalUser.LOCAL_QUESTION);
        Bundle bundle = new Bundle();
        intent.putExtra("Question", bundle);
        bundle.putString("From", "QuestionAdd");
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // The add cell opens the picker, through the permission check.
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        mPhotosSnpl.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens the preview with every current photo both shown and selected. Its result comes
        // back as RC_PHOTO_PREVIEW and replaces the layout's data.
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models)
                .selectedPhotos(models)
                .maxChooseCount(mPhotosSnpl.getMaxItemCount())
                .currentPosition(position)
                .isFromTakePhoto(false)// 是否是拍完照后跳转过来
                .build(), RC_PHOTO_PREVIEW);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    /**
     * EasyPermissions calls this method again once every permission asked under RC_CHOOSE_PHOTO
     * has been granted, so the picker opens without a second tap.
     */
    @AfterPermissionGranted(RC_CHOOSE_PHOTO)
    private void choicePhotoWrapper() {
        // 请求的权限
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");

            // The picker may add only the free slots. For example, with a maximum of 9 and 3
            // photos already shown, the user can choose 6 more.
            startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount())
                    .selectedPhotos(null) // 当前已选中的图片路径集合
                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                    .build(), RC_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", RC_CHOOSE_PHOTO, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and reruns the annotated method when all permissions are granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == RC_CHOOSE_PHOTO) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picked photos are appended only when the picker returns RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            mPhotosSnpl.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
        } else if (requestCode == RC_PHOTO_PREVIEW) {
            mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
        }
    }

    //图片列表压缩监听
    class myCompressListener implements CompressListener {
        @Override
        public void onSuccess(String path) {

            // Only files that compressed successfully reach the upload list.
            list.add(new ImageBean(path));

        }

        @Override
        public void onError(CompressException e) {
            // A failed file is only logged, so it is left out of the upload and the rest still go.
            MyLog.e(TAG, "图片压缩异常 : " + e.getMessage() + " original Path : " + e.originalPath);
        }
    }

    //全部图片压缩完成后
    class myOnCompressCompletedListener implements OnCompressCompletedListener {
        @Override
        public void onCompressCompleted(CompressResult result) {
            // Runs when the whole batch has finished, so uploadPictures sees every file that
            // compressed successfully.
            uploadPictures();
        }
    }


}
