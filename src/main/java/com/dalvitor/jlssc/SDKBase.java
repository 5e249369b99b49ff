package com.dalvitor.jlssc;

import android.app.Activity;
import android.os.Bundle;

public abstract class SDKBase {
	/**
	 * 平台的主Activity
	 */
	protected Activity mainActivity;

	public SDKBase() {}
	
	/**
	 * Initialize
	 * @param gameActivity
	 * @param savedInstanceState
	 */
	public void init(Activity gameActivity, Bundle savedInstanceState) {
		mainActivity = gameActivity;
		sdkInit(savedInstanceState);
	}

	/* SDK Init */
	public abstract void sdkInit(Bundle savedInstanceState);
	
	/*Exit  App */
	public abstract void ExitApp();

	/*In App Purchase*/
	public abstract void IAP(int param);

	/*Game Pause*/
	public abstract void onPause();
	/*Game Resume*/
	public abstract void onResume();
	/*Game Stop*/
	public abstract void onStop();
	/*Game Destroy*/
	public abstract void onDestroy();

    public void doLogin(){
        return;
    }

    public void submitData (String data){return;}
}
