/*
 * Keeps app-wide static state and helpers: preference key strings, a permission list, cache folder
 * paths and mutable static fields that any class can read or write. Three getPersonInfo overloads
 * send a GET for member info and, on success, replace the record held by ProjectApplication by
 * clearing it first and then setting the response. The password overload records pwd in sPwd, and
 * the no-code overload reuses both the stored member code and sPwd, so it needs a record already
 * stored. Two RequestOptions builders supply Glide settings, and getValueByName reads one query
 * parameter from a string.
 */
package com.alvanix.dongbeinews.modle;

import android.Manifest;
import android.content.Context;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alvanix.dongbeinews.base.ProjectApplication;
import com.alvanix.dongbeinews.http.OkHttpHelper;
import com.alvanix.dongbeinews.http.SpotsCallBack;
import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.utils.MyLog;
import com.squareup.okhttp.Response;

public class LocalUser {
	public final static String LOCAL_BAIDU_LOCATION="com.alvanix.dongbeinews.LOCAL_BAIDU_LOCATION";
	//个人信息的记录
	public final static String LOCAL_PERSON="com.alvanix.dongbeinews.LOCAL_PERSON";
	
	//新增问卷Sharepreference记录
	public final static String LOCAL_QUESTION="com.alvanix.dongbeinews.LOCAL_QUESTION";
	
	/**
	 * Five Android permission names: phone state, external storage write and read, and coarse and
	 * fine location.
	 */
	public static String[] mPrmission=new String[]{Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION};
    public static String FolderPath="/Android/data/com.alvanix.dongbeinews/cache/";
    /**
     * Built once when the class loads, giving
     * "/Android/data/com.alvanix.dongbeinews/cache/ImgCache/"; later changes to FolderPath do
     * not reach it.
     */
    public static String FilePath_Cache=FolderPath+"ImgCache/";
	
	//是否初始化过X5浏览器
	public static boolean X5INIT=false;

	//记录正在绑定手机的验证码
	public static String BQ_SJ_YZM="";

	//记录正在绑定的手机号
	public static String BQ_SJ="";

	//记录正在更换的手机验证码
	public static String GH_SJ_YZM="";

	//记录正在更换的手机号
	public static String GH_SJ="";
	
	//当前选中的tab
	public static int TabNum=0;
	
	//测试价格
	public static String TESTPRICE="";

	//历史登陆的密码
	public static String sPwd="";
	
	public static int IS_CAR_CLOSE=0;
	
	//定位获取当前城市Code
	public static int LocalCityID=0;
	//定位获取当前城市Name
	public static String LocalCity="";

	/**
	 * 加载用户信息
	 * */
	public static void getPersonInfo(final Context context, String sMemberCode){
		// The member code goes straight after "usercode=", so the request is URL.Api_Member_MyInfo
		// followed by ?usercode= and the code; the same address is logged before sending.
		MyLog.e("userInfo","加载用户信息:"+URL.Api_Member_MyInfo+"?usercode="+sMemberCode);
		OkHttpHelper.getInstance().get(URL.Api_Member_MyInfo+"?usercode="+sMemberCode,
				new SpotsCallBack<PersonBean>(context,false){
			
			@Override
			public void onSuccess(Response response, PersonBean bean) {
				MyLog.i("PersonInfo","加载用户ID："+bean.getMEMBER_ID());
				MyLog.i("PersonInfo","加载用户账号："+bean.getMEMBER_CODE());
				MyLog.i("PersonInfo","加载用户昵称："+bean.getMEMBER_NC());
				MyLog.i("PersonInfo","加载用户金额："+bean.getMEMBER_MONEY());
				MyLog.i("PersonInfo","加载用户积分："+bean.getMEMBER_INTEGRAL());
				// Clearing before setting makes the response fully replace the stored record; this
				// overload leaves MEMBER_PWD as the response carries it, unlike the other two.
				ProjectApplication.getInstance().clearPertsonal();
				ProjectApplication.getInstance().setPertsonal(bean);
			}
			
			// A failed request changes nothing here: the stored record stays as it was.
			@Override
			public void onError(Response response, int code, Exception e) {
				try {
					e.getMessage();
				}catch (Exception e1){

				}
			}
		});
	}

