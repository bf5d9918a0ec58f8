/*
 * Sets up the game SDK at app start, but only in the main process, found by comparing the name
 * read from /proc/<pid>/cmdline with the package name. As the manifest Application, the setup is
 * split: attachBaseContext does most of it and onCreate calls KarmaSDK.initApplication. Apps with
 * their own Application class call the static initGameApplication, which does both in one call.
 * Each path calls initSmallLanguageNumber, the native hisoka call and Params.init, then settles a
 * launch id: a stored one is reused at once, otherwise a background thread gets or builds one and
 * stores it. KarmaSDK's launch bean holds the id and a finish flag.
 */
package com.jaltevia.core.implement;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.GameUtils;
import com.jaltevia.core.JniInterface;
import com.jaltevia.core.KarmaSDK;
import com.jaltevia.core.Params;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

/**
 * Runs the SDK setup only in the main process, whose name equals the package name; secondary
 * processes such as "pkg:remote" and a failed name lookup ("") skip it, though every process
 * attaches its base context and installs MultiDex.
 */
public class GameApplication extends MultiDexApplication{
	/**
	 * Set in attachBaseContext, which Android calls before onCreate, so onCreate can compare
	 * against it.
	 */
	private String packageName = null;
	private String processName = "";

	static {
		// Runs once, when the class is first initialised, so the native library is loaded before
		// the JniInterface call below; a missing library throws UnsatisfiedLinkError here.
		System.loadLibrary("karmagame-sdk");
	}

