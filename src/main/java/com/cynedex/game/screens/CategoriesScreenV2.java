/*
 * Runs the category-selection menu on a 1080x1920 FitViewport shared by two scene2d stages:
 * mainStage holds the background, the category view, the top and bottom bars, the loading panel
 * and every window, while innerStage's root touchability is switched off whenever a window opens.
 * The constructor wires each button and window listener and a CategoryLoadingManager. When that
 * manager reports a category started, both stages are drawn into a texture, a MainScreen is set
 * with the manager and that texture, and this screen is disposed. If the constructor gets a
 * texture from the previous screen, render first plays a cylinder transition from it to a snapshot
 * of this screen. Until that transition ends the stages are not drawn, category clicks are ignored
 * and the off button does not exit. A categories model, controller and view are built and linked
 * here, and the controller is updated every frame.
 */
package com.cynedex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.fensatec.categoryloaderlib.CategoryLoadingManager;
import com.fensatec.categoryloaderlib.elements.Language;
import com.fensatec.categoryloaderlib.elements.PFCategory;
import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;
import com.fensatec.categoryloaderlib.listeners.category.CategoryCanceledListener;
import com.fensatec.categoryloaderlib.listeners.category.CategoryLoadedListener;
import com.fensatec.categoryloaderlib.listeners.category.CategoryStartedListener;
import com.fensatec.categoryloaderlib.loaders.AbstractCategoryLoader;
import com.fensatec.categoryloaderlib.loaders.CategoryPxmsLoader;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LanguageManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.SoundManager;
import com.cynedex.game.analytics.EventAnalytics;
import com.cynedex.game.effects.m3d.CylinderEffect;
import com.cynedex.game.elements.CategoryButton;
import com.cynedex.game.elements.MyWindow;
import com.cynedex.game.elements.labelactors.GeneralLabel;
import com.cynedex.game.elements.loadactors.LoadActor;
import com.cynedex.game.elements.panels.SettingsPanel;
import com.cynedex.game.elements.windows.AdsDonateWindow;
import com.cynedex.game.elements.windows.DonateWindow;
import com.cynedex.game.elements.windows.InfoWindow;
import com.cynedex.game.elements.windows.MessageWindow;
import com.cynedex.game.elements.windows.OpenedListener;
import com.cynedex.game.elements.windows.ShopWindow;
import com.cynedex.game.elements.windows.TutorialWindow;
import com.cynedex.game.elements.windows.ads.AdsWaitingWindow;
import com.cynedex.game.elements.windows.requiredwins.CategoryRequiredWindow;
import com.cynedex.game.elements.windows.requiredwins.MoneyRequiredWindow;
import com.cynedex.game.elements.windows.requiredwins.StarRequiredWindow;
import com.cynedex.game.elements.windows.tutorials.AnimatedDragWindow;
import com.cynedex.game.elements.windows.tutorials.AnimatedModeWindow;
import com.cynedex.game.elements.windows.tutorials.AnimatedTouchWindow;
import com.cynedex.game.elements.windows.tutorials.ArrowTutorialWindow;
import com.cynedex.game.elements.windows.tutorials.ItemRulesWindow;
import com.cynedex.game.elements.windows.tutorials.RulesWindow;
import com.cynedex.game.elements.windows.tutorials.StarsWindow;
import com.cynedex.game.listeners.AchieveListener;
import com.cynedex.game.listeners.DonateListener;
import com.cynedex.game.listeners.ShareListener;
import com.cynedex.game.listeners.donate.AdsOffedListener;
import com.cynedex.game.managers.AdsManager;
import com.cynedex.game.managers.AnalyticsManager;
import com.cynedex.game.managers.CategoryManager;
import com.cynedex.game.managers.DataManager;
import com.cynedex.game.managers.GameManager;
import com.cynedex.game.managers.ListenerManager;
import com.cynedex.game.screens.category_mvc.CategoriesController;
import com.cynedex.game.screens.category_mvc.CategoriesModel;
import com.cynedex.game.screens.category_mvc.CategoriesView;
import com.cynedex.game.tools.BufferApplicator;
import com.cynedex.game.tools.FileHelper;
import com.cynedex.game.tools.data.GameData;

import java.util.HashMap;
import java.util.Map;

public class CategoriesScreenV2 implements Screen {
	/**
	 * Static flag raised by the rewarded-ads show listener. The next render call closes
	 * adsWaitingWindow and clears the flag, so the window is only touched from the frame loop.
	 */
	public static boolean adsWaitingCloseRequested=false;

	//stages
	private Viewport viewport;
	/**
	 * Both stages are built on the same viewport object, so a viewport update through either stage
	 * moves both.
	 */
	private Stage mainStage;
	/**
	 * innerStage has its root touchability toggled by setDisableMode and render, and it is drawn
	 * beneath mainStage.
	 */
	private Stage innerStage;

	//effects
	private CylinderEffect cylinderEffect;
	/**
	 * While true, render steps and draws cylinderEffect in place of innerStage. When the effect
	 * finishes, render disposes curStage and newStage and re-enables innerStage.
	 */
	private boolean isCylinderAnimation;
	/**
	 * curStage and newStage are disposed and set to null when the cylinder animation finishes.
	 */
	private Texture curStage;
	private Texture newStage;
	private Color backgroundColor;

