package com.weldano.tad;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.weldano.tad.sdk.AdInfoManager;
import com.weldano.tad.sdk.AdListener;
import com.weldano.tad.sdk.AdListenerResponse;
import com.weldano.tad.sdk.Logger;
import com.weldano.tad.sdk.common.SdkConfigKey;
import com.weldano.tad.sdk.common.SdkManager;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Life-Cycle Control 담당하는 Class<br>
 * 
 * AdView 및 전면 광고의 생명 주기를 관리합니다.
 * SdkManager 에서 읽은 설정에 유효한 라이브 업데이트 apk 파일이 있을 경우
 * DexClassLoader 로 로딩한 {@link com.weldano.tad.AdRenderManager} 의 각 메서드를
 * reflection 으로 실행하고, 없을 경우 기본 {@link com.weldano.tad.AdRenderManager} 를 사용합니다.
 * 
 *
 */
public class AdController {

	// Ad Live-Update 관련변수
	Class remoteClass;
	/**
	 * Instance of the AdRenderManager class loaded from the live-update apk. Its class comes from
	 * a different class loader than this file's AdRenderManager type, so it is reached only
	 * through reflection.
	 */
	Object remoteRenderer;
	ClassLoader dexClassLoader;
	private boolean loadStarted;
	/**
	 * Shared by every controller in the process. It maps an apk path to an Integer count of
	 * controllers whose remote renderer came from that apk. close() removes the entry, and may
	 * delete the file, only when the count drops to zero.
	 */
	private static final Hashtable apkRefCounts = new Hashtable();
	private String apkPath;

	public static final int privacyPolicyOrdinal = ConfigEnum.PrivacyPolicy.ordinal();

	// AdController 관련 변수
	Hashtable sdkConfig;
	Context context;
	RelativeLayout adLayout;
	AdRenderManager renderManager;
	AdListener adListener;
	private boolean liveUpdateEnabled;
	boolean remoteLoaded;
	/**
	 * The handler is bound to the Looper of the thread that constructs the controller. Results
	 * from the worker threads are processed back on that thread.
	 */
	final Handler handler;
	/**
	 * True once a renderer, default or remote, is in place. While it is false, every forwarding
	 * method below does nothing.
	 */
	boolean active;
	/**
	 * Cleared by loadAd and set by initialize. The dialog and banner message paths throw if it is
	 * not true after initialize.
	 */
	Boolean initialized;

	/**
	 * AdView 에서 사용하는 Constructor 로 설정을 읽는 Thread 를 시작합니다.
	 * @param layout AdView
	 * @param context
	 */
	public AdController(final RelativeLayout layout, final Context context) {
		initialized = false;
		this.context = null;
		adLayout = null;
		renderManager = null;
		liveUpdateEnabled = true;
		remoteLoaded = false;
		handler = new AdMessageHandler(this);
		active = false;

		this.context = context;

		liveUpdateEnabled = isLiveUpdateEnabled(this.context);
		// The config is read off the calling thread. The result comes back as message 2, and the
		// handler then calls loadAd and renderHouseBand.
		new LayoutLoadThread(this, layout).start();
	}

	/**
	 * AdView 를 Dynamic 하게 생성 하기 위한 Constructor
	 */
	public AdController() {
		initialized = false;
		this.context = null;
		adLayout = null;
		renderManager = null;
		liveUpdateEnabled = true;
		remoteLoaded = false;
		handler = new AdMessageHandler(this);
		active = false;
	}

	/**
	 * 전면광고(Full Ad / Dialog)를 관리 하기 위한 Constructor
	 * @param context Activity의 Context
	 */
	public AdController(final Context context) {
		initialized = false;
		this.context = null;
		adLayout = null;
		renderManager = null;
		liveUpdateEnabled = true;
		remoteLoaded = false;
		handler = new AdMessageHandler(this);
		active = false;

		this.context = context;

		// No thread is started here. The config is loaded only when showDialog or showFull is
		// called.
		liveUpdateEnabled = isLiveUpdateEnabled(this.context);
	}

