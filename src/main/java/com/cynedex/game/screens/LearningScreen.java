/*
 * A libGDX screen for one learning round: a figure built from an opened pixmap is shown as
 * touchable pieces, and the player picks its name from a column of text buttons. The constructor
 * wires the panels, windows, item buttons and listeners onto one Stage, then plays a cube
 * animation over the loading image. Each frame, render drives the controllers, the stage,
 * particles, fade-ins and the timed bomb and wrong-answer actions. CategoryController holds the
 * game state that answer clicks, touchDown and render consult, and LearningStageController
 * receives event callbacks. Leaving snapshots the stage into a texture, disposes this screen and
 * switches to CategoriesScreenV2.
 */
package com.cynedex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.fensatec.categoryloaderlib.CategoryLoadingManager;
import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;
import com.fensatec.categoryloaderlib.listeners.category.PixmapOpenedListener;
import com.cynedex.game.EffectManager;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LanguageManager;
import com.cynedex.game.SoundManager;
import com.cynedex.game.effects.m3d.CubeDisapearEffect;
import com.cynedex.game.elements.GeneralPanel;
import com.cynedex.game.elements.OrientationFrom;
import com.cynedex.game.elements.PieceFigure;
import com.cynedex.game.elements.RepeatListener;
import com.cynedex.game.elements.itemelements.ItemButton;
import com.cynedex.game.elements.loadactors.LoadActor;
import com.cynedex.game.elements.panels.MainPanel;
import com.cynedex.game.elements.windows.DetailedWinnerWindow;
import com.cynedex.game.elements.windows.DonateWindow;
import com.cynedex.game.elements.windows.InfoWindow;
import com.cynedex.game.elements.windows.ShopWindow;
import com.cynedex.game.elements.windows.TutorialWindow;
import com.cynedex.game.elements.windows.WinnerWindowV2;
import com.cynedex.game.elements.windows.tutorials.LearningFinishedWindow;
import com.cynedex.game.elements.windows.tutorials.WarningUnswerWindow;
import com.cynedex.game.listeners.AchieveListener;
import com.cynedex.game.listeners.BackListener;
import com.cynedex.game.listeners.PieceSplitListener;
import com.cynedex.game.listeners.StarScoreListener;
import com.cynedex.game.managers.AnalyticsManager;
import com.cynedex.game.managers.CategoryManager;
import com.cynedex.game.managers.DataManager;
import com.cynedex.game.managers.GameManager;
import com.cynedex.game.managers.ListenerManager;
import com.cynedex.game.screens.controllers.CategoryController;
import com.cynedex.game.screens.controllers.LearningStageController;
import com.cynedex.game.tools.BufferApplicator;
import com.cynedex.game.tools.FileHelper;
import com.cynedex.game.tools.data.GameData;
import com.cynedex.game.tools.data.ItemInfo;
import com.cynedex.game.tools.itemactions.AbstractItemAction;

import java.util.Date;
import java.util.Iterator;

public class LearningScreen implements Screen, InputProcessor, RepeatListener, ItemActionable
{
	/**
	 * Length in seconds of the fade-in of the full picture after a correct answer; render divides
	 * completeAnimTime by it to get the alpha.
	 */
	private static final float maxAnimTime = .5f;
	/**
	 * Polled once per frame by render, which clears it and re-enables and unchecks
	 * tempWrongButton, so that button must be non-null whenever the flag is raised.
	 */
	public static boolean isWrongButtonsCancel = false;
	
