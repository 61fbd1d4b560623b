/*
 * Starts the game. Listeners handed in before create are held in fields, and create publishes them
 * to ListenerManager. It then loads the language, sets up analytics and shows the loading screen.
 * Disposal is passed to LoadingManager. Two private routines drive test loaders through fixed
 * request and close sequences and print their state at every step.
 */
package com.cynedex.game;

import com.badlogic.gdx.Game;
import com.cynedex.game.listeners.ShareListener;
import com.cynedex.game.loaders.AbstractLoader;
import com.cynedex.game.loaders.test.TestLoader;
import com.cynedex.game.loaders.test.TestSeqLoader;
import com.cynedex.game.managers.AnalyticsManager;
import com.cynedex.game.managers.GameManager;
import com.cynedex.game.managers.ListenerManager;
import com.cynedex.game.screens.LoadingScreenV2;

public class FigGame extends Game {
	private AdListener listener;
	private NetListener netListener;
	private BannerParent banPar;

	private LoadingScreenV2 lscreen;

	/**
	 * The ad, net and banner setters must run before create, which copies these fields into
	 * ListenerManager once; calls made after create do not reach it.
	 */
	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void setNetListener(NetListener netListener) {
		this.netListener = netListener;
	}

	/**
	 * Unlike the other setters, this goes straight to ListenerManager, so it takes effect whenever
	 * it is called.
	 */
	public void setShareListener(ShareListener shareListener) {
		ListenerManager.setShareListener(shareListener);
	}

	public void setBanPar(BannerParent banPar) {
		this.banPar = banPar;
	}

	/**
	 * Writes the static flag directly; create calls LanguageManager.loadLang after it.
	 */
	public void setLang(boolean isRussianLang){
		LanguageManager.isRussianLang = isRussianLang;
	}

	@Override
	public void create() {
		// The order is: register the game, publish the listeners, load the language, set up
		// analytics, then show the first screen.
		GameManager.setGame(this);
		ListenerManager.setAdListener(listener);
		ListenerManager.setBanPar(banPar);
		ListenerManager.setNetListener(netListener);
		LanguageManager.loadLang();
		AnalyticsManager.initClientData();
		lscreen = new LoadingScreenV2();
		setScreen(lscreen);
	}

	@Override
	public void render() {
		super.render();
	}

	@Override
	public void dispose() {
		LoadingManager.dispose();
	}


	/**
	 * Runs a TestLoader for 100 update steps. It requests at the start, closes at step 10,
	 * requests new parameters at 12, closes at 14 and requests again with the same parameters at
	 * 18. Each step prints ready, empty or the progress.
	 */
	private void test1() {
		TestLoader loader = new TestLoader();
		loader.setParameters("pars");
		loader.request();
		System.out.println("op: request");

		for(int i = 0; i < 100; i++) {
			loader.update();
			int objCount = loader.getLoadIndex();


			if (loader.isReady()) {
				System.out.println("ready");
			}
			else
			if (loader.isEmpty()) {
				System.out.println("empty");
			}
			else

				System.out.println(objCount + "; pars: " + loader.getParameters());


			if (i == 10) {
				loader.close();
				System.out.println("op: close");
			}

			if (i == 12) {
				loader.setParameters("pars2");
				loader.request();
				System.out.println("op: request");
			}

			if (i == 14) {
				loader.close();
				System.out.println("op: close");
			}

			if (i == 18) {
				loader.request();
				System.out.println("op: request");
			}
		}
	}

	/**
	 * Same pattern for a TestSeqLoader wrapping a TestLoader: parameters 3 at the start, close at
	 * step 20, request with 4 at 22, close at 28 and request with 6 at 40. Each step prints both
	 * the inner and the outer state.
	 */
	private void test2() {
		TestSeqLoader loader = new TestSeqLoader();
		loader.setLoader(new TestLoader());
		loader.setParameters(3);
		loader.request();
		System.out.println("op: request");

		for(int i = 0; i < 100; i++) {
			loader.update();

			AbstractLoader innerLoader = loader.getLoader();

			if (innerLoader.isReady()) {
				System.out.println("inner ready");
			}
			else
			if (innerLoader.isEmpty()) {
				System.out.println("inner empty");
			}
			else {
				// The cast holds only while the inner loader is the TestLoader set above.
				TestLoader testLoader = (TestLoader) innerLoader;
				System.out.println("inner (" + testLoader.getLoadIndex() + "); pars: " + testLoader.getParameters());
			}

			int objCount = loader.getObjCount();


			if (loader.isReady()) {
				System.out.println("ready");
			}
			else
			if (loader.isEmpty()) {
				System.out.println("empty");
			}
			else
				System.out.println(objCount + "; pars: " + loader.getParameters());


			if (i == 20) {
				loader.close();
				System.out.println();
				System.out.println("op: close");
			}

			if (i == 22) {
				loader.setParameters(4);
				loader.request();
				System.out.println();
				System.out.println("op: request");
			}

			if (i == 28) {
				loader.close();
				System.out.println();
				System.out.println("op: close");
			}

			if (i == 40) {
				loader.setParameters(6);
				loader.request();
				System.out.println();
				System.out.println("op: request");
			}
		}
	}
}