	/**
	 * 라이브 업데이트 여부를 Meta data option에서 읽어 확인 하는 함수.
	 * 팝업 Activity 들도 같은 값을 쓰도록 AdInfoManager.liveUpdateEnabled 에 기록한다.
	 * @param context Activity Context
	 * @return 라이브 업데이트 허용 여부(값이 없으면 허용)
	 */
	private boolean isLiveUpdateEnabled(Context context) {
		// The first read only decides whether to log. The second read supplies the value.
		if(readMetaData(context) == null) Logger.info("!EL001:getPropertiesFromMeataData:false");
		final Bundle metaData = readMetaData(context);
		final Object liveUpdateMode = (metaData != null) ? metaData.get("Tad_LIVEUPDATE_MODE") : null;
		// Only an explicit value that does not parse as "true" (case-insensitive) disables live
		// update, so "false" or "no" disables it. A missing key or missing meta-data leaves it
		// enabled.
		if((liveUpdateMode != null) && (Boolean.parseBoolean(liveUpdateMode.toString()) == false)) {
			Logger.info("There is no Live-update");
			return AdInfoManager.liveUpdateEnabled = false;
		}
		return AdInfoManager.liveUpdateEnabled = true;
	}

	/**
	 * Application Meta data 읽기 함수
	 * @param context Activity Context
	 * @return Application Meta data
	 */
	private Bundle readMetaData(final Context context) {
		// Returns null when the context is null or the package lookup fails. It can also be null
		// when the manifest declares no meta-data.
		Bundle metaData = null;
		if (context != null) {
			final Context appContext = context.getApplicationContext();
			ApplicationInfo ai = null;
			try {
				ai = appContext.getPackageManager()
						.getApplicationInfo(appContext.getPackageName(),
								PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException nnfe) {
				Logger.warn("!EL002: Unknown error to get The ApplicationInfo");
				return metaData;
			}
			if (ai == null) {
				Logger.warn("!EL003:There is not any meta tag in your AndroidManifest.xml");	
			}else {		
				metaData = ai.metaData;
			}
		}
		return metaData;
	}

	/**
	 * AdView 의 renderer 를 준비하는 함수로 initialized 를 초기화 한 후
	 * 라이브 업데이트 apk 가 유효하면 remote renderer 를 로딩하고 refCount 를 증가시키며,
	 * 그렇지 않으면 기본 renderer 를 생성한다.
	 * @param layout ContainerLayout 객체 (AdView)
	 */
	void loadAd(final RelativeLayout layout) {
		// Message 1 is handed to the renderer. When the renderer sends it, the handler closes this
		// controller and loads again. A fresh Message is obtained on every call.
		final Message loadMessage = handler.obtainMessage(1);
		this.initialized = false;
		this.adLayout = layout;
		boolean loadDefault;
		// The built-in renderer is used when the config has not been read yet, or when SdkManager
		// selects it for this SdkVersion.
		if (sdkConfig == null || SdkManager.getInstance().shouldUseBuiltin(context,
				(String)sdkConfig.get(SdkConfigKey.SdkVersion.toString()))) {
			loadDefault = true;
		} else {
			final Context layoutContext = layout.getContext();
			final String apkPathNew = 
					(String)sdkConfig.get(SdkConfigKey.SdkApkPath.toString());
			// The layout is "<cacheDir>/<SdkVersion>". For example, a cache dir ".../cache" and
			// version "3" give ".../cache/3".
			final String optimizedDirectoryNew = layoutContext.getCacheDir().getAbsolutePath()
					+"/"+(String)sdkConfig.get(SdkConfigKey.SdkVersion.toString());
			Logger.info("Check Output DIR");
			final File outputDir = new File(optimizedDirectoryNew);
			outputDir.mkdirs();
			// If the directory cannot be created, the method returns without building any
			// renderer.
			if (outputDir.exists() != true) {
				Logger.debug("apkPathNew is not exists()"); return;
			}
			final File existApkPathNew = new File(apkPathNew);
			Logger.debug("*isLiveupdate is:"+ liveUpdateEnabled);
			if (existApkPathNew.exists() && liveUpdateEnabled) {
				// A return of true means "use the default renderer". False also covers the case
				// where a remote renderer was already loaded by an earlier call.
				if (loadRemoteRenderer(apkPathNew, optimizedDirectoryNew,
						new Class[]{RelativeLayout.class, Message.class}, new Object[]{adLayout, loadMessage})) {
					loadDefault = true;
				} else {
					active = true;
					apkPath = apkPathNew;
					// One count per apk path. With two AdViews on the same apk the count is 2, and
					// closing one leaves 1, so the file is kept.
					if (apkRefCounts.containsKey(apkPath)) {
						apkRefCounts.put(apkPath, ((Integer)apkRefCounts.get(apkPath)).intValue() + 1);
					} else {
						apkRefCounts.put(apkPath, new Integer(1));
					}
					loadDefault = false;
				}
			} else {
				loadDefault = true;
			}
		}
		if (loadDefault) {
			createRenderManager(false, layout, loadMessage);
			Logger.debug("2.1.default.bar");
		} else {
			// A null renderManager is what routes every forwarding method to invokeRemote.
			renderManager = null;
			Logger.debug("2.2.live.bar");
		}
	}

	/**
	 * 기본 AdRenderManager 가 없을 때 생성하고 active 상태로 설정한 후,
	 * 보관된 adListener 가 있으면 다시 등록한다.
	 * @param adWrapperLayout ContainerLayout 객체 (AdView)
	 * @param loadMessage renderer 에 넘길 Message
	 */
	private void createRenderManager(final boolean isInitialized, 
			final RelativeLayout adWrapperLayout, final Message loadMessage) {
		// An existing default renderer is kept. active is set before the listener is re-applied,
		// so setAdListener forwards it instead of only storing it.
		if (renderManager == null) {
			renderManager = new AdRenderManager(adWrapperLayout, loadMessage);		
			active = true;
			if (adListener != null) setAdListener(adListener);
		}
	}	

	/**
	 * Remote apk 파일을 DexClassLoader 로 로딩하는 Thread 를 생성하고 최대 2초간 기다린 후
	 * remoteClass, remoteRenderer 를 생성하는 함수. 
	 * 로딩이 끝나면 dexClassLoader 는 정리된다.
	 * @param apkPath Apk 파일 Path
	 * @param optimizedDirectory optimizedDirectory Path
	 * @param methodArguments constructor 에 넘길 arguments 의 class list
	 * @param argumentValues constructor 에 넘길 arguments Value
	 * @return 기본 renderer 를 사용해야 하는 경우 true
	 */
	@SuppressWarnings("unchecked")
	private boolean loadRemoteRenderer(final String apkPath,
			final String optimizedDirectory,
			final Class[] methodArguments,
			final Object[] argumentValues) {
		// Returns true when the default renderer must be used: load failure, timeout or a
		// reflection error. Returns false when a remote renderer is ready.
		boolean loadFailed = true;
		if(remoteLoaded == false) {
			final Thread dexLoadThread = 
					new Thread(new DexLoadTask(this,apkPath,optimizedDirectory));
			dexLoadThread.start();
			try {
				// If loading takes longer than 2000 ms, dexClassLoader is still null below and the
				// default renderer is used.
				dexLoadThread.join(2000); // time in Milliseconds
			} catch (InterruptedException ie) {
				if(dexClassLoader != null) {
					dexClassLoader.clearAssertionStatus();
					dexClassLoader = null;			
				}
				ie.printStackTrace();
			}
			try {
				if(dexClassLoader != null) {
					// Set before construction so the invokeRemote("setAdListener") call below
					// passes its guard. The catch resets it.
					remoteLoaded = true;

					remoteClass = dexClassLoader.loadClass("com.weldano.tad.AdRenderManager");
					// The constructor is picked by the argument types: (RelativeLayout, Message)
					// for AdView and (Context) for full-screen ads.
					final Constructor constructor = remoteClass.getConstructor(methodArguments);
					remoteRenderer = constructor.newInstance(argumentValues);
					if (adListener != null) {
						// The listener is passed together with its interface and response classes
						// so the remote side can call back into this loader by reflection.
						invokeRemote("setAdListener",
								new Class[]{Class.class, Object.class, Class.class},
								new Object[]{AdListener.class, adListener, AdListenerResponse.class});	
					}
					loadFailed = false;
				}
			} catch (Exception e) {
				Logger.error("!E0014: Must reinstall the latest version: SDK stop working; ", e);
				remoteLoaded = false;
			}
			// Only this field is dropped. remoteClass still references its own loader.
			if(dexClassLoader != null) {
				dexClassLoader.clearAssertionStatus();
				dexClassLoader = null;
			}			
			return loadFailed;
		}
		// Already loaded: nothing new is created, and the caller takes the remote path.
		return false;
	}

	/**
	 * Remote renderer 의 method 를 reflection 으로 실행하는 함수
	 * @param method 실행할 method name
	 * @param arguments method 에 넘길 arguments 의 class list
	 * @param argumentValues method 에 넘길 arguments Value
	 * @return 함수 실행 성공 여부
	 */
	boolean invokeRemote(final String method, final Class[] arguments, final Object[] argumentValues) {
		// Returns false when the remote renderer is not loaded or the call throws. Any exception
		// also clears remoteLoaded, so every later call returns false without invoking.
		// getDeclaredMethod needs exact parameter types, for example int.class rather than
		// Integer.class.
		boolean ret = true;
		try {
			if (remoteLoaded != true) {
				Logger.debug("E0010: Must reinstall the latest version: SDK stop working(" + this + ")- " + method);
				ret = false;
			} else {
				final Method m = remoteClass.getDeclaredMethod(method, arguments);
				if (m != null) {		
					m.setAccessible(true);
					m.invoke(remoteRenderer, argumentValues);				  	
				} else { ret = false; }
			}
		}  catch (Exception e) {
			Logger.error("!E0013: Must reinstall the latest version: SDK stop working; ", e);
			remoteLoaded = false;		  
			ret = false;
		}
		Logger.debug("%invoke."+method + ":"+remoteLoaded);
		return ret;
	}

	/**
	 * 반환 값이 boolean 인 remote renderer 의 method 를 reflection 으로 실행하는 함수
	 * @param method 실행할 method name
	 * @param arguments method 에 넘길 arguments 의 class list
	 * @param argumentValues method 에 넘길 arguments Value
	 * @return method 의 반환 값(실패 시 false)
	 */
	private boolean invokeRemoteBoolean(final String method, final Class[] arguments, final Object[] argumentValues) {
		// A null or non-Boolean result gives false.
		boolean ret = false;
		try {
			if (remoteLoaded != true) {
				Logger.warn("!E0009: Must reinstall the latest version: SDK stop working; ");
				return ret;
			}
			final Method m = remoteClass.getDeclaredMethod(method, arguments);
			if (m != null) {		
				m.setAccessible(true);
				final Object result = m.invoke(remoteRenderer, argumentValues);
				if (result != null && result instanceof Boolean) {
					ret = ((Boolean)result).booleanValue();
				}			  	
			}
		} catch (Exception e) {
			Logger.error("!E0012: Must reinstall the latest version: SDK stop working; ", e);
			remoteLoaded = false;		  
			return false;
		}
		return ret;
	}


	/**
	 * 전면 광고(Interstitial Ad / Full Dialog) 관리자를 한 번만 초기화 하는 함수로
	 * 라이브 업데이트 apk 가 유효하면 remote renderer 를 로딩하고,
	 * 그렇지 않으면 AdController.createDefaultRenderer()를 수행한다.<br/>
	 * @param context cache directory 를 얻을 Context
	 */
	void initialize(final Context context) {
		boolean loadDefault = false;
		// Runs at most once per controller. initialized is set before any check, so it stays true
		// even when the method returns early below.
		if(loadStarted) return;
		loadStarted = true;
		initialized = true;
		if(sdkConfig == null) {
			loadDefault = true;
		}else {
			loadDefault = SdkManager.getInstance().shouldUseBuiltin(this.context, 
					(String)sdkConfig.get(SdkConfigKey.SdkVersion.toString()));
		}

		if (loadDefault != true) {//Check Live Update
			final String apkPathNew = 	
					(String)sdkConfig.get(SdkConfigKey.SdkApkPath.toString());
			// Same "<cacheDir>/<SdkVersion>" layout as loadAd, but built from the parameter's
			// cache dir.
			String optimizedDirectoryNew = context.getCacheDir().getAbsolutePath() 
					+"/"+(String)sdkConfig.get(SdkConfigKey.SdkVersion.toString());
			final File existApkPathNew = new File(apkPathNew);
			Logger.info("Check Output DIR");
			final File outputDir = new File(optimizedDirectoryNew);
			outputDir.mkdirs();
			if (outputDir.exists() != true) {
				Logger.debug("apkPathNew is not exists()"); return;
			}
			//apk 파일이 존재할 경우 Live Update 불러오기
			Logger.debug("*isLiveupdate is:"+ liveUpdateEnabled);
			if(existApkPathNew.exists() != true || liveUpdateEnabled != true) {
				loadDefault = true;
			}else {
				if(loadRemoteRenderer(apkPathNew, optimizedDirectoryNew, 
						new Class[]{Context.class},new Object[]{this.context})) loadDefault = true;
			}
		} else {
			loadDefault = true;
		}
		if (loadDefault == true) {
			Logger.debug("2.2.default.full");
			createDefaultRenderer(false);
		} else {
			Logger.debug("2.2.live.full");
			renderManager = null;
		}
	}

	/**
	 * 전면 광고용 기본 AdRenderManager 를 생성하는 함수
	 */
	private void createDefaultRenderer(final boolean isInitialized) {
		// Unlike createRenderManager, this neither sets active nor re-applies the listener. The
		// full-screen paths call the renderer directly from the handler.
		if (renderManager == null) {
			renderManager =  new AdRenderManager(context);
		}
	}

	/* Controller Functions */

	/**
	 * AdView 삭제시 불리는 함수로 renderer 를 닫고, remote apk 의 refCount 를 1 step down 하며
	 * 더 이상 사용되지 않는 이전 apk 파일은 삭제한다.
	 */
	protected void close() {	
		if (active) {
			if(renderManager != null) {
				renderManager.close();
				renderManager = null;	
				Logger.debug("%default.close");
			}else {
				if(apkPath != null) {
					invokeRemote("close",new Class[]{},new Object[]{});
					Integer refCount = (Integer)apkRefCounts.get(apkPath);
					refCount = refCount-1;
					// At zero, the apk is deleted only when sdkConfig no longer names it. The
					// current apk stays for the next load.
					if(refCount <= 0) {
						final Context context = adLayout.getContext();
						final String apkPathNew = 	
								(String)sdkConfig.get(SdkConfigKey.SdkApkPath.toString());
						if(apkPathNew.equals(apkPath) != true) {
							deleteApkFile(context, apkPath);
							Logger.debug("@Hit R");
						}
						apkRefCounts.remove(apkPath);
					}else {
						apkRefCounts.put(apkPath, refCount);
					}
				}

				// Dropping these references lets the remote classes be collected.
				remoteClass = null;
				remoteRenderer = null;
				Logger.debug("%cl.clearAssertionStatus");
				if(dexClassLoader != null) {
					dexClassLoader.clearAssertionStatus();
					dexClassLoader = null;
				}
				Logger.debug("%invoke.close");
				
			}
			// From here on, events are ignored until a load sets active again.
			active = false;
		}
	}

	/**
	 * Apk 파일을 삭제하는 함수
	 * @param context Activity Context
	 * @param apkPath 삭제 할 Apk 파일 패스
	 */
	private void deleteApkFile(final Context context, final String apkPath) {
		try {
			final File apkFile = new File(apkPath);
			// The delete result is not checked, and failures are only logged.
			if(apkFile.exists()) apkFile.delete();
		}catch(Throwable t) {
			Logger.error("E0139:failed to delete apk file:" + t.getLocalizedMessage(), t);
		}
	}

	/**
	 * active 상태일 때 renderer 로 onSizeChanged 를 전달하는 함수.
	 * 기본 renderer 가 없으면 remote renderer 를 reflection 으로 호출한다.
	 */
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		if (active) {
			if(renderManager != null) {
				renderManager.onSizeChanged(w, h, oldw, oldh);
			}else {
				invokeRemote("onSizeChanged",new Class[]{int.class,int.class,int.class,int.class}
				,new Object[]{Integer.valueOf(w),Integer.valueOf(h)
						,Integer.valueOf(oldw),Integer.valueOf(oldh)});
			}
		}
	}