	@Override
	protected void attachBaseContext(Context base) {
		packageName = base.getPackageName();
		processName = getProcessName();
		// Installed in every process, before the process check, so classes in secondary dex files
		// resolve even where the SDK setup is skipped.
		MultiDex.install(base);
		super.attachBaseContext(base);
		// An empty name means the /proc lookup failed, and that case is treated like a secondary
		// process.
		if (!TextUtils.isEmpty(processName) && processName.equals(packageName)) {
			System.out.println("Jaltevia Application线程："+Thread.currentThread().getId());
			try {
				KarmaSDK.getInstance().initSmallLanguageNumber();
				JniInterface.getInstance().hisoka(this);
				Params.init();
				// Preferences key under which the launch id is kept across launches.
				final String launchIdKey=Params.CONSTVALUE[33];
				// If the bean is already marked finished, the id lookup is skipped entirely.
				if(!KarmaSDK.getInstance().getLaunchBean().getIsLaunchFinish()){
					String launchId = GameUtils.getValuefromSP(GameApplication.this,launchIdKey);
					// Null or empty means no id was stored on an earlier launch, so one has to be
					// obtained.
					if(TextUtils.isEmpty(launchId)){
						// Uses the advertising id as launch id, falling back to a random UUID-based id.
						new Thread(){
							@Override
							public void run() {
								String launchId = "";
								try{
									// getAdvertisingIdInfo blocks and throws IllegalStateException
									// on the main thread, which is why this runs on its own
									// thread.
									AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(base);
									launchId = idInfo.getId();									
									// Key, the CONSTVALUE[4] separator and id are passed as one
									// concatenated string, not as separate key and value
									// arguments.
									GameUtils.setValueforSP(GameApplication.this,launchIdKey+Params.CONSTVALUE[4]+launchId);
									KarmaSDK.getInstance().getLaunchBean().setLaunchId(launchId);
									KarmaSDK.getInstance().getLaunchBean().setLaunchFinish(true);
								}catch(IllegalStateException e1){
									// The flag is checked again so that an id already settled by
									// another path is not overwritten by the fallback.
									if(!KarmaSDK.getInstance().getLaunchBean().getIsLaunchFinish()){
										// Fallback id is the CONSTVALUE[34] prefix followed by a
										// random 36-character UUID string, so each launch without
										// a stored id gets a new one.
										launchId = Params.CONSTVALUE[34]+UUID.randomUUID().toString();
										GameUtils.setValueforSP(GameApplication.this,launchIdKey+Params.CONSTVALUE[4]+launchId);
										KarmaSDK.getInstance().getLaunchBean().setLaunchId(launchId);
										KarmaSDK.getInstance().getLaunchBean().setLaunchFinish(true);
									}
								}catch(GooglePlayServicesRepairableException e1){
									if(!KarmaSDK.getInstance().getLaunchBean().getIsLaunchFinish()){
										launchId = Params.CONSTVALUE[34]+UUID.randomUUID().toString();
										GameUtils.setValueforSP(GameApplication.this,launchIdKey+Params.CONSTVALUE[4]+launchId);
										KarmaSDK.getInstance().getLaunchBean().setLaunchId(launchId);
										KarmaSDK.getInstance().getLaunchBean().setLaunchFinish(true);
									}
								}catch(IOException e1){
									if(!KarmaSDK.getInstance().getLaunchBean().getIsLaunchFinish()){
										launchId = Params.CONSTVALUE[34]+UUID.randomUUID().toString();
										GameUtils.setValueforSP(GameApplication.this,launchIdKey+Params.CONSTVALUE[4]+launchId);
										KarmaSDK.getInstance().getLaunchBean().setLaunchId(launchId);
										KarmaSDK.getInstance().getLaunchBean().setLaunchFinish(true);
									}
								}catch(GooglePlayServicesNotAvailableException e1){
									if(!KarmaSDK.getInstance().getLaunchBean().getIsLaunchFinish()){
										launchId = Params.CONSTVALUE[34]+UUID.randomUUID().toString();
										GameUtils.setValueforSP(GameApplication.this,launchIdKey+Params.CONSTVALUE[4]+launchId);
										KarmaSDK.getInstance().getLaunchBean().setLaunchId(launchId);
										KarmaSDK.getInstance().getLaunchBean().setLaunchFinish(true);
									}
								}catch(Exception e1){
									if(!KarmaSDK.getInstance().getLaunchBean().getIsLaunchFinish()){
										launchId = Params.CONSTVALUE[34]+UUID.randomUUID().toString();
										GameUtils.setValueforSP(GameApplication.this,launchIdKey+Params.CONSTVALUE[4]+launchId);
										KarmaSDK.getInstance().getLaunchBean().setLaunchId(launchId);
										KarmaSDK.getInstance().getLaunchBean().setLaunchFinish(true);
									}
								}catch(Throwable e1){
									if(!KarmaSDK.getInstance().getLaunchBean().getIsLaunchFinish()){
										launchId = Params.CONSTVALUE[34]+UUID.randomUUID().toString();
										GameUtils.setValueforSP(GameApplication.this,launchIdKey+Params.CONSTVALUE[4]+launchId);
										KarmaSDK.getInstance().getLaunchBean().setLaunchId(launchId);
										KarmaSDK.getInstance().getLaunchBean().setLaunchFinish(true);
									}
									// Only non-Exception throwables such as Errors reach here;
									// after the fallback id is stored the throwable is rethrown
									// and ends the thread.
									throw e1;
								}
							}
						}.start();
					}else{
						// A stored id is applied synchronously, so the flag is already true before
						// initUltraGameSDK runs.
						KarmaSDK.getInstance().getLaunchBean().setLaunchId(launchId);
						KarmaSDK.getInstance().getLaunchBean().setLaunchFinish(true);
					}
				}
				// Does not wait for the background thread, so on a first launch the launch id may
				// still be unset when this starts.
				GameHelp.initUltraGameSDK(base);
			} catch (Exception e) {	
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onCreate() {
		// Re-read here; packageName comes from attachBaseContext.
		processName = getProcessName();
		if(!TextUtils.isEmpty(processName) && processName.equals(packageName)){
			// In other processes onCreate returns without calling super.onCreate or
			// initApplication.
			super.onCreate();
			System.out.println("Jaltevia KarmaApplication oncreate call");
			// On this path initApplication is deferred to onCreate, after the base context and
			// launch id steps in attachBaseContext.
			KarmaSDK.getInstance().initApplication(getApplicationContext(), this);
		}
	}
	
	/**
	 * Does the attachBaseContext and onCreate work in one call but does not install MultiDex;
	 * calling it initialises the class, which loads the native library first.
	 */
	public static void initGameApplication(final Application application) {
		String packageName = application.getPackageName();
		// Uses the same /proc lookup as the instance path, so an empty result skips everything
		// here too.
		String procName = GameApplication.getProcessName();
		if(!TextUtils.isEmpty(procName) && procName.equals(packageName)){
			System.out.println("Jaltevia Application线程："+Thread.currentThread().getId());
			try {
				KarmaSDK.getInstance().initSmallLanguageNumber();
				JniInterface.getInstance().hisoka(application);
				Params.init();
				final String launchIdKey=Params.CONSTVALUE[33];
				if(!KarmaSDK.getInstance().getLaunchBean().getIsLaunchFinish()){
					String launchId = GameUtils.getValuefromSP(application,launchIdKey);
					if(TextUtils.isEmpty(launchId)){
						// Uses the advertising id as launch id, falling back to a random UUID-based id.
						new Thread(){
							@Override
							public void run() {
								String launchId = "";
								try{
									AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(application);
									launchId = idInfo.getId();									
									GameUtils.setValueforSP(application,launchIdKey+Params.CONSTVALUE[4]+launchId);
									KarmaSDK.getInstance().getLaunchBean().setLaunchId(launchId);
									KarmaSDK.getInstance().getLaunchBean().setLaunchFinish(true);
								}catch(IllegalStateException e1){
									if(!KarmaSDK.getInstance().getLaunchBean().getIsLaunchFinish()){
										launchId = Params.CONSTVALUE[34]+UUID.randomUUID().toString();
										GameUtils.setValueforSP(application,launchIdKey+Params.CONSTVALUE[4]+launchId);
										KarmaSDK.getInstance().getLaunchBean().setLaunchId(launchId);
										KarmaSDK.getInstance().getLaunchBean().setLaunchFinish(true);
									}
								}catch(GooglePlayServicesRepairableException e1){
									if(!KarmaSDK.getInstance().getLaunchBean().getIsLaunchFinish()){
										launchId = Params.CONSTVALUE[34]+UUID.randomUUID().toString();
										GameUtils.setValueforSP(application,launchIdKey+Params.CONSTVALUE[4]+launchId);
										KarmaSDK.getInstance().getLaunchBean().setLaunchId(launchId);
										KarmaSDK.getInstance().getLaunchBean().setLaunchFinish(true);
									}
								}catch(IOException e1){
									if(!KarmaSDK.getInstance().getLaunchBean().getIsLaunchFinish()){
										launchId = Params.CONSTVALUE[34]+UUID.randomUUID().toString();
										GameUtils.setValueforSP(application,launchIdKey+Params.CONSTVALUE[4]+launchId);
										KarmaSDK.getInstance().getLaunchBean().setLaunchId(launchId);
										KarmaSDK.getInstance().getLaunchBean().setLaunchFinish(true);
									}
								}catch(GooglePlayServicesNotAvailableException e1){
									if(!KarmaSDK.getInstance().getLaunchBean().getIsLaunchFinish()){
										launchId = Params.CONSTVALUE[34]+UUID.randomUUID().toString();
										GameUtils.setValueforSP(application,launchIdKey+Params.CONSTVALUE[4]+launchId);
										KarmaSDK.getInstance().getLaunchBean().setLaunchId(launchId);
										KarmaSDK.getInstance().getLaunchBean().setLaunchFinish(true);
									}
								}catch(Exception e1){
									if(!KarmaSDK.getInstance().getLaunchBean().getIsLaunchFinish()){
										launchId = Params.CONSTVALUE[34]+UUID.randomUUID().toString();
										GameUtils.setValueforSP(application,launchIdKey+Params.CONSTVALUE[4]+launchId);
										KarmaSDK.getInstance().getLaunchBean().setLaunchId(launchId);
										KarmaSDK.getInstance().getLaunchBean().setLaunchFinish(true);
									}
								}catch(Throwable e1){
									if(!KarmaSDK.getInstance().getLaunchBean().getIsLaunchFinish()){
										launchId = Params.CONSTVALUE[34]+UUID.randomUUID().toString();
										GameUtils.setValueforSP(application,launchIdKey+Params.CONSTVALUE[4]+launchId);
										KarmaSDK.getInstance().getLaunchBean().setLaunchId(launchId);
										KarmaSDK.getInstance().getLaunchBean().setLaunchFinish(true);
									}
									throw e1;
								}
							}
						}.start();
					}else{
						KarmaSDK.getInstance().getLaunchBean().setLaunchId(launchId);
						KarmaSDK.getInstance().getLaunchBean().setLaunchFinish(true);
					}
				}
				GameHelp.initUltraGameSDK(application);
				// Runs straight after initUltraGameSDK, without the lifecycle gap the instance
				// path has between attachBaseContext and onCreate.
				KarmaSDK.getInstance().initApplication(application.getApplicationContext(), application);
			} catch (Exception e) {	
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Reads this process's command line; the kernel pads it with NUL bytes, and trim removes them
	 * because they are below space, so "com.example.game\0" becomes "com.example.game".
	 */
	public static String getProcessName() {  
		try {  
			File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");  
			BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));  
			String processName = mBufferedReader.readLine().trim();  
			mBufferedReader.close(); 
			return processName;  
		}  
		catch (Exception e) {  
			e.printStackTrace();        
		}  
		// Any failure while reading yields "", which makes every caller's isEmpty check skip the
		// SDK setup.
		return "";
	}
}
