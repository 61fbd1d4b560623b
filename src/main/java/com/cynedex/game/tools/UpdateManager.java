/*
 * Static holder for version codes, a version name and an update listener. requestUpdateInfo
 * forwards to the listener when one is set. The values change only through their setters.
 */
package com.cynedex.game.tools;

import com.cynedex.game.listeners.UpdateListener;

public class UpdateManager {

	private static int versionCode;
	/**
	 * Stored separately from versionCode; nothing in this class compares the two.
	 */
	private static int currentVersionCode;
	private static String versionName;
	private static UpdateListener updateListener;
	
	public static int getVersionCode() {
		return versionCode;
	}

	public static String getVersionName() {
		return versionName;
	}
	
	/**
	 * Does nothing until setUpdateListener has supplied a listener.
	 */
	public static void requestUpdateInfo() {
		if(updateListener!=null){
			updateListener.requestUpdateInfo();
		}
	}
	
	/**
	 * Sets both values together.
	 */
	public static void setVersionCodeAndName(int code, String name) {
		versionCode = code;
		versionName = name;
	}

	public static UpdateListener getUpdateListener() {
		return updateListener;
	}

	public static void setUpdateListener(UpdateListener updateListener) {
		UpdateManager.updateListener = updateListener;
	}

	public static int getCurrentVersionCode() {
		return currentVersionCode;
	}

	public static void setCurrentVersionCode(int currentVersionCode) {
		UpdateManager.currentVersionCode = currentVersionCode;
	}
	
}