	/**
	 * 加载用户信息
	 * */
	public static void getPersonInfo(final Context context, String sMemberCode, final String pwd){
		MyLog.i("userInfo","加载用户信息");
		OkHttpHelper.getInstance().get(URL.Api_Member_MyInfo+"?usercode="+sMemberCode,
				new SpotsCallBack<PersonBean>(context,false){

					@Override
					public void onSuccess(Response response, PersonBean bean) {
						MyLog.i("PersonInfo","加载用户ID："+bean.getMEMBER_ID());
						MyLog.i("PersonInfo","加载用户账号："+bean.getMEMBER_CODE());
						MyLog.i("PersonInfo","加载用户昵称："+bean.getMEMBER_NC());
						MyLog.i("PersonInfo","加载用户金额："+bean.getMEMBER_MONEY());
						MyLog.i("PersonInfo","加载用户积分："+bean.getMEMBER_INTEGRAL());
						// pwd goes into sPwd as well as into the bean, so the no-code overload can
						// restore it after a later refresh; this happens only on success, so a
						// failed request keeps the previous sPwd.
						sPwd=pwd;
						ProjectApplication.getInstance().clearPertsonal();
						bean.setMEMBER_PWD(pwd);
						ProjectApplication.getInstance().setPertsonal(bean);
					}

					@Override
					public void onError(Response response, int code, Exception e) {
						try {
							e.getMessage();
						}catch (Exception e1){

						}
					}
				});
	}
	/**
	 * 读取用户信息
	 * */
	public static void getPersonInfo(final Context context){
		MyLog.i("userInfo","读取用户信息");
		// The member code is read from the record already held by ProjectApplication when the
		// request is built, so a record must have been stored first, for example by one of the
		// overloads above.
		OkHttpHelper.getInstance().get(URL.Api_Member_MyInfo+"?usercode="+ProjectApplication.getInstance().getPertsonal().getMEMBER_CODE(),
				new SpotsCallBack<PersonBean>(context,false){
					
					@Override
					public void onSuccess(Response response, PersonBean bean) {
						MyLog.i("PersonInfo","读取用户ID："+bean.getMEMBER_ID());
						MyLog.i("PersonInfo","读取用户账号："+bean.getMEMBER_CODE());
						MyLog.i("PersonInfo","读取用户昵称："+bean.getMEMBER_NC());
						MyLog.i("PersonInfo","读取用户金额："+bean.getMEMBER_MONEY());
						MyLog.i("PersonInfo","读取用户积分："+bean.getMEMBER_INTEGRAL());
						ProjectApplication.getInstance().clearPertsonal();
						// Reattaches sPwd, which is "" until the password overload has succeeded
						// once, so before that the refreshed record gets an empty password.
						bean.setMEMBER_PWD(sPwd);
						ProjectApplication.getInstance().setPertsonal(bean);
					}
					
					@Override
					public void onError(Response response, int code, Exception e) {
						// Errors are only printed; the stored record and sPwd are kept.
						e.printStackTrace();
					}
				});
	}

	/**
	 * 加载圆形图片配置
	 * */
	public static RequestOptions newCircular(){
		// Circle-cropped with both the disk and the memory cache bypassed, so every load fetches
		// and decodes the image again and a replaced image at the same address shows at once.
		return RequestOptions.circleCropTransform()//圆形裁剪
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.skipMemoryCache(true);
	}
	/**
	 * 加载圆角图片配置
	 * */
	public static RequestOptions newCorners(int nCorners,int nWidth,int nHeight){
		// Rounds the corners with a radius of nCorners pixels and sizes the result to nWidth by
		// nHeight: newCorners(10, 200, 100) gives a 200x100 image with 10-pixel corners. Caching
		// stays at Glide's defaults.
		return RequestOptions.bitmapTransform(new RoundedCorners(nCorners))
				.override(nWidth,nHeight);
	}
	/**
	 * Returns what follows "name=" in the first pair named name, or "" if none;
	 * "a?id=5&type=2" with "type" gives "2". Without "?", the whole string is split. data must not
	 * be null.
	 */
	public static String getValueByName(String data, String name) {
        // indexOf gives -1 when there is no "?", so +1 starts at 0 and the whole string is split;
        // with "a?b?c=1" only the first "?" counts, leaving "b?c=1" as one piece that matches name
        // "b" but not "c".
        String[] dataArray=data.substring(data.indexOf("?")+1).split("&");
        // data is reused as the "" fallback returned when no pair matches.
        data="";
        for(String temp:dataArray){
			// Matching on name plus "=" keeps "id" from matching "idx=3"; a bare "id" with no "="
			// is not a match either.
			if(temp.startsWith(name+"=")){
				// Everything after the first "=" is kept and not decoded: "k=a=b" gives "a=b" and
				// "k=a%20b" gives "a%20b".
				return temp.substring(name.length()+1);
			}
        }
        
        return data;
	}
}