	/**
	 * AdListener 를 지정하는 함수.<br/>
	 * active 상태이면 renderer 에 바로 등록하고, adListener 변수에 보관하여
	 * renderer 생성 시점에 다시 등록 할 수 있게 한다.
	 * @param adListener AdListener Interface
	 */
	public void setAdListener(final AdListener adListener) {	 	
		if (active) {	
			if(renderManager != null) {
				renderManager.setAdListener(adListener);
			}else {
				invokeRemote("setAdListener", new Class[]{Class.class,Object.class,Class.class}
				, new Object[]{AdListener.class, adListener, AdListenerResponse.class});
			}
		}
		// Stored even while inactive, so a renderer created later can receive it.
		this.adListener = adListener;
	}

	/**
	 * active 상태일 때 renderer 로 onWindowFocusChanged 를 전달하는 함수.
	 */
	protected void onWindowFocusChanged(final boolean hasFocus) {
		if (active) {
			if(renderManager != null) {
				renderManager.onWindowFocusChanged(hasFocus);
			}else {
				invokeRemote("onWindowFocusChanged", 
						new Class[]{boolean.class}, new Object[]{Boolean.valueOf(hasFocus)});	
			}
		}
	}

	/**
	 * active 상태일 때 renderer 로 onFocusChanged 를 전달하는 함수.
	 */
	protected void onFocusChanged(final boolean gainFocus, final int direction,
			final Rect previouslyFocusedRect) {
		if (active) {
			if(renderManager != null) {
				renderManager.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
			}else { 
				invokeRemote("onFocusChanged", new Class[]{
						boolean.class,int.class,Rect.class}, new Object[]{Boolean.valueOf(gainFocus)
								,Integer.valueOf(direction),previouslyFocusedRect});	
			}
		}
	}

