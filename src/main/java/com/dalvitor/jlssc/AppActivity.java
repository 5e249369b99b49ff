/*
 * Runs the Cocos2d-x game and connects it to the channel login SDK, the analytics agents and a
 * payment plugin. onCreate registers the activity with MyApplication and gives mHandler to
 * JniHelper, so the game side can post numbered messages. It also fills JniHelper's version
 * fields, creates SDK_yijie as sdkInstance and registers mUserListener with SFOnlineHelper. A
 * login success stores the channel credentials in static JniHelper fields and starts downloadRun
 * on a new thread, which checks them with the center server. Lifecycle callbacks are passed on to
 * SFOnlineHelper and sdkInstance, and isAppForeground decides when the plugin's resume and stop
 * hooks run.
 */
package com.dalvitor.jlssc;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.dalvitor.jni.JniHelper;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.openudid.OpenUDID_manager;

public class AppActivity extends Cocos2dxActivity {

    /*
     * 上下文Context引用
     */
    public static Context sContext = null;

    /*
     * activity实例
     */
    private static AppActivity instance = null;

    /*
     * sdk实例
     */
    private static SDKBase sdkInstance = null;

    /**
     * Takes the class lock and returns the static instance; once onCreate has stored this into
     * instance, it returns the running activity.
     */
    public static AppActivity getInstance(){
        synchronized(AppActivity.class){
            if(instance == null)
                instance = new AppActivity();
            return instance;
        }
    }
    
    /**
     * sdkInstance must be set before the handler's IAP case or ExitApp runs; init stores this
     * activity as the plugin's mainActivity and then calls its sdkInit.
     */
    private void initSDK(Bundle savedInstanceState) {
	    sdkInstance = new SDK_yijie();

        // init
        sdkInstance.init(this, savedInstanceState);
}

