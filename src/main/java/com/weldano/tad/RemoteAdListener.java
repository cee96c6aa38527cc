/*
 * Forwards AdListener callbacks to a listener whose types belong to another class loader, where no
 * cast between the two works. It keeps the listener's interface, target and response enum as plain
 * Class and Object values, matching the three values AdController passes to setAdListener, and
 * looks each method up by name on every call.
 */
package com.weldano.tad;

import com.weldano.tad.sdk.AdListener;
import com.weldano.tad.sdk.AdListenerResponse;
import com.weldano.tad.sdk.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 다른 ClassLoader 에서 로딩된 AdListener 로 callback 을 reflection 으로 전달하는 class
 *
 */
final class RemoteAdListener implements AdListener {
	final AdRenderManager renderManager;
	private final Class listenerClass;
	private final Object listenerTarget;
	private final Class responseClass;

	RemoteAdListener(final AdRenderManager renderManager, 
			final Class listenerClass, final Object listenerTarget, final Class responseClass) {
		this.renderManager = renderManager;
		this.listenerClass = listenerClass;
		this.listenerTarget = listenerTarget;
		this.responseClass = responseClass;
	}

	@Override
	public final void onFailedToReceiveAd(final AdListenerResponse error) {
		try {
			// Maps the error across loaders by constant name: error.name() goes to the other
			// enum's static valueOf, so a constant named X becomes that enum's X; a missing name
			// fails inside invoke.
			final Method m = responseClass.getDeclaredMethod("valueOf", new Class[]{String.class});
			m.setAccessible(true);
			final Object response = m.invoke(null, new Object[]{error.name()});
			final Method failToReceive = 
					listenerClass.getDeclaredMethod("onFailedToReceiveAd", new Class[]{responseClass});
			failToReceive.setAccessible(true);
			failToReceive.invoke(listenerTarget, new Object[]{response});
		}  catch (SecurityException e) {
			Logger.error("onFailedToReceiveAd", e);
		} catch (NoSuchMethodException e) {
			Logger.error("onFailedToReceiveAd", e);
		} catch (IllegalArgumentException e) {
			Logger.error("onFailedToReceiveAd", e);
		} catch (IllegalAccessException e) {
			Logger.error("onFailedToReceiveAd", e);
		} catch (InvocationTargetException e) {
			Logger.error("onFailedToReceiveAd", e);
		}
	}

	@Override
	public final void onReceiveAd() {
		try {
			// getDeclaredMethod finds only methods declared on listenerClass itself.
			final Method receiveAd = 
					listenerClass.getDeclaredMethod("onReceiveAd", new Class[]{});
			receiveAd.setAccessible(true);
			receiveAd.invoke(listenerTarget, new Object[]{});
		} catch (SecurityException e) {
			Logger.error("setAdListener", e);
		} catch (NoSuchMethodException e) {
			Logger.error("setAdListener", e);
		} catch (IllegalArgumentException e) {
			Logger.error("setAdListener", e);
		} catch (IllegalAccessException e) {
			Logger.error("setAdListener", e);
		} catch (InvocationTargetException e) {
			Logger.error("setAdListener", e);
		}
	}

}