	private Viewport viewport;
	/**
	 * Grows only while the state is CorrectTouch, and is reset to 0 for each new figure and each
	 * correct answer.
	 */
	private float completeAnimTime = 0;
	private Stage mainStage;
	private MainPanel mainPanel;
	private GeneralPanel genPanel;
	private Pixmap currentPixmap;
	private Texture curTexture;
	private CategoryController categoryController;
	private LoadActor loadActor;
	private DetailedWinnerWindow detailedWinnerWindow;
	private WinnerWindowV2 winnerWindow;
	private WarningUnswerWindow warningUnswerWindow;
	private ShopWindow shopWindow;
	private InfoWindow bombInfoWindow, wrongansInfoWindow, secondchanceInfoWindow;
	private DonateWindow donateWindow;
	private TutorialWindow tutorialWindow;
	private LearningFinishedWindow learningFinishedWindow;
	/**
	 * Non-null while the intro cube animation runs; render also clears the depth buffer in that
	 * case, and sets this to null once the animation is finished.
	 */
	private CubeDisapearEffect startAnimation = null;
	private Texture tempLoadImage = null;
	/**
	 * Piece fade-in timer; at about 60 frames per second, reaching the 0.4 second maximum takes
	 * roughly 24 frames.
	 */
	private float pieceAppearTime = 0,
				  pieceAppearMaxTime = .4f;
	private boolean isAnimateAppear = false;
	private boolean isTutorialLeverShow = false,
					isTutorialTouchShow = false,
					isTutorialDragShow = false;
	/**
	 * Set by the back listener only in the Guessing state; render then finishes the category
	 * without victory and leaves.
	 */
	private boolean isBackRequested = false;
	private boolean isPlayerSendedReview = true;
	/**
	 * The last wrongly chosen answer button, kept disabled until resetWrongAnswer or
	 * isWrongButtonsCancel restores it.
	 */
	private TextButton tempWrongButton;
	private LearningStageController learningStageController;
	/**
	 * True once the bomb or wrong-answer item is used on the current figure; chooseUnswer receives
	 * its negation, and generateFigure resets it.
	 */
	private boolean isItemUsed = false;
	/**
	 * Sum of the rewards from victory, passed on by setCategoryScreen; it stays 0 when the round
	 * is left without a victory.
	 */
	private int rewardedMoney = 0;
	/**
	 * Bomb timing: render splits the pieces once bombTime reaches half of BOMB_TIME (0.1 s) and
	 * finishes the bomb action at 0.2 s.
	 */
	private boolean isSplittedByBomb = false;
	private float bombTime = 0;
	private final float BOMB_TIME = .2f;
	/**
	 * Each pool is created with an initial capacity of 4 and a maximum of 4 free effects; started
	 * effects live in pooledParticlesEffects until they complete.
	 */
	private ParticleEffectPool bombPool, molotPool;
	private Array<ParticleEffectPool.PooledEffect> pooledParticlesEffects;
	private ParticleEffect bombEffect, molotEffect;
	/**
	 * Reset by hideAnswerButton; the wrong-answer action is marked finished once this reaches
	 * MOLOT_TIME.
	 */
	private float molotTime = 0;
	private final float MOLOT_TIME = 1f;
	/**
	 * Ensures the first-click warning opens at most once per screen instance.
	 */
	private boolean isClickWarningShowed = false;
	