    /*
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        MyApplication.getInstance().addActivity(this);
		
		// Sets the analytics session-continuation window to 100 ms and fetches its online config.
		// mHandler is a field initializer, so it already exists when JniHelper.init receives it
		// just below.
		MobclickAgent.setSessionContinueMillis(100);
		MobclickAgent.updateOnlineConfig(this);
		
        // init
		JniHelper.init(mHandler);

        JniHelper.ServerAddr = "http://gameserver.example/";

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Syncs OpenUDID only when it is not yet initialized, so running onCreate again does not
        // repeat the sync.
        if(!OpenUDID_manager.isInitialized())
            OpenUDID_manager.sync(getContext());

        // The Toast case in mHandler and the fallback exit dialog use sContext, so these static
        // references must point at this activity before any message arrives.
        sContext = this;
        instance = this;
		
		// If the package lookup fails, the three JniHelper version fields keep their earlier
		// values and startup continues.
		try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            JniHelper.VersionName = info.versionName;
            JniHelper.VersionCode = info.versionCode;
            JniHelper.PackageName = info.packageName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        
    
        //初始化插件
        initSDK(savedInstanceState);

        //sdk 登录
        SFOnlineHelper.onCreate(this);
        // Login results reach mUserListener only after this registration.
        SFOnlineHelper.setLoginListener(this, mUserListener);
        SFOnlineHelper.setData(this, "showInfo", "setData");
    }
     
   //联网方式/接收登陆后的参数：1.sdkChannelId 渠道标示 2.channelUserId 用户在渠道内的唯一标示 3.token 验证参数
   Runnable downloadRun = new Runnable(){//联网线程
		@Override
		public void run() {
			// Runs on the thread that onLoginSuccess starts. It URL-encodes channelUserId and
			// token, so "a b" becomes "a+b", and appends them with sdkChannelId to
			// CenterServerAddr + "login.php". It then posts the URL with a 5000 timeout. Any reply
			// other than the exact string "success", or any exception, leaves ChannelId, CUid and
			// CCheck unchanged.
			String channelUserId;
			try {
				channelUserId = URLEncoder.encode(JniHelper.channelUserId, "UTF-8");
				String token = URLEncoder.encode(JniHelper.token, "UTF-8");
				String url = JniHelper.CenterServerAddr+"login.php?ChannelId="+JniHelper.sdkChannelId+"&ChannelUserId=" + channelUserId+"&Token="+ token ;
				String result="";
				try {
					result=WebUtil.postData(url,5000);
					System.err.println("jlssc_yijie:result = " +result);//得到服务器返回数据
	    	if(result.equals("success")){
                System.out.println(
                        "channel:"+JniHelper.channel+
                        "getChannelUserId:"+JniHelper.channelUserId
                );
    			  // After this runs, CUid is no longer empty, so the next onLoginSuccess takes the
    			  // account-switch branch instead of checking again.
    			  JniHelper.ChannelId=JniHelper.channel;
                  JniHelper.CUid=JniHelper.channelUserId;
				  JniHelper.CCheck = true;
				System.out.println("登录成功");
	    	}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
    	 }
       };

    //登录回调
    private SFOnlineLoginListener mUserListener = new SFOnlineLoginListener() {
        // The first branch runs when CUid compares == to the "" literal, which onLogout and the
        // switch branch assign. It saves the SDK user's id, user id and token, maps the id to a
        // channel name and starts the server check.
        @Override
        public void onLoginSuccess(SFOnlineUser user, Object payload) {
           //登录成功后 接收渠道包传过来的参数
            if(JniHelper.CUid=="")
            {
            System.out.println("getChannelId:"+user.getChannelId());
            	JniHelper.sdkChannelId=user.getChannelId();//渠道id
            	JniHelper.channelUserId=user.getChannelUserId();//渠道唯一标示
            	JniHelper.token=user.getToken();//验证参数
            	// ChannelHelper returns "" for an id it does not know, so channel is empty in that
            	// case.
            	JniHelper.channel= ChannelHelper.ChannelName(user.getChannelId());//渠道号（跟中心端统一）
                System.out.println("channel:"+JniHelper.channel);
                new Thread(downloadRun).start();//连接中心端服务器线程
            }
            else if(JniHelper.CUid != ""){
                // A second success while CUid is set is treated as an account switch: both ids are
                // cleared, the script engine restarts the game and login is requested again, and
                // that login then takes the first branch.
                JniHelper.CUid = "";

                //纠正渠道id
                JniHelper.ChannelId = "";
                //重启游戏，退回登录界面
                Cocos2dxJavascriptJavaBridge.evalString("cc.game.restart();");
                //重新登入
                SFOnlineHelper.login(AppActivity.this,"Login");
            }
        }

        @Override
        public void onLogout(Object payload) {
        	// Logout resets the same two fields as the switch branch, so the next login success
        	// counts as a first login.
        	JniHelper.ChannelId = "";
            JniHelper.CUid = "";

            Cocos2dxJavascriptJavaBridge.evalString("cc.game.restart();");
            SFOnlineHelper.login(AppActivity.this,"Login");
        }

        @Override
        public void onLoginFailed(String code, Object payload) {
            // A failed login only shows a toast; nothing retries.
            Toast.makeText(AppActivity.this, "登陆失败", Toast.LENGTH_LONG).show();
            System.out.println("login fail");
        }
    };

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

        // Asks for RGB 5-6-5 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    /**
     * Turns a dialog cancel into a back-key press on the stored activity.
     */
    public static class AlixOnCancelListener implements DialogInterface.OnCancelListener{
        Activity mcontext;
        public AlixOnCancelListener(Activity context){
            mcontext = context;
        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {

            mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
    }

    /*
     * Message Handler
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Dispatches on the JniHelper code in msg.what. Text payloads are read from the Bundle
            // key "msg", and the user name from "username".
            switch(msg.what){
            case JniHelper.ToastMsg:
                /* Toast提示 */
                String text = msg.getData().getString("msg");
                Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();

                break;

            case JniHelper.RateMe:
                /* 显示评分 */
                rateMe();
                break;
                
            case JniHelper.OpenUrl:
                /* 打开网页 */
                String url = msg.getData().getString("msg");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // Opens the URL from the "msg" key with ACTION_VIEW; this throws
                // ActivityNotFoundException if no installed app can handle it.
                AppActivity.this.startActivity(intent);

                break;
                
            case JniHelper.ExitApp:
                /* 显示退出确认框 */
                ExitApp();
                break;
                
            case JniHelper.Landscape:
                /* 设置为横屏 */
            	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
                
            case JniHelper.Portrait:
                /* 设置为竖屏 */
            	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            
            case JniHelper.IAP:
                /* 内购 */
            	sdkInstance.IAP(msg.arg1);
            	break;
            	
            case JniHelper.LoginAlert:
            	//登录
                SFOnlineHelper.login(AppActivity.this,"Login");
            break;

            case JniHelper.SetUserInfo:
                TestinAgent.setUserInfo(msg.getData().getString("username"));
                break;

            case JniHelper.ChangeAccount:
            	//注销
                SFOnlineHelper.logout(AppActivity.this,"LoginOut");
            	break;

            case JniHelper.Login:
            	SFOnlineHelper.login(AppActivity.this,"Login");
            break;
                
            default:
                break;
            }
        }
        
    };

    public Handler GetHandler(){
        return mHandler;
    }
    
    private void rateMe(){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        startActivity(intent);
    }

    /**
     * After onCreate, sdkInstance is the SDK_yijie plugin, which handles exit. The local confirm
     * dialog appears only while sdkInstance is still null.
     */
    protected void ExitApp() {
    	if(sdkInstance!=null){
    		sdkInstance.ExitApp();
    	}else{
	        new AlertDialog.Builder(sContext).setTitle("退出确认")  
	            .setMessage("确定退出程序？")  
	            .setNegativeButton("取消",  
	                new DialogInterface.OnClickListener() {  
	                    @Override  
	                    public void onClick(DialogInterface dialog, int which) {  
	                        dialog.dismiss();  
	                    }  
	                })  
	            .setPositiveButton("确定", new DialogInterface.OnClickListener() {  
	                @Override  
	                public void onClick(DialogInterface dialog, int which) {  
	                    dialog.dismiss();  
	                    MyApplication.getInstance().exit();  
	                }  
	            })  
	            .create()  
	            .show();
    	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        SFOnlineHelper.onPause(this);// 调用SDK onPause
        
        if(sdkInstance!=null)
        	sdkInstance.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        SFOnlineHelper.onResume(this);// 调用SDK onResume

        // isAppForeground stays true through ordinary resumes, so the plugin's onResume runs only
        // after onStop has found the app in the background.
        if(!isAppForeground){
            if(sdkInstance!=null)
                sdkInstance.onResume();
        }
        
        isAppForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        SFOnlineHelper.onStop(this);// 调用SDK onStop

        // Activity switches inside the app do not count as a stop. The flag is cleared and the
        // plugin is told only when no process with this package name has foreground importance.
        if(!isAppOnForeground()){
            isAppForeground = false;

            if(sdkInstance!=null)
                sdkInstance.onStop();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SFOnlineHelper.onDestroy(this);// 调用SDK onDestroy

        if(sdkInstance!=null)
            sdkInstance.onDestroy();
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        SFOnlineHelper.onRestart(this);// 调用SDK onRestart
    }

    /**
     * Returns at once without waiting for the user: true when connected, otherwise false with a
     * dialog. In that dialog, "设置" opens the system settings with request code 0 and "退出" ends the
     * process.
     */
    public boolean checkNetwork(){
    	if (isNetworkAvailable(this)==false) {           
            AlertDialog.Builder builder = new AlertDialog.Builder(AppActivity.this);           
            builder.setMessage("网络未连接,请设置网络");           
            builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {           
                public void onClick(DialogInterface dialog, int which) {           
                    Intent i = new Intent(android.provider.Settings.ACTION_SETTINGS);           
                    startActivityForResult(i,0);           
                  
                }           
            });           
            builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {           
                public void onClick(DialogInterface dialog, int which) {           
                    System.exit(0);           
                }           
            });           
            builder.show();
            return false;
        }
    	else{
    		return true;
    	}
    }
    
	/**
	 * No active network, or one not in the CONNECTED state, counts as unavailable.
	 */
	public static boolean isNetworkAvailable(Context context) {  
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);  
        NetworkInfo info = cm.getActiveNetworkInfo();  
        return (info != null && info.getState() == NetworkInfo.State.CONNECTED);  
    }
	
	/**
	 * Ignores ingame and posts ExitApp through mHandler, so ExitApp runs on the handler's thread
	 * and not on the caller's.
	 */
	public void doSdkQuit(boolean ingame) {
		Message msg = mHandler.obtainMessage();
		msg.what = JniHelper.ExitApp;
		msg.sendToTarget();
	}
	
	private boolean isAppForeground = true;
	/**
	 * Returns true only when a running process has this package's name and foreground importance;
	 * a null process list gives false.
	 */
	public boolean isAppOnForeground() {   
		ActivityManager am = (ActivityManager) this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);   
        String packageName = this.getApplicationContext().getPackageName();   
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();   
        if (appProcesses == null)   
            return false;   
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {   
            if (appProcess.processName.equals(packageName)   
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {   
                return true;   
            }   
        }   
        return false;   
    }
}