	/**
	 * active 상태일 때 renderer 로 onKeyUp 을 전달하고 그 결과를 반환하는 함수.
	 */
	protected boolean onKeyUp(final int keyCode, final KeyEvent keyEvent) {
		if (active) {
			if(renderManager != null) {
				return renderManager.onKeyUp(keyCode, keyEvent);
			}else { 
				// Any reflection failure reads as "not handled" (false).
				return invokeRemoteBoolean("onKeyUp", new Class[]{
						int.class,KeyEvent.class}, new Object[]{Integer.valueOf(keyCode)
								,keyEvent});	
			}
		}
		return false;
	}

	/**
	 * active 상태일 때 renderer 로 onKeyDown 을 전달하고 그 결과를 반환하는 함수.
	 */
	protected boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
		if (active) {
			if(renderManager != null) {
				return renderManager.onKeyDown(keyCode, keyEvent);
			}else { 
				return invokeRemoteBoolean("onKeyDown", new Class[]{
						int.class,KeyEvent.class}, new Object[]{Integer.valueOf(keyCode)
								,keyEvent});	
			}
		}
		return false;
	}

	/**
	 * active 상태일 때 renderer 로 onWindowVisibilityChanged 를 전달하는 함수.
	 */
	protected void onWindowVisibilityChanged(final int visibility) {	
		if (active) {
			if(renderManager != null) {
				renderManager.onWindowVisibilityChanged(visibility);
			}else { 
				invokeRemote("onWindowVisibilityChanged",
						new Class[]{int.class}, new Object[]{Integer.valueOf(visibility)});	
			}
		}
	}


	/**
	 * active 상태일 때 renderer 로 setVisibility 를 전달하는 함수.
	 */
	protected void setVisibility(final int visibility) {
		if (active) {
			if(renderManager != null) {
				renderManager.setVisibility(visibility);
			}else { 
				invokeRemote("setVisibility",
						new Class[]{int.class}, new Object[]{Integer.valueOf(visibility)});	
			}
		}
	}

	/**
	 * active 상태일 때 renderer 로 onTouchEvent 를 전달하고 그 결과를 반환하는 함수.
	 */
	protected boolean onTouchEvent() {
		if (active) {
			if(renderManager != null) {
				return renderManager.onTouchEvent();
			}else { 
				return invokeRemoteBoolean("onTouchEvent",
						new Class[]{}, new Object[]{});	
			}
		}
		return false;
	}

	/**
	 * 전면 광고용 Dialog 보여주는 API
	 * @param dialogId Dialog Type 의 ordinal
	 */
	public void showDialog(final int dialogId) {
		// Returns at once. The config is read on a worker thread, and the dialog is shown on the
		// handler's thread as message 3.
		new DialogLoadThread(this, dialogId).start();
	}

	/**
	 * Type 2 로 전면 배너를 보여주는 함수
	 */
	public void showFullBanner() {
		showFull(2);
	}

	/**
	 * 전면 광고용 배너 API
	 * @param bannerType Full Screen Ad Type
	 */
	public void showFull(final int bannerType) {
		new BannerLoadThread(this, bannerType).start();
	}

	/**
	 * House band banner 를 보여주는 함수
	 */
	final void renderHouseBand() {
		// Not gated on active.
		if(renderManager != null) {
			Logger.debug("%default.renderHouseBandBanner");
			renderManager.renderHouseBandBanner();
		}else {
			invokeRemote("renderHouseBandBanner", new Class[0], new Object[0]);
		}
	}

	/**
	 * WRAP_CONTENT 크기의 AdView 를 생성하는 함수
	 * @param context Activity Context
	 * @return 생성된 AdView 객체
	 */
	protected final AdView newAdView(final Context context) {
		// This controller is only a factory. The AdView builds its own controller in its
		// constructor.
		final AdView ad = new AdView(context);
		ad.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return ad;
	}

	/**
	 * 새 광고를 요청하는 함수
	 */
	final void requestNewAd() {
		if(renderManager != null) {
			Logger.debug("%default.requestNew");
			renderManager.requestNew();
		}else {
			invokeRemote("requestNew", new Class[0], new Object[0]);
		}
	}
}