	/**
	 * Mirrors whether innerStage's root accepts touches. render polls the windows only while this
	 * is false.
	 */
	private boolean isInnerTouchable = false;
	/**
	 * Gates three things: drawing the stages in render, handling category-button clicks, and the
	 * off button's exit.
	 */
	private boolean isStartAnimationFinished;
	/**
	 * Non-null only while the opening transition runs. render disposes it and sets it back to null
	 * once it finishes.
	 */
	private CylinderEffect startAnimation;

	private Table loadingTable;
	/**
	 * Handed to the MainScreen when a category starts. It is also linked into the controller, and
	 * render calls its update at the end of every frame.
	 */
	private CategoryLoadingManager loadingManager;
	private LoadActor loadingPanel;

	//windows
	private ShopWindow shopWindow;
	private DonateWindow donateWindow;
	private AdsDonateWindow adsDonateWindow;
	private InfoWindow bombInfoWindow;
	private InfoWindow wrongansInfoWindow;
	private InfoWindow secondchanceInfoWindow;
	private SettingsPanel settingsPanel;
	private AnimatedTouchWindow touchWindow;
	private AnimatedDragWindow dragWindow;
	private AnimatedModeWindow modeWindow;
	private RulesWindow rulesWindow;
	private StarsWindow starsWindow;
	private ItemRulesWindow itemRulesWindow;
	private TutorialWindow tutorialWindow;
	private MessageWindow waitWindow;
	private StarRequiredWindow starRequiredWindow;
	private MoneyRequiredWindow moneyRequiredWindow;
	private CategoryRequiredWindow categoryRequiredWindow;
	private ArrowTutorialWindow moneyTutorialWindow;
	private ArrowTutorialWindow itemsTutorialWindow;
	private AdsWaitingWindow adsWaitingWindow;

	//MVC
	private CategoriesModel categoriesModel;
	private CategoriesController categoriesController;
	private CategoriesView categoriesView;

	/**
	 * tempEffectTexture is the previous screen's image, and tempEffectCurrentTexture is a snapshot
	 * of this screen. Both are disposed together when the opening transition ends.
	 */
	private Texture tempEffectTexture, tempEffectCurrentTexture;
	/**
	 * Read once, when the opening transition ends. A value above zero allows the one-time money
	 * tutorial.
	 */
	private int lastRewardedMoney;
	/**
	 * Loaded from the first element of FileHelper.loadTutorialFacts2 and saved back once the money
	 * tutorial has opened. This keeps that tutorial from showing again on later runs.
	 */
	private boolean isMoneyTutorialShowed;

