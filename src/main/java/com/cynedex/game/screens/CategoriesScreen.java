/*
 * Shows a paged list of category buttons on an inner stage, with a header, a footer and modal
 * windows on a main stage drawn above it. updateCategories cuts the category list into pages of
 * FIGS_ON_PAGE, and updateTable turns the current page into buttons; whenever the page or the
 * unlock state changes, the two must run in that order. A page turn captures the inner stage
 * before and after the change as textures and plays a cylinder effect between them, while the
 * inner stage ignores touches. Each frame, render restores touch once the blocking windows close,
 * advances the effects and the category loader, and draws both stages.
 */
package com.cynedex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;
import com.fensatec.categoryloaderlib.listeners.FailedListener;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LanguageManager;
import com.cynedex.game.SoundManager;
import com.cynedex.game.effects.m3d.CylinderEffect;
import com.cynedex.game.elements.CategoryButton;
import com.cynedex.game.elements.labelactors.GeneralLabel;
import com.cynedex.game.elements.loadactors.LoadActor;
import com.cynedex.game.elements.panels.SettingsPanel;
import com.cynedex.game.elements.windows.DonateWindow;
import com.cynedex.game.elements.windows.InfoWindow;
import com.cynedex.game.elements.windows.MessageWindow;
import com.cynedex.game.elements.windows.ShopWindow;
import com.cynedex.game.elements.windows.TutorialWindow;
import com.cynedex.game.elements.windows.ads.AdsWaitingWindow;
import com.cynedex.game.elements.windows.requiredwins.CategoryRequiredWindow;
import com.cynedex.game.elements.windows.requiredwins.MoneyRequiredWindow;
import com.cynedex.game.elements.windows.requiredwins.StarRequiredWindow;
import com.cynedex.game.listeners.AchieveListener;
import com.cynedex.game.listeners.DonateListener;
import com.cynedex.game.listeners.ShareListener;
import com.cynedex.game.listeners.donate.AdsOffedListener;
import com.cynedex.game.managers.AdsManager;
import com.cynedex.game.managers.CategoryManager;
import com.cynedex.game.managers.DataManager;
import com.cynedex.game.managers.ListenerManager;
import com.cynedex.game.screens.controllers.CategoryLoadController;
import com.cynedex.game.tools.BufferApplicator;
import com.cynedex.game.tools.data.GameData;

public class CategoriesScreen implements Screen{
	private Stage mainStage, innerStage;
	private Table categoryTable;
	private Button leftButton, rightButton;
	
	private LoadActor loadingPanel;
	private CategoryLoadController loadController;
	
	/**
	 * Number of category buttons per page; 7 rows of 150 plus 30 padding take 1260 of the table's
	 * 1500 height.
	 */
	public static final int FIGS_ON_PAGE = 7;
	
	private Array<PFCategoryInfo> categories = new Array<PFCategoryInfo>();
	/**
	 * maxPages is recomputed by every updateCategories call, and page is kept between 0 and
	 * maxPages-1 by the arrow handlers.
	 */
	private int maxPages, page = 0;
	/**
	 * One viewport instance is shared by both stages, so updating it through either stage resizes
	 * both.
	 */
	private Viewport viewport = new FitViewport(1080,1920);
	
	private CylinderEffect cylinderEffect, startAnimation;
	/**
	 * Draws only the inner stage, so page captures hold the page and arrows but none of the main
	 * stage's header, footer or windows.
	 */
	private BufferApplicator.Method method;
	/**
	 * Before and after snapshots of the page during a turn; they are created in startLeftAnimation
	 * or startRightAnimation and disposed in render when the cylinder finishes.
	 */
	private Texture curStage = null, newStage = null;
	private boolean isCylinderAnimation = false;
	private Color backgroundColor = Color.DARK_GRAY;
	
	// true - элементы внутренней стадии доступны для нажатия; сбрасывается в setDisableMode
	private boolean isInnerTouchable = true;
	
	private ShopWindow shopWindow;
	private DonateWindow donateWindow;
	