	public LearningScreen(CategoryLoadingManager categoryLoadingManager, Texture tempLoadImage)
	{
		// Virtual portrait resolution of 1080x1920; every hard-coded position below uses these
		// units.
		viewport = new FitViewport(1080, 1920);
		learningStageController = new LearningStageController(this);
		categoryController = new CategoryController(categoryLoadingManager);
		
		// The wrongans and bomb items get counts of 3 and 1; secondchance keeps whatever count
		// ItemInfo starts with.
		ItemInfo wrongansInfo = new ItemInfo("wrongans", 45);
		wrongansInfo.setCount(3);
		ItemInfo secondchance = new ItemInfo("secondchance", 200);
		ItemInfo bombInfo = new ItemInfo("bomb", 120);
		bombInfo.setCount(1);
		categoryController.prepareItems(this, wrongansInfo, secondchance, bombInfo);
		// Index 0 only generates a figure step. A later index also hides the load overlay and
		// rebuilds the figure, which pairs with touchDown opening loadActor when the next figure
		// is still Waiting.
		categoryLoadingManager.setPixmapOpenedListener(new PixmapOpenedListener()
		{
			@Override
			public void pixmapOpened(int index, Pixmap pixmap)
			{
				categoryController.generateFigStep(index, pixmap);
				if(index == 0) return;
				loadActor.hide();
				categoryController.generateLoaded();
				generateFigure();
				SoundManager.playStartSound();
			}
		});
		initEffects();
		
		// The three tutorial flags are read by position, so the loaded array needs at least three
		// entries.
		boolean[] tutFacts = FileHelper.loadTutorialFacts();
		isTutorialLeverShow = tutFacts[0];
		isTutorialTouchShow = tutFacts[1];
		isTutorialDragShow = tutFacts[2];
		this.tempLoadImage = tempLoadImage;
		startAnimation = new CubeDisapearEffect();
		startAnimation.initializeRenderer();
		
		mainStage = new Stage(viewport);
		mainPanel = new MainPanel(categoryController);
		// These child buttons start untouchable. enableStage and disableStage only change the
		// top-level stage actors, not these children.
		mainPanel.getBackButton().setTouchable(Touchable.disabled);
		mainPanel.getTabButton().setTouchable(Touchable.disabled);
		mainPanel.getBombButton().setTouchable(Touchable.disabled);
		mainPanel.getWrongAnsButton().setTouchable(Touchable.disabled);
		TextButton[] lockedButtons = mainPanel.getButtons();
		for(int i = 0; i < lockedButtons.length; i++ )
			lockedButtons[i].setTouchable(Touchable.disabled);
		
		// Leaves without victory; this is the same sequence render runs for a back request.
		mainPanel.getBackButton().addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				mainPanel.getPieceFigure().resetTouching();
				categoryController.finishCategory(false);
				setCategoryScreen();
			}
		});
		mainPanel.getTabButton().addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				mainPanel.getPieceFigure().resetTouching();
				genPanel.open();
				SoundManager.playTabSound();
			}
		});
		mainPanel.setFigCount(0, categoryController.getFigCount());
		mainPanel.prepareGrayMessageActor();
		learningStageController.prepare();
		resetClicks();
		
		TextButton[] buttons = mainPanel.getButtons();
		for(int i = 0; i < buttons.length; i++ )
		{
			final int butIndex = i;
			buttons[i].addListener(new ClickListener()
			{
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					TextButton tbut = (TextButton)event.getListenerActor();
					// The first answer tap is undone and opens the warning when no clicks have
					// been spent and the player has no fixed categories; this happens only once.
					if(!isClickWarningShowed && categoryController.getClickCount() == 0 && DataManager.getData().getFixedCategoryCount() == 0)
					{
						warningUnswerWindow.open();
						isClickWarningShowed = true;
						tbut.setChecked(false);
						return;
					}
					
					// The user object is the name index stored by generateFigure; a null result
					// rejects the choice and unchecks the button.
					int index = (Integer) tbut.getUserObject();
					CategoryController.ResultInfo result_info = categoryController.chooseUnswer(index, !isItemUsed);
					if(result_info == null)
					{
						buttons[butIndex].setChecked(false);
						return;
					}
					mainPanel.getPieceFigure().resetTouching();
					// Blocks the top-level actors; generateFigure re-enables them for the next
					// figure.
					disableStage();
					
					if(result_info.isCorrect())
					{
						// The picture becomes visible with alpha 0; render fades it in while the
						// state is CorrectTouch.
						mainPanel.getTexImage().setVisible(true);
						tbut.setChecked(true);
						SoundManager.playCompleteSound();
						genPanel.close();
						InterfaceManager.obtainStars(mainPanel.getStars());
						correctFigChoosed();
						learningStageController.onCorrectAnswerChoosed();
					}
					else
					{
						// A wrong choice leaves its button disabled and remembers it, so
						// resetWrongAnswer or isWrongButtonsCancel can restore it.
						genPanel.close();
						tbut.setDisabled(true);
						SoundManager.playDefeatSound();
						tempWrongButton = tbut;
					}
				}
			});
		}
		mainStage.addActor(mainPanel);
		
		PieceFigure pieceFigure = mainPanel.getPieceFigure();
		// Every piece split spends one click through performClick.
		pieceFigure.setPieceSplitListener(new PieceSplitListener()
		{
			@Override
			public void splitted(float x, float y, float radius)
			{
				performClick();
			}
		});
		pieceFigure.setMovingMode(true);
		
		// Using either item marks the current figure, so later answers call chooseUnswer with
		// false.
		mainPanel.getWrongAnsButton().setItemUsedListener(new ItemButton.ItemUsedListener()
		{
			@Override
			public void used(int count)
			{
				mainPanel.getPieceFigure().resetTouching();
				isItemUsed = true;
				learningStageController.onMolotClicked();
			}
		});
		mainPanel.getBombButton().setItemUsedListener(new ItemButton.ItemUsedListener()
		{
			@Override
			public void used(int count)
			{
				mainPanel.getPieceFigure().resetTouching();
				isItemUsed = true;
				learningStageController.onBombClicked();
			}
		});
		
		// Top-right panel: x 460 + width 600 = 1060, and y 1920 - 360 = 1560, so its top edge
		// meets the viewport top at 1920.
		genPanel = new GeneralPanel();
		genPanel.setOrientationFrom(OrientationFrom.Top);
		genPanel.setX(460);
		genPanel.setY(1920-360);
		genPanel.setHeight(360);
		genPanel.setWidth(600);
		genPanel.setStarCount(0);
		mainStage.addActor(genPanel);
		
		initWindows();
		genPanel.getShopButton().addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				mainPanel.getPieceFigure().resetTouching();
				SoundManager.playWinOpenSound();
				shopWindow.open();
				shopWindow.updateBombCount();
				shopWindow.updateWrongCount();
				shopWindow.updateSecChCount();
			}
		});
		genPanel.getTutorialButton().addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				mainPanel.getPieceFigure().resetTouching();
				SoundManager.playWinOpenSound();
				tutorialWindow.open();
			}
		});
		
		mainPanel.updateCoords();
		
		// A full-screen overlay; cancelling it closes the category and returns to the category
		// screen.
		loadActor = InterfaceManager.createLoadActor();
		loadActor.setText(LanguageManager.getSen("Wait"));
		loadActor.setX(0);
		loadActor.setY(0);
		loadActor.setWidth(1080);
		loadActor.setHeight(1920);
		loadActor.setCancelListener(new LoadActor.CancelListener()
		{
			@Override
			public void canceled()
			{
				categoryLoadingManager.closeCategory();
				setCategoryScreen();
			}
		});
		
		detailedWinnerWindow = new DetailedWinnerWindow();
		winnerWindow = new WinnerWindowV2();
		// Centred horizontally: 190 + 700 + 190 = 1080.
		winnerWindow.setX(190);
		winnerWindow.setY(700);
		winnerWindow.setWidth(700);
		winnerWindow.setHeight(840);
		winnerWindow.addDetailesClickListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				detailedWinnerWindow.setCatMoneyCount(winnerWindow.getCatMoney());
				detailedWinnerWindow.setStarMoneyCount(winnerWindow.getStarMoney());
				detailedWinnerWindow.setAddMoneyCount(winnerWindow.getSeasonMoney());
				SoundManager.playWinOpenSound();
				detailedWinnerWindow.open();
			}
		});
		warningUnswerWindow = new WarningUnswerWindow();
		
		// Actors added later draw on top and receive hits first, so the load overlay and the
		// winner windows sit above the panels and the windows from initWindows.
		mainStage.addActor(loadActor);
		mainStage.addActor(winnerWindow);
		mainStage.addActor(detailedWinnerWindow);
		mainStage.addActor(warningUnswerWindow);
		
		// The first figure is built right away, so it is already in place under the cube
		// animation.
		categoryController.prepareGame();
		generateFigure();
		completeAnimTime = 0;
		
		// This screen's touchDown sees each touch before the stage, and it consumes the touch only
		// in the CorrectTouch or CategoryFinished states.
		Gdx.input.setInputProcessor(new InputMultiplexer(this, mainStage));
		startAnimation.initializeEffect(tempLoadImage, true);
		SoundManager.playCubesSound();
		// The pieces stay untouchable until render finishes both the cube animation and the
		// fade-in.
		pieceFigure.setTouchable(Touchable.disabled);
	}
	
	/**
	 * True only when more than two figures remain: 3 gives true, 2 gives false.
	 */
	private boolean isEasyChanceAccess()
	{
		return categoryController.getRestFigCount() > 2;
	}
	
	@Override
	public void bombPieces()
	{
		createBombEffect(1080/2, 1230);
		isSplittedByBomb = false;
		SoundManager.playBombSound();
	}
	
	/**
	 * The snapshot must be drawn before dispose destroys mainStage; the new screen then receives
	 * rewardedMoney.
	 */
	private void setCategoryScreen()
	{
		Texture tex = BufferApplicator.makeTexture(new BufferApplicator.Method() {
			@Override
			public void draw() {
				mainStage.draw();
			} });
		
		dispose();
		CategoriesScreenV2 screen = new CategoriesScreenV2(tex);
		screen.setLastRewardedMoney(rewardedMoney);
		GameManager.setScreen(screen);
	}
	
	private void checkCurrentTimer()
	{
		Date currentTime = new Date();
	}
	
	@Override
	public void closeRepeatWindow()
	{
		SoundManager.playWinCloseSound();
	}
	
	public void initEffects()
	{
		// Both effects load their images from the Particles folder. The molot emitter's spawn area
		// is fixed at 840 wide and 100 high before its pool copies it.
		bombEffect = new ParticleEffect();
		bombEffect.load(Gdx.files.internal("Particles/explosion.p"), 
				Gdx.files.internal("Particles"));
		bombPool = new ParticleEffectPool(bombEffect, 4, 4);
		
		molotEffect = new ParticleEffect();
		molotEffect.load(Gdx.files.internal("Particles/rect.p"), 
				Gdx.files.internal("Particles"));
		ParticleEmitter pe = molotEffect.getEmitters().first();
		pe.getSpawnHeight().setHigh(100);
		pe.getSpawnHeight().setLow(100);
		pe.getSpawnWidth().setHigh(840);
		pe.getSpawnWidth().setLow(840);
		molotPool = new ParticleEffectPool(molotEffect, 4, 4);
		
		pooledParticlesEffects = new Array<ParticleEffectPool.PooledEffect>();
	}
	
	/**
	 * allowCompletion lets the effect end when its emitters finish instead of looping, so render
	 * can drop it once isComplete is true.
	 */
	public void createBombEffect(float x, float y)
	{
		ParticleEffectPool.PooledEffect effect = bombPool.obtain();
		effect.setPosition(x, y);
		effect.allowCompletion();
		effect.start();
		pooledParticlesEffects.add(effect);
	}
	
	public void createMolotEffect(float x, float y)
	{
		ParticleEffectPool.PooledEffect effect = molotPool.obtain();
		effect.setPosition(x, y);
		effect.allowCompletion();
		effect.start();
		pooledParticlesEffects.add(effect);
	}
	
	/**
	 * Called only from dispose. It disposes the active effects, empties both pools, then disposes
	 * the two template effects.
	 */
	public void disposeParticles()
	{
		for(ParticleEffectPool.PooledEffect eff : pooledParticlesEffects) eff.dispose();
		pooledParticlesEffects.clear();
		bombPool.clear();
		molotPool.clear();
		molotEffect.dispose();
		bombEffect.dispose();
	}
	
	/**
	 * Spends one click and reports the new count to the stage controller and the panel.
	 * getLostStar returns -1 when no star was lost; otherwise a star is dropped, and the reward
	 * label shows infinity when maxClicks is Integer.MAX_VALUE or the number otherwise.
	 */
	public void performClick()
	{
		categoryController.releaseClick();
		learningStageController.onClickReleased(categoryController.getClickCount());
		mainPanel.setClicks(categoryController.getClickCount());
		int lostStarIndex = categoryController.getLostStar();
		if(lostStarIndex != -1)
		{
			InterfaceManager.dumpStar(lostStarIndex, mainPanel.getStars());
			SoundManager.playStarSound();
			
			int maxClicks = categoryController.getMaxClicks();
			Label rewardLabel = mainPanel.getRewardLabel();
			if(maxClicks == Integer.MAX_VALUE)
				InterfaceManager.setMaxClickInfinity(rewardLabel);
			else
				InterfaceManager.setMaxClickValue(rewardLabel, maxClicks);
		}
	}
	
	public void resetClicks()
	{
		mainPanel.setClicks(0);
		mainPanel.setMaxClicks(categoryController.getMaxClicks());
	}
	
	/**
	 * Resetting completeAnimTime makes the picture fade start from alpha 0.
	 */
	private void correctFigChoosed()
	{
		genPanel.setStarCount(categoryController.getStars());
		int guessedFigs = categoryController.getGuessedFigs();
		mainPanel.setFigCount(guessedFigs, categoryController.getFigCount());
		
		completeAnimTime = 0;
	}
	
	private void incorrectFigChoosed(int id)
	{
	}
	
	@Override
	public CategoryController getCategoryController()
	{
		return categoryController;
	}
	
	@Override
	public void hideAnswerButton(int index)
	{
		mainPanel.getButtons()[index].setVisible(false);
		createMolotEffect(400+250, (5 - index) * 115 + 5 + 58);
		molotTime = 0;
		SoundManager.playMolotSound();
	}
	
	@Override
	public void resetWrongAnswer()
	{
		tempWrongButton.setDisabled(false);
		tempWrongButton.setChecked(false);
		tempWrongButton = null;
	}
	
	@Override
	public void hide() {}
	
	private void initWindows()
	{
		shopWindow = new ShopWindow();
		shopWindow.setModal(true);
		shopWindow.setX(50);
		shopWindow.setY(300);
		shopWindow.setWidth(980);
		shopWindow.setHeight(1440);
		shopWindow.setPlusClickListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				SoundManager.playWinOpenSound();
				donateWindow.open();
				donateWindow.setY(460);
				donateWindow.setHeight(900);
			}
		});
		shopWindow.addBombClickListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				SoundManager.playWinOpenSound();
				bombInfoWindow.open();
			}
		});
		shopWindow.addWrongClickListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				SoundManager.playWinOpenSound();
				wrongansInfoWindow.open();
			}
		});
		shopWindow.addSecClickListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				SoundManager.playWinOpenSound();
				secondchanceInfoWindow.open();
			}
		});
		// The count from the shop replaces the count shown on the matching item button;
		// secondchance has no button here.
		shopWindow.setBuyListener(new ShopWindow.BuyListener()
		{
			@Override
			public void bought(int playerMoney, String name, int count)
			{
				if(name.equals("bomb"))
					mainPanel.getBombButton().setCount(count);
				else if(name.equals("wrongans"))
					mainPanel.getWrongAnsButton().setCount(count);
				else if(name.equals("secondchance"))
				{
					
				}
			}
		});
		
		GameData data = DataManager.getData();
		bombInfoWindow = new InfoWindow(data.getBombItem());
		bombInfoWindow.setModal(true);
		bombInfoWindow.setX(120);
		bombInfoWindow.setY(700);
		bombInfoWindow.setWidth(860);
		bombInfoWindow.setHeight(400);
		
		// All three info windows share one position; the second-chance window is 40 units taller.
		wrongansInfoWindow = new InfoWindow(data.getWrondAnsItem());
		wrongansInfoWindow.setModal(true);
		wrongansInfoWindow.setX(120);
		wrongansInfoWindow.setY(700);
		wrongansInfoWindow.setWidth(860);
		wrongansInfoWindow.setHeight(400);
		
		secondchanceInfoWindow = new InfoWindow(data.getSecondChanceItem());
		secondchanceInfoWindow.setModal(true);
		secondchanceInfoWindow.setX(120);
		secondchanceInfoWindow.setY(700);
		secondchanceInfoWindow.setWidth(860);
		secondchanceInfoWindow.setHeight(440);
		
		tutorialWindow = new TutorialWindow();
		learningFinishedWindow = new LearningFinishedWindow();
		// Saves the finished-learning fact and leaves. Unlike setCategoryScreen, it disposes after
		// the switch and passes no rewarded money.
		learningFinishedWindow.getOkButton().addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				learningFinishedWindow.close();
				FileHelper.saveTutorialFacts3(new boolean[]{true});
				
				Texture tex = BufferApplicator.makeTexture(new BufferApplicator.Method() {
					@Override
					public void draw() {
						mainStage.draw();
					} });
				
				GameManager.setScreen(new CategoriesScreenV2(tex));
				dispose();
			}
		});
		
		mainStage.addActor(shopWindow);
		mainStage.addActor(bombInfoWindow);
		mainStage.addActor(wrongansInfoWindow);
		mainStage.addActor(secondchanceInfoWindow);
		mainStage.addActor(tutorialWindow);
		mainStage.addActor(learningFinishedWindow);
	}
	
	public MainPanel getMainPanel()
	{
		return mainPanel;
	}
	
	public void showFinishWindow()
	{
		learningFinishedWindow.open();
	}
	
	public void defeat()
	{
		categoryController.finishCategory(false);
		setCategoryScreen();
	}
	
	/**
	 * Disposes the previous texture before making a new one from the current pixmap. The picture
	 * image stays hidden at alpha 0 until a correct answer. getButIndexes must not be longer than
	 * the button array, since each index is stored as the user object of the button at the same
	 * position.
	 */
	public void generateFigure()
	{
		currentPixmap = categoryController.getCurrentPixmap();
		if(curTexture != null)
		{
			curTexture.dispose();
			curTexture = null;
		}
		curTexture = new Texture(currentPixmap);
		
		Image texImage = mainPanel.getTexImage();
		texImage.setVisible(false);
		texImage.setColor(1,1,1,0);
		texImage.setDrawable(new TextureRegionDrawable(curTexture));
		mainPanel.getPieceFigure().init(currentPixmap);
		
		int[] butIndexes = categoryController.getButIndexes();
		String[] names = categoryController.getCategoryLoadingManager().getCategory().getNames();
		TextButton[] buttons = mainPanel.getButtons();
		enableStage();
		for(int i = 0; i < butIndexes.length; i++)
		{
			int index = butIndexes[i];
			String name = names[index];
			buttons[i].setChecked(false);
			buttons[i].setVisible(true);
			buttons[i].setDisabled(false);
			buttons[i].setUserObject(index);
			buttons[i].setText(name);
		}
		
		// A new figure starts with full stars, zero clicks, no running fade and no item used.
		InterfaceManager.resetStars(mainPanel.getStars());
		resetClicks();
		completeAnimTime = 0;
		isItemUsed = false;
	}
	
	@Override
	public void enableStage()
	{
		for(Actor actor : mainStage.getActors())
			actor.setTouchable(Touchable.enabled);
	}
	
	private void disableStage()
	{
		for(Actor actor : mainStage.getActors())
			actor.setTouchable(Touchable.disabled);
	}
	
	@Override
	public void show() {}
	
	@Override
	public void render(float delta)
	{
		Gdx.gl.glClearColor(0, 0, 0, 1);
		// The depth buffer is cleared only while the 3D cube animation draws.
		if(startAnimation != null) Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		else Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Controllers and analytics update before the stage acts, so this frame's state changes
		// show up in this frame's drawing.
		categoryController.update();
		learningStageController.update();
		CategoryManager.update();
		if(AnalyticsManager.updateCategoryRequesting())
			isPlayerSendedReview = AnalyticsManager.getAnalyticsSender().isCategoryExist();
		
		mainStage.act(delta);
		mainStage.draw();
		
		if(isWrongButtonsCancel)
		{
			isWrongButtonsCancel = false;
			tempWrongButton.setDisabled(false);
			tempWrongButton.setChecked(false);
		}
		
		mainPanel.updateCoords();
		PieceFigure pieceFigure = mainPanel.getPieceFigure();
		boolean isHolding = pieceFigure.isHolding();
		
		Batch batch = mainStage.getBatch();
		batch.begin();
		// Picture fade: alpha = completeAnimTime / 0.5, clamped, so after 0.25 s the alpha is 0.5
		// and after 0.6 s it stays at 1.
		if(categoryController.getState() == CategoryController.GameState.CorrectTouch)
		{
			completeAnimTime += delta;
			if(completeAnimTime > maxAnimTime) completeAnimTime = maxAnimTime;
			float alpha = completeAnimTime / maxAnimTime;
			mainPanel.getTexImage().setColor(1,1,1,alpha);
		}
		EffectManager.render(delta, batch);
		for(ParticleEffectPool.PooledEffect effect : pooledParticlesEffects)
		{
			effect.update(delta);
			effect.draw(batch);
		}
		batch.end();
		
		// A back request is handled after the frame has been drawn.
		if(isBackRequested)
		{
			pieceFigure.resetTouching();
			categoryController.finishCategory(false);
			setCategoryScreen();
		}
		
		if(startAnimation != null)
		{
			startAnimation.render();
			// The step is capped at 1/20 s so a long frame cannot skip most of the animation. The
			// back listener is installed only after the intro has finished.
			startAnimation.act(Math.min(delta, 1/20f));
			if(startAnimation.isAnimationFinished())
			{
				startAnimation.disposeModels();
				startAnimation.disposeRenderer();
				startAnimation = null;
				
				tempLoadImage.dispose();
				tempLoadImage = null;
				SoundManager.playStartSound();
				
				isAnimateAppear = true;
				ListenerManager.setBackListener(new BackListener()
				{
					@Override
					public void backActivated()
					{
						if(categoryController.getState() == CategoryController.GameState.Guessing)
							isBackRequested = true;
					}
				});
			}
		}
		
		if(isAnimateAppear)
		{
			// The alpha is computed before the timer grows, so the first frame draws at 0. With a
			// delta of 0.1 the alphas run 0, 0.25, 0.5, 0.75, 1, then the pieces become touchable.
			float alpha = pieceAppearTime / pieceAppearMaxTime;
			if(alpha <= 1) pieceFigure.setColor(1,1,1, alpha);
			
			pieceAppearTime += delta;
			if(pieceAppearTime > pieceAppearMaxTime)
			{
				pieceFigure.setColor(1,1,1,1);
				isAnimateAppear = false;
				pieceFigure.setTouchable(Touchable.enabled);
			}
		}
		
		// Completed effects leave the active list; the iterator's remove keeps the loop valid.
		for(Iterator<ParticleEffectPool.PooledEffect> iter = pooledParticlesEffects.iterator(); iter.hasNext(); )
		{
			ParticleEffectPool.PooledEffect effect = iter.next();
			if(effect.isComplete()) iter.remove();
		}
		
		// While the bomb action is not ready, the pieces are split once, with value 200, at the
		// halfway time, and the action is marked finished at BOMB_TIME.
		AbstractItemAction abstractAction = categoryController.getBombItem().getItemAction();
		if(!abstractAction.isReady())
		{
			bombTime += delta;
			// pieces are split halfway through the bomb animation
			if(!isSplittedByBomb && bombTime >= BOMB_TIME/2)
			{
				pieceFigure.bombPieces(200);
				isSplittedByBomb = true;
			}
			if(bombTime >= BOMB_TIME) abstractAction.noteAsFinished();
		}
		
		// The wrong-answer action is marked finished once molotTime reaches 1 s.
		abstractAction = categoryController.getWrongAnsItem().getItemAction();
		if(!abstractAction.isReady())
		{
			molotTime += delta;
			if(molotTime >= MOLOT_TIME) abstractAction.noteAsFinished();
		}
	}
	
	private void saveFacts()
	{
		FileHelper.saveTutorialFacts(new boolean[]{isTutorialLeverShow, isTutorialTouchShow, isTutorialDragShow});
	}
	
	@Override
	public void pause() {}
	
	@Override
	public void resume() {}
	
	@Override
	public void resize(int width, int height)
	{
		// true recentres the camera on the 1080x1920 world after each resize.
		viewport.update(width, height, true);
	}
	
	@Override
	public void dispose()
	{
		mainPanel.dispose();
		if(curTexture != null)
		{
			curTexture.dispose();
			curTexture = null;
		}
		mainStage.dispose();
		disposeParticles();
		categoryController.closeCategory();
	}
	
	private void victory()
	{
		winnerWindow.setStarCount(categoryController.getStars());
		
		PFCategoryInfo categoryInfo = CategoryManager.findCategoryInfo
				(categoryController.getCat_id());
		int catMoney = categoryController.calcMoneyForCategory(categoryInfo);
		int starMoney = categoryController.calcMoneyForStars(categoryInfo);
		int addMoney = categoryController.calcAdditionMoney(categoryInfo);
		
		winnerWindow.setCatMoneyCount(catMoney);
		winnerWindow.setStarMoneyCount(starMoney);
		winnerWindow.setAddMoneyCount(addMoney);
		winnerWindow.updateGeneral();
		SoundManager.playCongratulationsSound();
		winnerWindow.open();
		
		rewardedMoney = catMoney + starMoney + addMoney;
		GameData data = DataManager.getData();
		boolean isCompletedOnce = data.isCatFinished(categoryInfo);
		data.addMoney(rewardedMoney);
		categoryController.finishCategory(true);
		
		AchieveListener achLis = ListenerManager.getAchieveListener();
		if(achLis != null)
		{
			if(!isCompletedOnce)
			{
				achLis.unlock("firstCat");
				achLis.increment("3Cats", 1);
			}
			int starCount = data.getStarCount();
			if(starCount > 0)
			{
				achLis.increment("star20", starCount);
				achLis.increment("star100", starCount);
				achLis.increment("star1000", starCount);
			}
		}
		
		StarScoreListener scoreListener = ListenerManager.getStarScoreListener();
		if(scoreListener != null)
			scoreListener.scored(data.getStarCount());
	}
	
	@Override
	public boolean keyDown(int keycode)
	{
		return false;
	}
	
	@Override
	public boolean keyUp(int keycode)
	{
		return false;
	}
	
	@Override
	public boolean keyTyped(char character)
	{
		return false;
	}
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		if(categoryController.getState() == CategoryController.GameState.CorrectTouch)
		{
			learningStageController.onAnyClicked();
			
			CategoryController.Status result = categoryController.requestNextFig();
			if(result == CategoryController.Status.Finished)
			{
				victory();
				return true;
			}
			else if(result == CategoryController.Status.Waiting)
			{
				loadActor.open();
			}
			return true;
		}
		if(categoryController.getState() == CategoryController.GameState.CategoryFinished)
		{
			victory();
			return true;
		}
		return false;
	}
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button)
	{
		return false;
	}
	
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer)
	{
		return false;
	}
	
	@Override
	public boolean mouseMoved(int screenX, int screenY)
	{
		return false;
	}
	
	@Override
	public boolean scrolled(float amountX, float amountY)
	{
		return false;
	}

	@Override
	public void repeated() {}

	@Override
	public void cancelRepeated() 
	{
		disableStage();
	}
}
