/*
 * A payment and exit plugin that sends both actions through SFOnlineHelper for AppActivity.
 * Purchase indices from the game become a pay type, a price in yuan and a title. The SDK also
 * receives an extra colon-separated parameter built from JniHelper's user, server and channel
 * fields. Initialization and the lifecycle hooks do nothing here.
 */
package com.dalvitor.jlssc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.dalvitor.jni.JniHelper;
import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;

public class SDK_yijie extends SDKBase{
	private final String TAG = "jlssc";
	private ProgressDialog mProgress = null;
	// 角色信息
    private String balance = "";
    private String vip = "";
    private String level = "";
    private String username = "";
    private String userid = "";
    private String servername = "";
	
	/**
	 * Indices 0 to 5 line up with IAP params 0 to 5, so param 0 gets title "6480元宝" and price 648.
	 */
	private final String purchaseTitle[] = {"6480元宝", "3280元宝", "1980元宝", "780元宝", "300元宝", "60元宝"};


	public SDK_yijie(){


	}

	
	@Override
	public void sdkInit(Bundle savedInstanceState) {
	}

	@Override

	public void ExitApp() {

		// The SDK either reports its own exit decision, where true exits the application and false
		// does nothing, or calls onNoExiterProvide, which shows a local confirm dialog.
		SFOnlineHelper.exit(mainActivity, new SFOnlineExitListener(){

			@Override
			public void onSDKExit(boolean exit) {
                if(exit)
                {
                    MyApplication.getInstance().exit();
                }
			}

			@Override
			public void onNoExiterProvide() {
                new  AlertDialog.Builder(mainActivity).setTitle("退出确认")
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
			
		});
	}

	/**
	 * Example: param 2 sets payType 7 and money 198, the title is purchaseTitle[2] "1980元宝", and
	 * the SDK is charged 19800 fen. Params 101 to 103 are the three cards with pay types 1 to 3.
	 * Any param not listed gets payType 0 and money 0.
	 */
	@Override
	public void IAP(int param) {
		int payType = 4;
		int money = 0;
        if(param == 0){
            payType = 9;
            money = 648;
        }else if(param == 1){
            payType = 8;
            money = 328;
        }else if(param == 2){
            payType = 7;
            money = 198;
        }else if(param == 3){
            payType = 6;
            money = 78;
        }else if(param == 4){
            payType = 5;
            money = 30;
        }else if(param == 5){
            payType = 4;
            money= 6;
        }else if(param == 101){
            payType = 1;
            money = 25;
        }else if(param == 102){
            payType = 2;
            money = 50;
        }else if(param == 103){
            payType = 3;
            money = 198;
        }else{
            payType = 0;
            money = 0;
        }
		//payType 	购买的类型 1.月卡;2.尊享卡;3.终身卡;4.60元宝;5.300元宝;6.780元宝;7.1980元宝;8.3280元宝;9.6480元宝
		
		String title = "";
        // Params below 100 take their title from purchaseTitle by index; params 101 to 103 use
        // fixed card names.
        if(param<100){
            title = purchaseTitle[param];
		}else if(param == 101){
            title = "月卡";
        }else if(param == 102){
            title = "尊享卡";
        }else if(param == 103){
            title = "终身卡";
        }
        //cmd 扩展参数,格式为,游戏uid:服务器id:payType:channelId,使用:隔开。
    	String parmStr = JniHelper.UserId+":"+JniHelper.ServerId+":"+payType+":"+JniHelper.channel;
    	
    	System.out.println("parmStr:"+parmStr);

		// The price is converted from yuan to fen, so 198 becomes 19800, and the quantity is
		// always 1.
		SFOnlineHelper.pay(mainActivity, //上下文
		        money*100,//单位为分
		        title,//购买标题
		        1,//数量
		        parmStr, //CP方扩展参数，将会在回调中返回
		        "http://203.0.113.10/redtower/yijie/pay.php",//支付结果回调地址
		        new SFOnlinePayResultListener() {//购买回调

		            // The result callbacks only print to the console; nothing in the game changes
		            // here.
		            @Override
		            public void onSuccess(String msg) {
                        System.out.println("充值成功！");
		            }

		            @Override
		            public void onFailed(String msg) {
                        System.out.println("充值失败！！");
		            }

					@Override
					public void onOderNo(String orderNo) {
					}

		        });
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
	}

	@Override		
	public void onDestroy() {
	}

    @Override
    public void doLogin(){
        return;
    }
	
}