	/**
	 * tempEffectTexture may be null. In that case no opening transition is built and the screen is
	 * interactive from its first frame.
	 */
	public CategoriesScreenV2(Texture tempEffectTexture) {

		ListenerManager.setBackListener(null);

		// Every position and size below is in these 1080x1920 virtual units.
		viewport = new FitViewport(1080, 1920);
		curStage = null;
		newStage = null;

		isCylinderAnimation = false;
		backgroundColor = Color.DARK_GRAY;

		isInnerTouchable = true;
		isStartAnimationFinished = false;
		startAnimation = null;

		lastRewardedMoney = 0;
		isMoneyTutorialShowed = FileHelper.loadTutorialFacts2()[0];

		// Only raises the static flag; closing the waiting window is left to render.
		AdsManager.setRewardedAdsShowListener(new AdsManager.RewardedAdsShowListener() {
			@Override
			public void showed() {
				adsWaitingCloseRequested=true;
			}
		});

		//category loader----------------------------------------------------------------------------------------------
		AbstractCategoryLoader categoryLoader = CategoryManager.getCategoryLoader();
		CategoryPxmsLoader catPxmLoader = CategoryManager.getCatPxmLoader();
		loadingManager = new CategoryLoadingManager(categoryLoader, catPxmLoader);
		// Runs once a requested category has fully loaded. It hides the panel and captures both
		// stages into a texture. It then passes that texture and the same loading manager to
		// MainScreen, and disposes this screen's stages and effect.
		loadingManager.setCategoryStartedListener(new CategoryStartedListener() {
			@Override
			public void categoryStarted(Pixmap icon) {
				loadingPanel.hide();

				Texture screenTexture=BufferApplicator.makeTexture(new BufferApplicator.Method() {
					@Override
					public void draw() {
						// Forces the shared viewport to the full virtual size so the capture
						// covers 1080x1920 whatever the window size is.
						innerStage.getViewport().update(1080, 1920);
						innerStage.draw();
						mainStage.draw();
					}
				});

				GameManager.setScreen(new MainScreen(loadingManager,screenTexture));
				dispose();
			}
		});

		// Cancelling only hides the panel; the cancel button's own listener has already asked the
		// manager to close the category.
		loadingManager.setCategoryCanceledListener(new CategoryCanceledListener() {
			@Override
			public void categoryCanceled() {
				loadingPanel.hide();
			}
		});

		// Marks the second loading phase: after the category data arrives, the panel text switches
		// to the pixmap stage. The started listener then fires when loading is complete.
		loadingManager.setCategoryLoadedListener(new CategoryLoadedListener() {
			@Override
			public void categoryLoaded(PFCategory category, Language language) {
				loadingPanel.setText(LanguageManager.getSen("PixmapLoading"));
			}
		});

		// The renderer set up here is released in dispose.
		cylinderEffect = new CylinderEffect();
		cylinderEffect.initializeRenderer();
		//-------------------------------------------------------------------------------------------------------------

		mainStage = new Stage(viewport);
		innerStage = new Stage(viewport);

		//button shop
		Button shopButton = InterfaceManager.createButton("shop");
		shopButton.setX(0);
		shopButton.setY(0);
		shopButton.setWidth(360);
		shopButton.setHeight(180);
		shopButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Opening any window goes with setDisableMode so the list underneath can't be
				// scrolled or tapped. The settings panel is also closed so it doesn't sit over the
				// window.
				SoundManager.playWinOpenSound();
				shopWindow.open();
				setDisableMode();
				settingsPanel.close();

				EventAnalytics analytics = AnalyticsManager.getEventAnalytics();
				HashMap<String, Object> values = new HashMap();
				if (analytics != null)analytics.reportEvent("shopOpened", values);
			}
		});

		//button share
		Button shareButton = InterfaceManager.createButton("share");
		shareButton.setX(360);
		shareButton.setY(0);
		shareButton.setWidth(360);
		shareButton.setHeight(180);
		shareButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Share opens no window, so innerStage stays touchable. The share and achievement
				// listeners may be unset, and each is checked for null.
				ShareListener shareListener = ListenerManager.getShareListener();
				if (shareListener != null)shareListener.shared(LanguageManager.language);

				AchieveListener achieveListener = ListenerManager.getAchieveListener();
				if (achieveListener != null)achieveListener.increment("share", 1);

				EventAnalytics analytics = AnalyticsManager.getEventAnalytics();
				HashMap<String, Object> values = new HashMap();
				if (analytics != null)analytics.reportEvent("shared", values);
			}
		});

		//button tutorial
		Button tutorialButton = InterfaceManager.createButton("tutorial");
		tutorialButton.setX(720);
		tutorialButton.setY(0);
		tutorialButton.setWidth(360);
		tutorialButton.setHeight(180);
		tutorialButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playWinOpenSound();
				tutorialWindow.open();
				setDisableMode();
				settingsPanel.close();

				EventAnalytics analytics = AnalyticsManager.getEventAnalytics();
				HashMap<String, Object> values = new HashMap();
				if (analytics != null)analytics.reportEvent("tutorialOpened", values);
			}
		});

		//button off
		Button offButton = InterfaceManager.createButton("off");
		offButton.setX(0);
		offButton.setY(1740);
		offButton.setWidth(180);
		offButton.setHeight(180);
		offButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Exit happens only after the opening transition. The "exit" event is still
				// reported while the transition runs, even though nothing closes.
				if(isStartAnimationFinished){
					dispose();
					Gdx.app.exit();
				}

				EventAnalytics analytics = AnalyticsManager.getEventAnalytics();
				HashMap<String, Object> values = new HashMap();
				if (analytics != null)analytics.reportEvent("exit", values);
			}
		});

		//star digit panel
		final GameData data = DataManager.getData();
		// The top bar at y=1740 is 180 high and reaches the 1920 top edge: off at 0–180, stars at
		// 180–480, money at 478–900 (width 600-178 = 422), and settings at 900–1080.
		GeneralLabel starDigitPanel = new GeneralLabel("starDigitPanel", 180 - 74, 0);
		starDigitPanel.setX(180);
		starDigitPanel.setY(1740);
		starDigitPanel.setWidth(300);
		starDigitPanel.setHeight(180);
		// The star count is read once; this panel is a local, so nothing in this class updates it
		// later.
		starDigitPanel.setValue(data.getStarCount());

		//money digit panel
		final GeneralLabel moneyDigitPanel = new GeneralLabel("costDigitPanel", 180 - 54, 0);
		moneyDigitPanel.addPlusButton(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playWinOpenSound();
				donateWindow.open();
				// The position is reset on every open because the shop's plus button opens the
				// same window at y=460 (600-140). The constructor's y=260 therefore never applies
				// when the window is opened from these buttons.
				donateWindow.setY(600);
				donateWindow.setHeight(900);
				setDisableMode();
				settingsPanel.close();

				EventAnalytics analytics = AnalyticsManager.getEventAnalytics();
				Map<String, Object> values = new HashMap();
				values.put("money", DataManager.getData().getMoney());

				if (analytics != null)analytics.reportEvent("moneyPlusOpened", values);
			}
		}, 100, 20);

		moneyDigitPanel.setX(478);
		moneyDigitPanel.setY(1740);
		moneyDigitPanel.setWidth(600 - 178);
		moneyDigitPanel.setHeight(180);
		moneyDigitPanel.setValue(data.getMoney());

		//button set
		Button setButton = InterfaceManager.createButton("set");
		setButton.setX(900);
		setButton.setY(1740);
		setButton.setWidth(180);
		setButton.setHeight(180);
		setButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playTabSound();
				settingsPanel.open();

				EventAnalytics analytics = AnalyticsManager.getEventAnalytics();
				HashMap<String, Object> values = new HashMap();
				if (analytics != null)analytics.reportEvent("settingsOpened", values);
			}
		});

		//loading panel
		loadingPanel = InterfaceManager.createLoadActor();
		loadingPanel.setX(0);
		loadingPanel.setY(0);
		loadingPanel.setWidth(1080);
		loadingPanel.setHeight(1920);

		//window init---------------------------------------------------------------------------------------------------

		loadingPanel.setCancelListener(new LoadActor.CancelListener() {
			 @Override
			 public void canceled() {
				 loadingManager.closeCategory();
				 PFCategoryInfo catInfo=loadingManager.getRequestedInfo();
				 if(catInfo!=null){
					 EventAnalytics analytics = AnalyticsManager.getEventAnalytics();
					 Map<String,Object> values=new HashMap<String, Object>();
					 values.put("id",catInfo.getId());
					 if(analytics !=null)analytics.reportEvent("LoadingCategoryCanceled",values);
				 }
			 }
		});

		//shop
		shopWindow = new ShopWindow();
		shopWindow.setModal(true);
		shopWindow.setX(50);
		shopWindow.setY(300);
		shopWindow.setWidth(1080 - 100);
		shopWindow.setHeight(1440 - 0);
		// No setDisableMode here, because the shop window that hosts this button already disabled
		// innerStage.
		shopWindow.setPlusClickListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playWinOpenSound();
				donateWindow.open();
				donateWindow.setY(600 - 140);
				donateWindow.setHeight(900);

				EventAnalytics analytics = AnalyticsManager.getEventAnalytics();
				HashMap<String, Object> values = new HashMap();
				if (analytics != null)analytics.reportEvent("plusMoneyClicked", values);
			}
		});
		shopWindow.addBombClickListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playWinOpenSound();
				bombInfoWindow.open();

				EventAnalytics analytics = AnalyticsManager.getEventAnalytics();
				HashMap<String, Object> values = new HashMap();
				if (analytics != null)analytics.reportEvent("bombInfoOpened", values);
			}
		});
		shopWindow.addWrongClickListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playWinOpenSound();
				wrongansInfoWindow.open();

				EventAnalytics analytics = AnalyticsManager.getEventAnalytics();
				HashMap<String, Object> values = new HashMap();
				if (analytics != null)analytics.reportEvent("wrongAnswerInfoOpened", values);
			}
		});
		shopWindow.addSecClickListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playWinOpenSound();
				secondchanceInfoWindow.open();

				EventAnalytics analytics = AnalyticsManager.getEventAnalytics();
				HashMap<String, Object> values = new HashMap();
				if (analytics != null)analytics.reportEvent("secondChanceInfoOpened", values);
			}
		});
		// The shop reports the new balance, so the top panel is set from it. The analytics payload
		// nests the newMoney and count values under the item's name as the single key.
		shopWindow.setBuyListener(new ShopWindow.BuyListener() {
			@Override
			public void bought(int newMoney, String name, int count) {
				moneyDigitPanel.setValue(newMoney);

				EventAnalytics analytics = AnalyticsManager.getEventAnalytics();
				Map<String, Object> values = new HashMap();
				values.put("newMoney", newMoney);
				values.put("count", count);
				Map<String, Object> itemBuyValues = new HashMap<String, Object>();
				itemBuyValues.put(name, values);
				if (analytics != null)analytics.reportEvent("itemBought", itemBuyValues);
			}
		});

		//donateWindow
		donateWindow = new DonateWindow();
		donateWindow.setModal(true);
		donateWindow.setX(140);
		donateWindow.setY(260);
		donateWindow.setWidth(1080 - 140 * 2);
		donateWindow.setHeight(900);
		donateWindow.setAdsClickListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				adsWaitingWindow.open();

				EventAnalytics analytics = AnalyticsManager.getEventAnalytics();
				Map<String, Object> values = new HashMap();
				values.put("money", DataManager.getData().getMoney());
				if (analytics != null)analytics.reportEvent("adsRequested", values);
			}
		});
		// Keeps the top panel and the shop's own balance in step with the new total before closing
		// the window.
		donateWindow.setDonateListener(new DonateListener() {
			@Override
			public void donated(int newMoney) {
				moneyDigitPanel.setValue(newMoney);
				shopWindow.setMoney(newMoney);
				SoundManager.playWinCloseSound();
				donateWindow.close();

				EventAnalytics analytics = AnalyticsManager.getEventAnalytics();
				Map<String, Object> values = new HashMap();
				values.put("money", DataManager.getData().getMoney());
				if (analytics != null)analytics.reportEvent("donateRequested", values);
			}
		});

		//ads donate
		adsDonateWindow = new AdsDonateWindow();
		adsDonateWindow.setModal(true);
		adsDonateWindow.setX(140);
		adsDonateWindow.setY(600);
		adsDonateWindow.setWidth(1080 - 140 * 2);
		adsDonateWindow.setHeight(760);

		//bombInfoWindow
		final GameData itemData = DataManager.getData();
		bombInfoWindow = new InfoWindow(itemData.getBombItem());
		bombInfoWindow.setModal(true);
		bombInfoWindow.setX(120);
		bombInfoWindow.setY(700);
		bombInfoWindow.setWidth(860);
		bombInfoWindow.setHeight(380);

		//wrongansInfoWindow
		wrongansInfoWindow = new InfoWindow(itemData.getWrondAnsItem());
		wrongansInfoWindow.setModal(true);
		wrongansInfoWindow.setX(120);
		wrongansInfoWindow.setY(700);
		wrongansInfoWindow.setWidth(860);
		wrongansInfoWindow.setHeight(380);

		//secondchanceInfoWindow
		secondchanceInfoWindow = new InfoWindow(itemData.getSecondChanceItem());
		secondchanceInfoWindow.setModal(true);
		secondchanceInfoWindow.setX(120);
		secondchanceInfoWindow.setY(700);
		secondchanceInfoWindow.setWidth(860);
		secondchanceInfoWindow.setHeight(440);

		//settingsPanel
		settingsPanel = new SettingsPanel();
		// Opening the ads offer from settings disables the list in the same way as the other
		// windows.
		settingsPanel.setAdsClickedListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				adsDonateWindow.open();
				setDisableMode();
			}
		});
		// The ads button is refreshed once at build time and again on every open, so it reflects
		// ad status changes made while the panel was closed.
		settingsPanel.adsButtonUpdate();
		settingsPanel.setOpenedListener(new OpenedListener() {
			@Override
			public void opened() {
				settingsPanel.adsButtonUpdate();
			}
		});

		//touchWindow
		touchWindow = new AnimatedTouchWindow();
		// Resetting on close makes the next open start the animation from the beginning.
		touchWindow.setClosingListener(new MyWindow.ClosingListener() {
			@Override
			public void closing() {
				touchWindow.resetAnimation();
			}
		});

		//dragWindow
		dragWindow = new AnimatedDragWindow();
		dragWindow.setClosingListener(new MyWindow.ClosingListener() {
			@Override
			public void closing() {
				// The broken-pieces sound is stopped with the window, so it doesn't keep playing
				// after the window closes.
				SoundManager.stopBrokes();
				dragWindow.resetAnimation();
			}
		});

		//modeWindow
		modeWindow = new AnimatedModeWindow();
		modeWindow.setClosingListener(new MyWindow.ClosingListener() {
			@Override
			public void closing() {
				SoundManager.stopScroll();
			}
		});

		//rulesWindow
		rulesWindow = new RulesWindow();

		//starsWindow
		starsWindow = new StarsWindow();

		//itemRulesWindow
		itemRulesWindow = new ItemRulesWindow();

		//tutorialWindow
		tutorialWindow = new TutorialWindow();
		// The four rule windows open on top of tutorialWindow without calling setDisableMode.
		// render does not check them, so tutorialWindow alone keeps the list disabled.
		tutorialWindow.setDragListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playWinOpenSound();
				dragWindow.open();
				dragWindow.startAnimate();

				EventAnalytics analytics = AnalyticsManager.getEventAnalytics();
				HashMap<String, Object> values = new HashMap();
				if (analytics != null)analytics.reportEvent("dragRuleOpened", values);
			}
		});
		tutorialWindow.setBaseListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playWinOpenSound();
				rulesWindow.open();

				EventAnalytics analytics = AnalyticsManager.getEventAnalytics();
				HashMap<String, Object> values = new HashMap();
				if (analytics != null)analytics.reportEvent("baseRuleOpened", values);
			}
		});
		tutorialWindow.setStarListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playWinOpenSound();
				starsWindow.open();

				EventAnalytics analytics = AnalyticsManager.getEventAnalytics();
				HashMap<String, Object> values = new HashMap();
				if (analytics != null)analytics.reportEvent("starRuleOpened", values);
			}
		});
		tutorialWindow.setItemListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playWinOpenSound();
				itemRulesWindow.open();

				EventAnalytics analytics = AnalyticsManager.getEventAnalytics();
				HashMap<String, Object> values = new HashMap();
				if (analytics != null)analytics.reportEvent("itemRuleOpened", values);
			}
		});

		//waitWindow - init
		waitWindow = new MessageWindow();
		waitWindow.setModal(true);
		waitWindow.setTitle("ПОДОЖДИТЕ");
		waitWindow.setDescription("ресурсы освобождаются");
		waitWindow.setX(90);
		waitWindow.setY(800);
		waitWindow.setWidth(1080 - 90 * 2);
		waitWindow.setHeight(300);

		//back
		Image background = new Image(LoadingManager.getTextureByName("Background.jpg"));
		background.setX(0);
		background.setY(0);
		background.setWidth(1080);
		background.setHeight(1920);

		//starRequired
		starRequiredWindow = new StarRequiredWindow();

		//moneyRequired
		moneyRequiredWindow = new MoneyRequiredWindow();
		// When infos is not null, the window is preset with the first category so it has content
		// before showRequirings sets the real one.
		Array<PFCategoryInfo> infos = CategoryManager.getCategoryInfos();
		if (infos != null) moneyRequiredWindow.setInfo(infos.get(0));

		// Money is re-read from GameData after the purchase, and both money displays are updated.
		// The view then refreshes that category's entry so its new state shows without rebuilding
		// the whole list.
		moneyRequiredWindow.setCatBuyListener(new MoneyRequiredWindow.CatBuyListener() {
			 @Override
			 public void categoryBought(final PFCategoryInfo catInfo) {
				 GameData gameData=DataManager.getData();
				 int newMoney=gameData.getMoney();
				 moneyDigitPanel.setValue(newMoney);
				 shopWindow.setMoney(newMoney);
				 categoriesView.updateTableByInfo(catInfo);
				 SoundManager.playCongratulationsSound();

				 if(catInfo!=null){
					 EventAnalytics analytics = AnalyticsManager.getEventAnalytics();
					 Map<String,Object> values=new HashMap<String, Object>();
					 values.put("id",catInfo.getId());
					 if(analytics !=null)analytics.reportEvent("CategoryBought",values);
				 }
			 }
		});

		//categoryRequiredWindow
		categoryRequiredWindow = new CategoryRequiredWindow();
		// Placeholder only: showRequirings replaces the name with the required category's name
		// before opening.
		categoryRequiredWindow.setCategoryName("Не задано");

		//moneyTutorialWindow
		moneyTutorialWindow = new ArrowTutorialWindow();
		moneyTutorialWindow.setX(270);
		moneyTutorialWindow.setY(980);
		moneyTutorialWindow.setWidth(680);
		moneyTutorialWindow.setHeight(460);
		moneyTutorialWindow.setTitle("МОНЕТКИ");
		moneyTutorialWindow.setDescription("смотри, сколько заработано на первой категории!");
		moneyTutorialWindow.setArrx(570);
		moneyTutorialWindow.setArry(1500);
		moneyTutorialWindow.setArrh(250);
		moneyTutorialWindow.setArrw(150);
		moneyTutorialWindow.setArrrotate(-15);
		moneyTutorialWindow.setArrSpeed(7);
		moneyTutorialWindow.setScaleArrX(5);
		moneyTutorialWindow.setScaleArrY(20);
		// Closing the money tutorial opens the items tutorial at once. The new setDisableMode call
		// keeps innerStage locked through the hand-off, because render checks both tutorial
		// windows.
		moneyTutorialWindow.setClosingListener(new MyWindow.ClosingListener(){
			@Override
			public void closing() {
				itemsTutorialWindow.open();
				setDisableMode();
			}
		});

		//itemsTutorialWindow
		itemsTutorialWindow = new ArrowTutorialWindow();
		itemsTutorialWindow.setX(100);
		itemsTutorialWindow.setY(550);
		itemsTutorialWindow.setWidth(680);
		itemsTutorialWindow.setHeight(460);
		itemsTutorialWindow.setTitle("ПРЕДМЕТЫ");
		itemsTutorialWindow.setDescription("покупай предметы на заработанные монетки тут");
		itemsTutorialWindow.setArrx(150);
		itemsTutorialWindow.setArry(240);
		itemsTutorialWindow.setArrh(250);
		itemsTutorialWindow.setArrw(150);
		itemsTutorialWindow.setArrrotate(165);
		itemsTutorialWindow.setArrSpeed(7);
		itemsTutorialWindow.setScaleArrX(5);
		itemsTutorialWindow.setScaleArrY(20);

		//adsWaitingWindow
		adsWaitingWindow = new AdsWaitingWindow();

		// When ads are switched off, the ads offer window and the settings panel holding its
		// button are both closed.
		AdsManager.setAdsOffedListener(new AdsOffedListener() {
			@Override
			public void offed() {
				adsDonateWindow.close();
				settingsPanel.close();
			}
		});
		//-------------------------------------------------------------------------------------------------------------

		//model, view, controller
		categoriesModel = new CategoriesModel();
		categoriesController = new CategoriesController(categoriesModel);

		//linking
		categoriesController.linkCategoriesScreen(this);
		categoriesController.linkLoadingManager(loadingManager);
		categoriesController.linkCategoryRequiredWindow(categoryRequiredWindow);
		categoriesController.linkLoadingPanel(loadingPanel);
		categoriesController.linkSettingsPanel(settingsPanel);
		categoriesController.linkMoneyRequiredWindow(moneyRequiredWindow);
		categoriesController.linkStarRequiredWindow(starRequiredWindow);
		categoriesController.linkWaitWindow(waitWindow);

		//view creating
		categoriesView = new CategoriesView(categoriesModel, categoriesController);
		 //update
		categoriesController.update();

		//addign to stage
		mainStage.addActor(background);
		mainStage.addActor(categoriesView);
		mainStage.addActor(shopButton);
		mainStage.addActor(shareButton);
		mainStage.addActor(tutorialButton);
		mainStage.addActor(offButton);
		mainStage.addActor(starDigitPanel);
		mainStage.addActor(moneyDigitPanel);
		mainStage.addActor(setButton);
		mainStage.addActor(loadingPanel);
		mainStage.addActor(shopWindow);
		mainStage.addActor(donateWindow);
		mainStage.addActor(bombInfoWindow);
		mainStage.addActor(wrongansInfoWindow);
		mainStage.addActor(secondchanceInfoWindow);
		mainStage.addActor(settingsPanel);
		mainStage.addActor(adsDonateWindow);
		mainStage.addActor(tutorialWindow);
		mainStage.addActor(touchWindow);
		mainStage.addActor(dragWindow);
		mainStage.addActor(modeWindow);
		mainStage.addActor(rulesWindow);
		mainStage.addActor(starsWindow);
		mainStage.addActor(itemRulesWindow);
		mainStage.addActor(waitWindow);
		mainStage.addActor(starRequiredWindow);
		mainStage.addActor(moneyRequiredWindow);
		mainStage.addActor(categoryRequiredWindow);
		mainStage.addActor(adsWaitingWindow);
		mainStage.addActor(moneyTutorialWindow);
		mainStage.addActor(itemsTutorialWindow);

		//    anim
		final int catCount = categoriesModel.getCategoryIndex();
		if (tempEffectTexture != null) {
			 // The snapshot draws innerStage, scrolls the view to the model's category index,
			 // draws innerStage again and then draws mainStage. The captured frame is therefore
			 // the list as it will look once scrolled.
			 tempEffectCurrentTexture = BufferApplicator.makeTexture(new BufferApplicator.Method() {
				@Override
				public void draw() {
					innerStage.getViewport().update(1080, 1920);
					innerStage.draw();
					if (catCount != -1)categoriesView.updateScrollY(catCount);
					innerStage.draw();
					mainStage.draw();
				}
			});

			//setting
			startAnimation = new CylinderEffect();
			startAnimation.initializeRenderer();

			// Both images are flipped on y the same way, so the outgoing and incoming faces of the
			// effect have matching orientation.
			TextureRegion firstRegion = new TextureRegion(tempEffectTexture);
			firstRegion.flip(false, true);
			TextureRegion secondRegion = new TextureRegion(tempEffectCurrentTexture);
			secondRegion.flip(false, true);
			startAnimation.initializeEffect(firstRegion, secondRegion, false);
			startAnimation.setEffectVisible(true);
			// Stored only when the transition exists, because render disposes it at the
			// transition's end.
			this.tempEffectTexture = tempEffectTexture;

			//play anim sound
			SoundManager.playRotatingCubes();
			//sound - end

			isStartAnimationFinished = false;
		} else isStartAnimationFinished = true;
		//  anim - end

		Gdx.input.setInputProcessor(new InputMultiplexer(mainStage, innerStage));
	}

	public boolean isStartAnimationFinished() {
		return isStartAnimationFinished;
	}

	/**
	 * Checks run in a fixed order: the required category, then stars, then cost. The first failing
	 * check opens its window, disables the list and stops. For example, a category needing 10
	 * stars when the player has 7 opens the star window set to 10, and the cost check is never
	 * reached. An empty required-category id skips the first check. If every check passes, nothing
	 * is opened.
	 */
	private void showRequirings(final PFCategoryInfo catInfo) {
		GameData data = DataManager.getData();
		//checking category
		String reqCatId = catInfo.getRequiredCatId();
		if (!reqCatId.equals("")) {
			PFCategoryInfo reqInfo = CategoryManager.findCategoryInfo(reqCatId);
			if (!data.isCatFinished(reqInfo)) {
				categoryRequiredWindow.setCategoryName(reqInfo.getLand_name());
				SoundManager.playWinOpenSound();
				categoryRequiredWindow.open();
				setDisableMode();
				return;
			}
		}

		//checking star
		int starRequired = catInfo.getRequiredStars();
		int stars = data.getStarCount();
		if (stars < starRequired) {
			starRequiredWindow.setRequiredStars(starRequired);
			SoundManager.playWinOpenSound();
			starRequiredWindow.open();
			setDisableMode();
			return;
		}

		//checking money
		boolean isAccess = data.isCategoryAccessByCost(catInfo);
		if (!isAccess) {
			moneyRequiredWindow.setInfo(catInfo);
			SoundManager.playWinOpenSound();
			moneyRequiredWindow.open();
			setDisableMode();
		}
	}

	/**
	 * Builds one button per info, in the list's order, and stores the info as the button's user
	 * object for the click handler to read back. Unlocked and finished categories show their
	 * average star count. Unlocked but unfinished ones show guessed over total figures, for
	 * example 12 of 40 shows "12/40". Any other category is shown as locked.
	 */
	private void updateCategoryButtons(Array<PFCategoryInfo> infos, Table table, GameData data) {
		for (final PFCategoryInfo catInfo : infos) {
			final CategoryButton catBtn = InterfaceManager.createCategoryButton(catInfo.getLand_name());
			catBtn.setUserObject(catInfo);

			if (data.isCategoryUnlocked(catInfo)) {
				if (data.isCatFinished(catInfo)) {
					int starCount = data.getCategoryAverStarCount(catInfo);
					catBtn.setStarCount(starCount);
					catBtn.setCompleted();
				} else {
					catBtn.setAccessed();

					String text = data.getCategoryGuessedFigs(catInfo) + "/" + catInfo.getFigCount();
					catBtn.setFigText(text);
				}
			} else {
				catBtn.setLocked();
			}

			catBtn.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Clicks are ignored until the opening transition has ended.
					if(!isStartAnimationFinished)return;
					PFCategoryInfo catInfo = (PFCategoryInfo) catBtn.getUserObject();
					Gdx.app.log("", "");
					Gdx.app.log("CategoriesScreenV2", "categoryButton clicked[" + catInfo.getId() + "]");

					settingsPanel.close();

					// A disabled button leads to the requirement windows instead of loading.
					if (catBtn.isDisabled()) {
						showRequirings(catInfo);
						return;
					}

					// Only a Success result starts loading and shows the panel. Any other result
					// opens the wait window and logs a failure event instead.
					if (loadingManager.openCategory(catInfo, LanguageManager.language) == CategoryLoadingManager.OpenResult.Success) {
						if(catInfo!=null){
							EventAnalytics analytics = AnalyticsManager.getEventAnalytics();
							Map<String,Object> values=new HashMap<String, Object>();
							values.put("id",catInfo.getId());
							if(analytics !=null)analytics.reportEvent("CategoryLoadingStarted",values);
						}
						loadingPanel.open();
						loadingPanel.setText(LanguageManager.getSen("CategoryLoading"));
					} else {
						SoundManager.playWinOpenSound();
						waitWindow.open();
						if(catInfo!=null){
							EventAnalytics analytics = AnalyticsManager.getEventAnalytics();
							Map<String,Object> values=new HashMap<String, Object>();
							values.put("id",catInfo.getId());
							if(analytics !=null)analytics.reportEvent("CategoryLoadingFailed",values);
						}
					}
				}
			});

			// One button per row: 150 high plus 30 bottom padding, so each category takes 180
			// virtual units vertically.
			table.add(catBtn).width(860).height(150).padBottom(30).row();
		}
	}

	/**
	 * Locks innerStage while a window is up. render unlocks it once every window in its check list
	 * is hidden.
	 */
	public void setDisableMode() {
		innerStage.getRoot().setTouchable(Touchable.disabled);
		isInnerTouchable = false;
	}

	@Override
	public void show() {

	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		Gdx.gl.glClearColor(0, 0, 0, 1); //background on end-screen (black)

		// The controller is updated every frame before input state and animations are processed.
		categoriesController.update();
		
		//update windows--------------------------------------------------------------------
		if(adsWaitingCloseRequested){
			adsWaitingWindow.close();
			adsWaitingCloseRequested=false;
		}
		
		// The list is unlocked only when all ten listed windows are hidden. The info windows, rule
		// windows, settings panel and ads waiting window are not in the list and do not hold it
		// locked.
		if (!isInnerTouchable) {
			if (shopWindow.isHided()
					&& donateWindow.isHided()
					&& tutorialWindow.isHided()
					&& waitWindow.isHided()
					&& categoryRequiredWindow.isHided()
					&& moneyRequiredWindow.isHided()
					&& starRequiredWindow.isHided()
					&& moneyTutorialWindow.isHided()
					&& itemsTutorialWindow.isHided()

					&& adsDonateWindow.isHided()
				) {
				innerStage.getRoot().setTouchable(Touchable.enabled);
				isInnerTouchable = true;
			}
		}

		// When the cylinder animation ends, its two textures are released and the list is made
		// touchable again in the same frame.
		if (isCylinderAnimation) {
			cylinderEffect.act(delta);
			if (cylinderEffect.isAnimationFinished()) {
				cylinderEffect.setEffectVisible(false);
				isCylinderAnimation = false;

				curStage.dispose();
				newStage.dispose();
				curStage = null;
				newStage = null;

				innerStage.getRoot().setTouchable(Touchable.enabled);
				isInnerTouchable = true;
			}
		}
		// Both stages act every frame, even during the opening transition, so their actors keep
		// animating while not drawn.
		innerStage.act(delta);
		mainStage.act(delta);

		// Before the opening transition ends, only the effect is drawn. It shows the two snapshots
		// instead of the live stages.
		if(isStartAnimationFinished){
			if (isCylinderAnimation) cylinderEffect.render();
			else innerStage.draw();
			mainStage.draw();
		}

		if (startAnimation != null) {
			float deltaTemp = delta;
			// The time step is capped at 0.03 s, so a long frame such as a 0.1 s hitch advances
			// the effect by only 0.03 s and the transition doesn't skip ahead.
			if (deltaTemp > 0.03f) deltaTemp = 0.03f;
			startAnimation.act(deltaTemp);
			startAnimation.render();

			// On the frame the transition finishes, its models, renderer and both textures are
			// released. Setting the finished flag lets the stages draw from the next frame on.
			if (startAnimation.isAnimationFinished()) {
				startAnimation.setEffectVisible(false);
				startAnimation.disposeModels();
				startAnimation.disposeRenderer();
				startAnimation = null;

				tempEffectTexture.dispose();
				tempEffectTexture = null;
				tempEffectCurrentTexture.dispose();
				tempEffectCurrentTexture = null;

				isStartAnimationFinished = true;

				// The money tutorial opens only if money was rewarded and it has never been shown.
				// The saved flag keeps it from appearing again.
				if (lastRewardedMoney > 0) {
					if (!isMoneyTutorialShowed) {
						moneyTutorialWindow.open();
						setDisableMode();
						isMoneyTutorialShowed = true;
						FileHelper.saveTutorialFacts2(new boolean[]{isMoneyTutorialShowed});
					}
				}
			}
		}

		// Last: a category that starts here disposes this screen, which then draws nothing more.
		loadingManager.update();
	}

	@Override
	public void resize(int width, int height) {
		// Both stages share one viewport, so after these calls it is fitted to the new window
		// size.
		mainStage.getViewport().update(width, height);
		innerStage.getViewport().update(width, height);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {

	}

	/**
	 * Releases the two stages, the three animated tutorial windows and the cylinder effect's
	 * models and renderer.
	 */
	@Override
	public void dispose() {
		mainStage.dispose();
		innerStage.dispose();
		touchWindow.dispose();
		dragWindow.dispose();
		modeWindow.dispose();
		cylinderEffect.setEffectVisible(false);
		cylinderEffect.disposeModels();
		cylinderEffect.disposeRenderer();
	}

	public int getLastRewardedMoney() {
		return lastRewardedMoney;
	}

	/**
	 * Has effect only if called before the opening transition finishes, since render reads the
	 * value only at that moment.
	 */
	public void setLastRewardedMoney(int lastRewardedMoney) {
		this.lastRewardedMoney = lastRewardedMoney;
	}
}