	private InfoWindow bombInfoWindow;
	private InfoWindow wrongansInfoWindow;
	private InfoWindow secondchanceInfoWindow;
	private SettingsPanel settingsPanel;
	
	private TutorialWindow tutorialWindow;
	
	private MessageWindow waitWindow;
	
	private StarRequiredWindow starRequiredWindow;
	private MoneyRequiredWindow moneyRequiredWindow;
	private CategoryRequiredWindow categoryRequiredWindow;
	
	private AdsWaitingWindow adsWaitingWindow;
	
	// это анимация перехода
	private Texture tempEffectCurrentTexture, tempEffectTexture;
	/**
	 * While false, category clicks, the exit button and normal drawing are all suppressed so the
	 * intro animation plays alone.
	 */
	private boolean isStartAnimationFinished = false;
	
	/**
	 * A non-null effectTexture starts an intro cylinder from that texture to a snapshot of the
	 * newly built screen; null skips the intro. Anonymous listeners below read fields such as
	 * adsWaitingWindow, loadingPanel and donateWindow when they fire, so those fields only have to
	 * be assigned before the first event, not before the listener is created.
	 */
	public CategoriesScreen(Texture effectTexture) {
		ListenerManager.setBackListener(null);
		AdsManager.setRewardedAdsShowListener(new AdsManager.RewardedAdsShowListener() {
			
			@Override
			public void showed() {
				adsWaitingWindow.close();
			}
		});
		
		loadController = CategoryLoadController.prepareCatLoadController();
		loadController.setFailedListener(new FailedListener() {
			
			@Override
			public void failed(String json) {
				// On a failed category load the loading overlay is hidden and nothing else is
				// shown.
				loadingPanel.hide();
				
			}
		});
		loadController.prepareTitles();
		method = new BufferApplicator.Method() {
			@Override
			public void draw() {
				innerStage.draw();
			}
		};
		
		cylinderEffect = new CylinderEffect();
		cylinderEffect.initializeRenderer();
		
		mainStage = new Stage(viewport); // стадия кнопок, перекрывающих все
		innerStage = new Stage(viewport); // стадия страницы
		
		// CategoryManager.PAGE is written by updateCategories, so returning to this screen reopens
		// the last viewed page; -1 means no page has been stored yet.
		if(CategoryManager.PAGE!=-1) page = CategoryManager.PAGE;
		else page = 0;
		// Must run before updateTable at 168, which builds buttons from the categories array and
		// reads maxPages.
		updateCategories(page);
		
		categoryTable = new Table();
		categoryTable.setX(215); categoryTable.setY(100);
		categoryTable.setWidth(650); categoryTable.setHeight(1500);
		
		categoryTable.align(Align.top);
		
		// Both arrows use the same image; the left one is mirrored with a negative X scale around
		// origin 30 so it points the other way.
		leftButton = InterfaceManager.createButton("righttab");
		leftButton.setX(40); leftButton.setY(500);
		leftButton.setWidth(80); leftButton.setHeight(1020);
		leftButton.setTransform(true);
		leftButton.setScaleX(-1);
		leftButton.setOriginX(30);
		leftButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// setDisabled does not stop scene2d from delivering clicks, so the handler checks
				// the disabled state itself.
				if(leftButton.isDisabled()) return;
				SoundManager.playRotateSound();
				startLeftAnimation();
			}
		});
		rightButton = InterfaceManager.createButton("righttab");
		rightButton.setX(980); rightButton.setY(500);
		rightButton.setWidth(80); rightButton.setHeight(1020);
		rightButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(rightButton.isDisabled()) return;
				SoundManager.playRotateSound();
				startRightAnimation();
				
			}
		});
		
		// Runs after both arrow buttons exist, because updateTable sets their disabled state.
		updateTable();
		
		Button shop = InterfaceManager.createButton("shop");
		shop.setX(0); shop.setY(0);
		shop.setWidth(380); shop.setHeight(250);
		shop.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playWinOpenSound();
				shopWindow.open();
				// setDisableMode blocks the category page behind the shop; render re-enables it
				// once every blocking window is hidden.
				setDisableMode();settingsPanel.close();
			}
		});
		
		Button share_but = InterfaceManager.createButton("share");
		share_but.setX(380); share_but.setY(0);
		share_but.setWidth(320); share_but.setHeight(200);
		share_but.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ShareListener shareListener = ListenerManager.getShareListener();
				if(shareListener!=null) shareListener.shared(LanguageManager.language);
				AchieveListener achieveListener = ListenerManager.getAchieveListener();
				if(achieveListener!=null) achieveListener.increment("share", 1);
				
			}
		});
		
		Button tutorialButton = InterfaceManager.createButton("tutorial");
		tutorialButton.setX(700); tutorialButton.setY(0);
		tutorialButton.setWidth(380); tutorialButton.setHeight(248);
		tutorialButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playWinOpenSound();
				tutorialWindow.open();
				setDisableMode();settingsPanel.close();
			}
		});
		
		Button off = InterfaceManager.createButton("off");
		off.setX(0); off.setY(1720);
		off.setWidth(200); off.setHeight(200);
		off.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Exit is ignored while the intro animation is still running.
				if(!isStartAnimationFinished) return;
				dispose();Gdx.app.exit();
			}
		});
		
		Image starPanel = InterfaceManager.createImage("top_panel");
		starPanel.setX(200); starPanel.setY(1782);
		starPanel.setWidth(680); starPanel.setHeight(138);
		
		GameData data = DataManager.getData();
		final GeneralLabel starLabel = new GeneralLabel("star_panel", 80, 0);
		starLabel.setX(230); starLabel.setY(1812);
		starLabel.setWidth(280); starLabel.setHeight(80);
		starLabel.setValue(data.getStarCount());
		
		final GeneralLabel moneyLabel = new GeneralLabel("money_panel", 80, 0);
		moneyLabel.addPlusButton(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playWinOpenSound();
				donateWindow.open();
				// Opened from the header, the donate window sits at Y 600; opened from the shop's
				// plus button, it uses 460.
				donateWindow.setY(600);
				donateWindow.setHeight(900);
				setDisableMode();settingsPanel.close();
			}
		}, 70, 5);
		moneyLabel.setX(530); moneyLabel.setY(1812);
		moneyLabel.setWidth(320); moneyLabel.setHeight(80);
		moneyLabel.setValue(data.getMoney());
		
		Button settingsButton = InterfaceManager.createButton("set");
		settingsButton.setX(880); settingsButton.setY(1720);
		settingsButton.setWidth(200); settingsButton.setHeight(200);
		settingsButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playTabSound();
				settingsPanel.open();
			}
		});
		
		loadingPanel = InterfaceManager.createLoadActor();
		loadingPanel.setX(0); loadingPanel.setY(0);
		loadingPanel.setWidth(1080); loadingPanel.setHeight(1920);
		
		shopWindow = new ShopWindow();
		shopWindow.setModal(true);
		shopWindow.setX(50);
		shopWindow.setY(300);
		shopWindow.setWidth(980);
		shopWindow.setHeight(1440);
		shopWindow.setPlusClickListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playWinOpenSound();
				donateWindow.open();
				donateWindow.setY(460);
				donateWindow.setHeight(900);
			}
		});
		shopWindow.addBombClickListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playWinOpenSound();
				bombInfoWindow.open();
			}
		});
		shopWindow.addWrongClickListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playWinOpenSound();
				wrongansInfoWindow.open();
			}
		});
		shopWindow.addSecClickListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playWinOpenSound();
				secondchanceInfoWindow.open();
			}
		});
		shopWindow.setBuyListener(new ShopWindow.BuyListener() {
			@Override
			public void bought(int sum, String item, int count) {
				// The shop reports the remaining balance after a purchase, and the header label
				// shows that sum directly.
				moneyLabel.setValue(sum);
			}
		});
		
		
		donateWindow = new DonateWindow();
		donateWindow.setModal(true);
		donateWindow.setX(140);
		donateWindow.setY(260);
		donateWindow.setWidth(800);
		donateWindow.setHeight(900);
		donateWindow.setAdsClickListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				adsWaitingWindow.open();
			}
		});
		donateWindow.setDonateListener(new DonateListener() {	
			@Override
			public void donated(int totalmoney) {
				moneyLabel.setValue(totalmoney);
				// Keeps the shop's own balance in step with the header after a donation.
				shopWindow.setMoney(totalmoney);
				SoundManager.playWinCloseSound();
				donateWindow.close();
			}
		});

		GameData itemData = DataManager.getData();
		bombInfoWindow = new InfoWindow(itemData.getBombItem());
		bombInfoWindow.setModal(true);
		bombInfoWindow.setX(120);
		bombInfoWindow.setY(700);
		bombInfoWindow.setWidth(860);
		bombInfoWindow.setHeight(400);
		wrongansInfoWindow = new InfoWindow(itemData.getWrondAnsItem());
		wrongansInfoWindow.setModal(true);
		wrongansInfoWindow.setX(120);
		wrongansInfoWindow.setY(700);
		wrongansInfoWindow.setWidth(860);
		wrongansInfoWindow.setHeight(400);
		secondchanceInfoWindow = new InfoWindow(itemData.getSecondChanceItem());
		secondchanceInfoWindow.setModal(true);
		secondchanceInfoWindow.setX(120);
		secondchanceInfoWindow.setY(700);
		secondchanceInfoWindow.setWidth(860);
		secondchanceInfoWindow.setHeight(440);
		
		
		settingsPanel = new SettingsPanel();
		// Without ads the settings panel's ads button is switched off at once; otherwise it is
		// switched off later, when the ads-off listener fires.
		if(!AdsManager.isHasAds()) settingsPanel.offAdsButton();
		else ListenerManager.setAdsOffedListener(new AdsOffedListener() {
				
				@Override
				public void offed() {
					settingsPanel.offAdsButton();
					
				}
			});
		
		tutorialWindow = new TutorialWindow();
		tutorialWindow.setX(200);
		tutorialWindow.setY(400);
		
		waitWindow = new MessageWindow();
		waitWindow.setModal(true);
		waitWindow.setTitle("Подождите");
		waitWindow.setDescription("Ресурсы освобождаются");
		waitWindow.setX(90);
		waitWindow.setY(800);
		waitWindow.setWidth(900);
		waitWindow.setHeight(300);
		
		Image fullPanel = InterfaceManager.createImage("fullPanel");
		fullPanel.setX(0); fullPanel.setY(0);
		fullPanel.setWidth(1080); fullPanel.setHeight(1920);
		
		Image categoriesPanel = InterfaceManager.createImage("cat_panel");
		categoriesPanel.setX(115); categoriesPanel.setY(280);
		categoriesPanel.setWidth(850); categoriesPanel.setHeight(1470);
		
		starRequiredWindow = new StarRequiredWindow();
		
		moneyRequiredWindow = new MoneyRequiredWindow();
		moneyRequiredWindow.setInfo(CategoryManager.getCategoryInfos().get(0));
		moneyRequiredWindow.setCatBuyListener(new MoneyRequiredWindow.CatBuyListener() {
			
			@Override
			public void categoryBought(PFCategoryInfo info) {
				GameData data = DataManager.getData();
				moneyLabel.setValue(data.getMoney());
				// A purchase can unlock a category, so the buttons are rebuilt to show the new
				// state.
				updateTable();
			}
		});
		
		categoryRequiredWindow = new CategoryRequiredWindow();
		categoryRequiredWindow.setCategoryName("Рыбы");
		
		
		// The inner stage holds only the page content, which is what the cylinder effect captures
		// and rotates.
		innerStage.addActor(fullPanel);
		innerStage.addActor(categoriesPanel);
		innerStage.addActor(categoryTable);
		innerStage.addActor(leftButton);
		innerStage.addActor(rightButton);
		
		adsWaitingWindow = new AdsWaitingWindow();
		
		// Actors added later are drawn on top, so windows cover the header and footer buttons, and
		// the loading panel lies beneath the windows.
		mainStage.addActor(shop);
		mainStage.addActor(share_but);
		mainStage.addActor(tutorialButton);
		mainStage.addActor(off);
		mainStage.addActor(starPanel);
		mainStage.addActor(starLabel);
		mainStage.addActor(moneyLabel);
		mainStage.addActor(settingsButton);
		mainStage.addActor(loadingPanel);
		mainStage.addActor(shopWindow);
		mainStage.addActor(donateWindow);
		mainStage.addActor(bombInfoWindow);
		mainStage.addActor(wrongansInfoWindow);
		mainStage.addActor(secondchanceInfoWindow);
		mainStage.addActor(settingsPanel);
		mainStage.addActor(tutorialWindow);
		mainStage.addActor(waitWindow);
		mainStage.addActor(starRequiredWindow);
		mainStage.addActor(moneyRequiredWindow);
		mainStage.addActor(categoryRequiredWindow);
		mainStage.addActor(adsWaitingWindow);


		if(effectTexture!=null) {
			// Snapshot of the fully built screen, both stages, used as the end face of the intro
			// cylinder.
			tempEffectCurrentTexture = BufferApplicator.makeTexture(new BufferApplicator.Method() {
				@Override
				public void draw() {
					innerStage.draw();
					mainStage.draw();
				}
			});
			startAnimation = new CylinderEffect();
			startAnimation.initializeRenderer();
			TextureRegion textureRegion = new TextureRegion(effectTexture);
			// Both regions are flipped vertically before they reach the effect, matching the flips
			// used for page turns.
			textureRegion.flip(false, true);
			TextureRegion tempCur = new TextureRegion(tempEffectCurrentTexture);
			tempCur.flip(false, true);
			startAnimation.initializeEffect(textureRegion, tempCur, false);
			startAnimation.setEffectVisible(true);
			tempEffectTexture = effectTexture;
			SoundManager.playRotatingCubes();
			isStartAnimationFinished = false;
		}else {
			isStartAnimationFinished = true;
		}
		
		// mainStage comes first in the multiplexer, so its windows and buttons get touches before
		// the page beneath them.
		Gdx.input.setInputProcessor(new InputMultiplexer(mainStage,innerStage));
	}
	/**
	 * Checks the lock reasons in a fixed order, first a required category, then stars, then cost,
	 * and opens only the first window that applies. For example, a category needing 20 stars when
	 * the player has 12 opens the star window with 20. An empty required id means there is no
	 * category prerequisite.
	 */
	private void showRequirings(PFCategoryInfo info) {
		GameData data = DataManager.getData();
		String desiredCategory = info.getRequiredCatId();
		if(!(desiredCategory.equals(""))) {
			PFCategoryInfo requiedCategory = CategoryManager.findCategoryInfo(desiredCategory);
			if(!data.isCatFinished(requiedCategory)) {
				categoryRequiredWindow.setCategoryName(requiedCategory.getLand_name());
				SoundManager.playWinOpenSound();
				categoryRequiredWindow.open();
				setDisableMode();
				return;
			}
		}
		int desiredStars = info.getRequiredStars();
		if(data.getStarCount()<desiredStars) {
			starRequiredWindow.setRequiredStars(desiredStars);
			SoundManager.playWinOpenSound();
			starRequiredWindow.open();
			setDisableMode();
			return;
		}
			
		if(!(data.isCategoryAccessByCost(info))) {
			moneyRequiredWindow.setInfo(info);
			SoundManager.playWinOpenSound();
			moneyRequiredWindow.open();
			setDisableMode();
			return;
		}
	};
	
	private void startLeftAnimation() {
		// Already on the first page, so there is nothing to turn to.
		if(page==0) return;
		
		isCylinderAnimation = true;
		// The old page must be captured before page changes and the table is rebuilt; the new page
		// is captured afterwards.
		curStage = BufferApplicator.makeTexture(method);
		page--;
		updateCategories(page);
		updateTable();
		newStage = BufferApplicator.makeTexture(method);
		// The page stays untouchable until render sees the cylinder finish.
		setDisableMode();
		
		TextureRegion curReg = new TextureRegion(curStage);
		TextureRegion newReg = new TextureRegion(this.newStage);
		curReg.flip(false, true);
		newReg.flip(false, true);
		
		// The boolean selects the rotation direction; it is true here and false for the right
		// turn.
		cylinderEffect.initializeEffect(curReg,newReg, true);
		cylinderEffect.setEffectVisible(true);
		cylinderEffect.resetAnimation();
		
		// Re-applies the screen size to the shared viewport after the off-screen captures.
		mainStage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		innerStage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
	}
	private void startRightAnimation() {
		// On the last page the turn is ignored.
		if(page==maxPages-1) return;
		
		isCylinderAnimation = true;
		curStage = BufferApplicator.makeTexture(method);
		page++;
		updateCategories(page);
		updateTable();
		newStage = BufferApplicator.makeTexture(method);
		setDisableMode();
		
		TextureRegion curReg = new TextureRegion(curStage);
		TextureRegion newReg = new TextureRegion(this.newStage);
		curReg.flip(false, true);
		newReg.flip(false, true);
		
		cylinderEffect.initializeEffect(curReg,newReg, false);
		cylinderEffect.setEffectVisible(true);
		cylinderEffect.resetAnimation();
		
		mainStage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		innerStage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
	}
	
	/**
	 * Ceiling division: 15 categories give (15 + 6) / 7 = 3 pages, 14 give 2, and 0 give 0.
	 */
	private int getMaxPages(int countOfItems) {
		return (countOfItems + FIGS_ON_PAGE - 1) / FIGS_ON_PAGE;
	}
	/** получить категории для данной страницы с автообновлением массива categories */
	private void updateCategories(int page) {
		Array<PFCategoryInfo> catInfos;
		
		// Until the category loader is announced, an empty list is used, which gives an empty page
		// and 0 pages.
		if(CategoryManager.isCatInfoLoaderAnnounced()) catInfos = CategoryManager.getCategoryInfos();
		else {
			catInfos = new Array<PFCategoryInfo>();
		}
		
		int catCount = catInfos.size;
		// Slice of the full list for this page; with 17 categories, page 2 gives start 14 and
		// count min(7, 3) = 3.
		int start = page*FIGS_ON_PAGE;
		int count = Math.min(FIGS_ON_PAGE, catCount-start);
		maxPages = getMaxPages(catCount);
		// Stored globally so the constructor can restore this page later.
		CategoryManager.PAGE = page;
		
		categories.clear();
		categories.addAll(catInfos, start, count);
		
		
	}
	/**
	 * Rebuilds the buttons from the categories array, so updateCategories must have run for the
	 * current page.
	 */
	private void updateTable() {
		categoryTable.clearChildren();
		
		GameData data = DataManager.getData();
		for (final PFCategoryInfo info : categories) {
			
			final CategoryButton categoryButton = InterfaceManager.createCategoryButton(info.getLand_name());
			// The category is attached as the user object, and the click handler reads it back
			// from there.
			categoryButton.setUserObject(info);
			
			// Locked buttons show no progress; finished categories show their average stars, and
			// open ones show guessed over total figures, e.g. "3/10".
			if(!(data.isCategoryUnlocked(info))) {
				categoryButton.setLocked();
			}else {
				if(data.isCatFinished(info)) {
					categoryButton.setStarCount(data.getCategoryAverStarCount(info));
					categoryButton.setCompleted();
				}else {
					categoryButton.setAccessed();
					categoryButton.setFigText(data.getCategoryGuessedFigs(info)+"/"+info.getFigCount());
				}
			}
			categoryButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if(!isStartAnimationFinished) return;
					
					PFCategoryInfo info = (PFCategoryInfo)categoryButton.getUserObject();
					settingsPanel.close();
					
					// A disabled button explains why it is unavailable instead of loading the
					// category.
					if(categoryButton.isDisabled()) {
						showRequirings(info);
						return;
					}else {
						// Only one category request is made at a time; while the controller is
						// busy, the wait window is shown instead.
						if(loadController.isReadyForRequesting()) {
							loadController.requestCategory(info);
							loadingPanel.open();
							loadingPanel.setText("Загрузка категории");
						}else {
							SoundManager.playWinOpenSound();
							waitWindow.open();
						}
					}
						
				}
			});
			
			categoryTable.add(categoryButton).width(650).height(150).padBottom(30).row();
		}
		
		// The arrows are disabled at the ends of the page range.
		this.leftButton.setDisabled(page==0);
		this.rightButton.setDisabled(page == maxPages-1);
	}
	/**
	 * Touch is restored either in render, once the blocking windows are hidden, or when a
	 * page-turn animation ends.
	 */
	private void setDisableMode() {
		innerStage.getRoot().setTouchable(Touchable.disabled);
		isInnerTouchable = false;
	}
	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL30.GL_COLOR_BUFFER_BIT | GL30.GL_DEPTH_BUFFER_BIT);
		Gdx.gl.glClearColor(0, 0, 0, 1);
		
		// Only the shop, donate, tutorial, wait and three requirement windows are checked; the
		// info windows, settings panel and ads window do not keep the page blocked.
		if(!isInnerTouchable && (shopWindow.isHided() && donateWindow.isHided() && 
				tutorialWindow.isHided() && waitWindow.isHided() &&
				categoryRequiredWindow.isHided() && moneyRequiredWindow.isHided() && starRequiredWindow.isHided())) {
			innerStage.getRoot().setTouchable(Touchable.enabled);
			isInnerTouchable = true;
		}
		
		if(isCylinderAnimation) {
			cylinderEffect.act(delta);
			if(cylinderEffect.isAnimationFinished()) {
				cylinderEffect.setEffectVisible(false);
				isCylinderAnimation = false;
				// The snapshot textures belong to this screen and are released as soon as the turn
				// ends.
				curStage.dispose(); newStage.dispose();
				curStage = null; newStage = null;
				innerStage.getRoot().setTouchable(Touchable.enabled);
				isInnerTouchable = true;
				
			}
		}
		
		innerStage.act(delta);
		mainStage.act(delta);
		
		// update returns true on a frame where the category load completes; the overlay is hidden,
		// and both stages are drawn once into a texture that is disposed right away.
		if(loadController.update()) {
			loadingPanel.hide();
			BufferApplicator.makeTexture(new BufferApplicator.Method() {
				@Override
				public void draw() {
					innerStage.draw();
					mainStage.draw();
				}
			}).dispose();
		}
		// The loading text is refreshed every frame from the controller, replacing the text set
		// when the request was made.
		loadingPanel.setText(loadController.getLoadTitle());
		
		// During the intro nothing is drawn here; otherwise the cylinder replaces the inner stage
		// while a page turns, and mainStage is always drawn on top.
		if(isStartAnimationFinished) {
			if(isCylinderAnimation) {
				cylinderEffect.render();
			}else innerStage.draw();
			mainStage.draw();
		}
		
		if(startAnimation!=null) {
			// The step is capped at 0.03 seconds, so a long frame such as 0.1 s advances the intro
			// by only 0.03 s instead of skipping part of it.
			startAnimation.act(Math.min(delta, 0.03f));
			startAnimation.render();
			// When the intro ends, its renderer, models and both textures are released, and
			// setting startAnimation to null stops this block from running again.
			if(startAnimation.isAnimationFinished()) {
				startAnimation.setEffectVisible(false);
				startAnimation.disposeModels();
				startAnimation.disposeRenderer();
				startAnimation = null;
				tempEffectTexture.dispose();
				tempEffectTexture = null;
				tempEffectCurrentTexture.dispose();
				tempEffectCurrentTexture = null;
				isStartAnimationFinished = true;
			}
		}
		
			
	}
	@Override
	public void resize(int width, int height) {
		// Both calls reach the same shared viewport.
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
	@Override
	public void show() {
	}
	@Override
	public void dispose() {
		// Disposes both stages and the page-turn effect; the exit button calls this right before
		// Gdx.app.exit.
		mainStage.dispose();
		innerStage.dispose();
		
		cylinderEffect.setEffectVisible(false);
		cylinderEffect.disposeModels();
		cylinderEffect.disposeRenderer();
	}

}
