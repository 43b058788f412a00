/*
 * Only onShow and onClose are called, by TnkSession here.
 */
package com.tnkfactory.ad;

/**
 * Stand-in for the ad service's listener type: what its popups report to the app.
 */
public interface TnkAdListener {

	void onLoad();

	void onShow();

	void onClose(int type);

	void onFailure(int errorCode);
}
