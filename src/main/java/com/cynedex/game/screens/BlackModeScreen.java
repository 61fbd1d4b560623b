/*
 * Runs a round in which the player cuts a figure shown in a 1060×1060 panel, then picks the
 * matching picture from six image buttons, while BlackModeController keeps the game state (clicks,
 * rewards, earned coins, current and candidate pixmaps). The constructor builds the stage,
 * prepares the controller, fills the buttons and calls generateFigure. Render then plays the start
 * animation from the loaded texture over the stage, and after it finishes fades the figure in and
 * makes it touchable. A button click sends the choice to the controller and shows green or red
 * feedback. The next touch while the controller waits refreshes the game and regenerates the
 * figure.
 */
package com.cynedex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.cynedex.game.EffectManager;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.SoundManager;
import com.cynedex.game.effects.CoinObtainEffect;
import com.cynedex.game.effects.m3d.CubeDisapearEffect;
import com.cynedex.game.elements.PFCategoryInfo;
import com.cynedex.game.elements.SimplePieceFigure;
import com.cynedex.game.elements.loadactors.LoadActor;
import com.cynedex.game.listeners.BackListener;
import com.cynedex.game.listeners.BlockedPieceListener;
import com.cynedex.game.listeners.CoinObtainedListener;
import com.cynedex.game.listeners.PieceSplitListener;
import com.cynedex.game.managers.AdsManager;
import com.cynedex.game.managers.DataManager;
import com.cynedex.game.managers.GameManager;
import com.cynedex.game.managers.ListenerManager;
import com.cynedex.game.screens.controllers.BlackModeController;
import com.cynedex.game.tools.BufferApplicator;

import java.util.Random;

/**
 * Sits first in an InputMultiplexer ahead of mainStage, so touchDown here sees every touch before
 * the stage's actors do.
 */
public class BlackModeScreen implements Screen, InputProcessor
{
	//скрыть кнопки, если отвечаешь неверно
	public static boolean isWrongButtonsCancel = false;
	
	//параметры кадра
	private float figureX,figureY,figureWidth,figureHeight;
	private Pixmap currentPixmap;
	private Texture curTexture;
	
	/**
	 * All sizes and positions below are in this fixed 1080×1920 world, which FitViewport scales
	 * into the window.
	 */
	private Viewport viewport = new FitViewport(1080, 1920);
	private Color defaultClickColor = new Color();
	/**
	 * Non-null only while the start animation still runs; render uses this to choose a
	 * depth-and-color clear, and dispose uses it to know the animation's models are still live.
	 */
	private CubeDisapearEffect startAnimation = null;
	/**
	 * Texture passed in by the previous screen, owned here: freed after the start animation ends,
	 * or in dispose if it never ended.
	 */
	private Texture tempLoadImage = null;
	/**
	 * Fade-in timer for the figure, advanced by delta in render until it passes 0.4 seconds.
	 */
	private float pieceAppearTime = 0, pieceAppearMaxTime = 0.4f;
	private boolean isAnimateAppear = false;
	
	//уход из текущего окна
	private boolean isBackRequested = false;
	
	private boolean isClickWarningShowed = false;
	
	/**
	 * Coin text colours: usualColor when the reward is exactly 10, rewardColor for any other
	 * reward.
	 */
	private Color usualColor = new Color(0.5f, 0.5f, 0.3f, 1), rewardColor = new Color(0.8f, 0.4f, 0.2f, 1);
	private Random rnd = new Random();
	//слова
	private String[] texts = new String[]{
			"великолепно!",
			"супер!",
			"превосходно!",
			"отлично!",
			"прекрасно!",};
	
	private BlackModeController figureController = new BlackModeController();
	
	private Stage mainStage;
	private Table table;
	private Button backButton;
	private Button soundButton;
	private Label clickLabel;
	private Label coinsLabel;
	private Label figCountLabel;
	
	private SimplePieceFigure pieceFigure;
	private Image[] buttons;
	private Image texImage;
	private LoadActor loadActor;
	
	//эффекты за получение монет
	private CoinObtainEffect coinEffect;

	public BlackModeScreen(PFCategoryInfo info, Texture loaded)
	{
		tempLoadImage = loaded;
		startAnimation = new CubeDisapearEffect();
		startAnimation.initializeRenderer();
		
		
		mainStage = new Stage(viewport);
		table = new Table();
		table.background(LoadingManager.getModeMainBackground());
		
		Table menuTable = new Table();
		
		backButton = InterfaceManager.createButton("game_back");
		backButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// Earned coins go into the stored money and are saved before leaving, since the
				// controller is closed when this screen is disposed.
				DataManager.getData().addMoney(figureController.getEarnedCoins());
				DataManager.saveData();
				setCategoryScreen();
			}
		});
		
		soundButton = InterfaceManager.createButton("orange_sound");
		soundButton.setChecked(SoundManager.isSound());
		soundButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// Button's own listener toggles the checked state before this one runs, so
				// isChecked already gives the new state.
				if (((Button)event.getTarget()).isChecked())
				{
					SoundManager.onSound();
					SoundManager.playClickSound();
				}
				else
				{
					SoundManager.offSound();
					SoundManager.stopBrokes();
					SoundManager.stopScroll();
				}
			}
		});
		
		clickLabel = InterfaceManager.createClickDigLabel();
		coinsLabel = InterfaceManager.createRewardDigLabel();
		coinsLabel.setText("0");
		
		figCountLabel = InterfaceManager.createClickDigLabel();
		figCountLabel.setText("0");
		figCountLabel.setAlignment(Align.center);
		
		// Needs clickLabel to exist, so it follows the label's creation.
		resetClicks();
		InterfaceManager.prepareModePanel(menuTable, backButton, soundButton, clickLabel, coinsLabel, figCountLabel);
		// Copy taken after prepareModePanel styles the label, so clickError can flash back to this
		// exact colour.
		defaultClickColor = new Color(clickLabel.getColor());
		InterfaceManager.setClickValue(coinsLabel, 0);
		
		table.add(menuTable).row();
		// Empty cell reserves the space where the panel and pieceFigure are placed by absolute
		// coordinates at (10, 700).
		table.add().width(1060).height(1060).fill().padBottom(20).row();//место под кадры
		
		//создание кнопок выберания ответа
		buttons = new Image[]{new Image(), new Image(), new Image(), new Image(), new Image(), new Image()};
		Table buttonTable = new Table();
		// Two rows of three 320-pixel cells with 10 pixels of padding on each side take 1020×680,
		// inside the 1060×690 cell they are added to.
		buttonTable.add(buttons[0]).height(320).padLeft(10).padTop(10).padBottom(10).padRight(10).width(320);
		buttonTable.add(buttons[1]).height(320).padLeft(10).padTop(10).padBottom(10).padRight(10).width(320);
		buttonTable.add(buttons[2]).height(320).padLeft(10).padTop(10).padBottom(10).padRight(10).width(320).row();
		
		buttonTable.add(buttons[3]).height(320).padLeft(10).padTop(10).padBottom(10).padRight(10).width(320);
		buttonTable.add(buttons[4]).height(320).padLeft(10).padTop(10).padBottom(10).padRight(10).width(320);
		buttonTable.add(buttons[5]).height(320).padLeft(10).padTop(10).padBottom(10).padRight(10).width(320).row();
		
		table.add(buttonTable).height(690).width(1060);
		for (int i = 0; i < buttons.length; ++i)
		{
			buttons[i].addListener(new ClickListener()
			{
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					// generateFigure stores each button's index as its user object, so id is 0 to
					// 5 and indexes both buttons and the controller's choices.
					int id = (Integer)event.getListenerActor().getUserObject();
					BlackModeController.ResultInfo resInfo = figureController.chooseUnswer(id);
					
					// With no result the click is ignored and the stage stays enabled.
					if (resInfo == null)
					return;
					
					// All top-level actors stop taking touches so no second answer or cut can
					// happen during feedback; only generateFigure enables them again.
					disableStage();
					//если верно
					if (resInfo.isCorrect())
					{
						ColorAction cAction = Actions.color(new Color(0, 1, 0, 1), 0.3f);
						buttons[id].addAction(cAction);
						SoundManager.playCompleteSound();
						// Picture overlay starts at alpha 0 and fades in over the figure to show
						// the answer.
						texImage.setColor(1, 1, 1, 0);
						texImage.setVisible(true);
						texImage.addAction(Actions.fadeIn(0.3f));
						
						int showReward = figureController.getCurrentReward();
						int textId = rnd.nextInt(texts.length);
						String infoText = texts[textId];
						// Reward of exactly 10 shows a random word from texts in usualColor; any
						// other reward shows the fixed streak text in rewardColor.
						if (showReward == 10)
							coinEffect.start(showReward, usualColor, infoText);
						else coinEffect.start(showReward, rewardColor, "5 подряд!");
					}
					//если не верно
					else
					{
						ColorAction cAction = Actions.color(new Color(1, 0, 0, 1), 0.2f);
						buttons[id].addAction(cAction);
						SoundManager.playDefeatSound();
					}
					// Labels refresh on both outcomes; coins that coinEffect later grants through
					// earnCoin update the label again in its listener.
					InterfaceManager.setClickValue(coinsLabel, figureController.getEarnedCoins());
					InterfaceManager.setClickValue(figCountLabel, figureController.getFigCount());
				}
			});
		}
		
		table.setX(0);
		table.setY(0);
		table.setWidth(1080);
		table.setHeight(1920);
		
		mainStage.addActor(table);
		
		//фигура
		Image panel = InterfaceManager.createImage("modePieceFigPanel");
		panel.setWidth(1060);
		panel.setHeight(1060);
		panel.setX(10);
		panel.setY(700);
		mainStage.addActor(panel);
		
		pieceFigure = new SimplePieceFigure();
		// Every split counts as one click; the split position and percentage are not used.
		pieceFigure.setPieceSplitListener(new PieceSplitListener()
		{
			@Override
			public void splitted(float px, float py, float percentage)
			{
				performClick();
			}
		});
		// A cut on a blocked figure plays the error sound and flashes the click counter red.
		pieceFigure.setBlockedPieceListener(new BlockedPieceListener()
		{
			@Override
			public void blocked()
			{
				SoundManager.playErrorPaySound();
				clickError();
			}
		});
		pieceFigure.setWidth(1060);
		pieceFigure.setHeight(1060);
		pieceFigure.setX(10);
		pieceFigure.setY(700);
		// Figure starts fully transparent; render fades it in once the start animation ends.
		pieceFigure.setColor(1, 1, 1, 0);
		mainStage.addActor(pieceFigure);
		
		// Must run after pieceFigure is placed so texImage overlays exactly its 10, 700, 1060×1060
		// bounds.
		updateCoords();
		texImage = new Image();
		texImage.setVisible(false);
		
		texImage.setPosition(figureX, figureY);
		texImage.setSize(figureWidth, figureHeight);
		
		loadActor = InterfaceManager.createLoadActor();
		loadActor.setText("Подождите");
		loadActor.setX(0);
		loadActor.setY(0);
		loadActor.setWidth(1080);
		loadActor.setHeight(1920);
		
		
		// Adding order sets draw order: texImage over the figure, and loadActor, covering the
		// whole world, over everything.
		mainStage.addActor(texImage);
		mainStage.addActor(loadActor);
		
		//создание генератора фигур
		figureController.prepareGame(16, 16);
		
		//установка кнопок
		for (int i = 0; i < buttons.length; ++i)
			buttons[i].setDrawable(new TextureRegionDrawable(new TextureRegion(figureController.getPixmapTexture(i))));
		
		//генерировать фигуру
		generateFigure();
		
		//подготовка эффектов
		coinEffect = new CoinObtainEffect();
		// Coin effect uses the same 1080×1920 world as the viewport.
		coinEffect.init(InterfaceManager.getCoinFont(), InterfaceManager.getCoinTextFont(), LoadingManager.getMainSkin().getRegion("coin"), 1080, 1920, 800, 1850);
		// Gray area matches the figure panel bounds.
		coinEffect.initGray(LoadingManager.getMainSkin().getRegion("Gray"), new Rectangle(10, 700, 1060, 1060));
		coinEffect.setCoinObtainedListener(new CoinObtainedListener()
		{
			@Override
			public void coinObtained()
			{
				//получить монету
				figureController.earnCoin();
				//обновить цифер
				InterfaceManager.setClickValue(coinsLabel, figureController.getEarnedCoins());
				SoundManager.playStarSound();
			}
		});
		
		// This screen goes first so touchDown can consume the tap that starts a new figure before
		// the stage sees it.
		Gdx.input.setInputProcessor(new InputMultiplexer(this, mainStage));
		startAnimation.initializeEffect(tempLoadImage, true);
		SoundManager.playCubesSound();
		
		// generateFigure just enabled every actor, so the figure is disabled again here; the
		// fade-in in render re-enables it.
		pieceFigure.setTouchable(Touchable.disabled);
	}
	
	/**
	 * Stage is drawn into a texture before dispose frees mainStage; the next screen receives that
	 * snapshot.
	 */
	private void setCategoryScreen()
	{
		AdsManager.hideBanner();
		
		Texture texture = BufferApplicator.makeTexture(new BufferApplicator.Method()
		{
			@Override
			public void draw()
			{
				mainStage.draw();
			}
		});
		
		dispose();
		GameManager.setScreen(new CategoriesScreenV2(texture));
	}
	
	//разрез фигуры: учесть клик
	public void performClick()
	{
		figureController.releaseClick();
		// Controller counts the click first, so the label shows the updated count out of 18.
		clickLabel.setText(figureController.getClickCount() + "/18");
		
		// MAX_CLICKS here must match the "/18" in the labels. The figure stays blocked until
		// generateFigure unblocks it.
		if (figureController.getClickCount() >= BlackModeController.MAX_CLICKS)
		{
			pieceFigure.block();
		}
	}
	
	//ошибка нажатия
	public void clickError()
	{
		// Two red flashes: four 0.1-second steps, 0.4 seconds in all, ending on the label's
		// default colour.
		ColorAction cAction1 = Actions.color(new Color(1, 0, 0, 1), 0.1f);
		ColorAction cAction2 = Actions.color(new Color(defaultClickColor), 0.1f);
		ColorAction cAction3 = Actions.color(new Color(1, 0, 0, 1), 0.1f);
		ColorAction cAction4 = Actions.color(new Color(defaultClickColor), 0.1f);
		SequenceAction sqAction = Actions.sequence(cAction1, cAction2, cAction3, cAction4);
		clickLabel.addAction(sqAction);
	}
	
	//сброс ожидающих кликав в исходное 0
	public void resetClicks()
	{
		// Only the label changes; the controller's own count is untouched by this method.
		clickLabel.setText("0/18");
	}
	
	//создать следующую фигуру и обновить кнопки
	public void generateFigure()
	{
		//текстурка
		texImage.setVisible(false);
		// Hidden and transparent again so the next correct answer can fade it in from zero.
		texImage.setColor(1, 1, 1, 0);
		texImage.setDrawable(new TextureRegionDrawable(figureController.getCurrentPixmapTexture()));
		
		//фигура
		pieceFigure.init(figureController.getCurrentPixmap());
		// Enables every top-level actor, including pieceFigure; the constructor disables the
		// figure again afterwards.
		enableStage();
		//пиксмапы кнопок
		for (int i = 0; i < BlackModeController.PXM_COUNT; ++i)
		{
			// Loop bound is PXM_COUNT, so it must not exceed the six entries of buttons.
			buttons[i].setVisible(true);
			buttons[i].setUserObject(i);
			buttons[i].setDrawable(new TextureRegionDrawable(figureController.getPixmapTexture(i)));
			// Returns each button from the green or red tint of the last answer to white.
			ColorAction cAction = Actions.color(new Color(1, 1, 1, 1), 0.1f);
			buttons[i].addAction(cAction);
		}
		resetClicks();
		
		// Unblocked last, after the click label is reset to 0/18.
		pieceFigure.unblock();
	}
	
	//разрешить нажатия на все элементы сцены
	public void enableStage()
	{
		for (Actor actor: mainStage.getActors()) actor.setTouchable(Touchable.enabled);
	}
	
	private void disableStage()
	{
		// A disabled Table also blocks hits on its children, so this stops the answer buttons
		// inside it as well.
		for (Actor actor: mainStage.getActors()) actor.setTouchable(Touchable.disabled);
	}
	
	//установить значения для фигуры
	private void updateCoords()
	{
		// Returns early while pieceFigure does not yet exist.
		if (pieceFigure == null)return;
		figureX = pieceFigure.getX();
		figureY = pieceFigure.getY();
		figureWidth = pieceFigure.getWidth();
		figureHeight = pieceFigure.getHeight();
	}
	
	@Override
	public void show()
	{
	}

	@Override
	public void render(float delta)
	{
		//стереть прошлый кадр
		Gdx.gl.glClearColor(0, 0, 0, 1);
		// Depth buffer is cleared only while the 3D start animation is still drawn.
		if (startAnimation != null)
		{
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		}
		else Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		//отрисовка
		AdsManager.update(delta);
		// Stage first, then effects on the stage's batch, then the start animation, so each layer
		// draws over the one before.
		mainStage.act(delta);
		mainStage.draw();
		
		updateCoords();
		coinEffect.act(delta);
		
		Batch batch = mainStage.getBatch();
		batch.begin();
		
		EffectManager.render(delta, batch);
		coinEffect.draw(batch);
		
		batch.end();
		
		if (tempLoadImage != null)
		if (startAnimation != null)
		{
			startAnimation.render();
			// Step capped at 1/20 second: a 0.5-second frame advances the animation only 0.05
			// seconds.
			startAnimation.act(Math.min(delta, 1 / 20.0f));
			// Resources are freed and both fields nulled so this block runs once, then the figure
			// fade-in starts.
			if (startAnimation.isAnimationFinished())
			{
				startAnimation.disposeModels();
				startAnimation.disposeRenderer();
				startAnimation = null;
				tempLoadImage.dispose();
				tempLoadImage = null;
				SoundManager.playStartSound();
				
				isAnimateAppear = true;
				
				AdsManager.showBanner();
				
				//назначить обработчик возврата
				ListenerManager.setBackListener(new BackListener()
				{
					@Override
					public void backActivated()
					{
					}
				});
			}
		}
		//анимация появления
		if (isAnimateAppear)
		{
			// Percent is computed before the timer grows: with delta 0.1, alpha goes 0, 0.25, 0.5,
			// 0.75, 1.0; on the fifth frame the timer reaches 0.5, which is over 0.4, so alpha is
			// pinned to 1 and touch enabled.
			float percent = pieceAppearTime/pieceAppearMaxTime;
			if (percent <= 1)
			pieceFigure.setColor(1, 1, 1, percent);
			pieceAppearTime += delta;
			if (pieceAppearTime > pieceAppearMaxTime)
			{
				pieceFigure.setColor(1, 1, 1, 1);
				isAnimateAppear = false;
				pieceFigure.setTouchable(Touchable.enabled);
			}
		}
	}
	
	@Override
	public void resize(int width, int height)
	{
		// Keeps the camera centred on the 1080×1920 world after each resize.
		viewport.update(width, height, true);
	}

	@Override
	public void pause()
	{
		
	}

	@Override
	public void resume()
	{
		
	}

	@Override
	public void hide()
	{
		
	}

	@Override
	public void dispose()
	{
		pieceFigure.dispose();
		mainStage.dispose();
		// The coin effect draws only the shared skin's fonts and regions, so it owns nothing to free.
		if(startAnimation != null)
		{
			startAnimation.disposeModels();
			startAnimation.disposeRenderer();
			tempLoadImage.dispose();
		}
		// Controller is closed last, after every actor using its pixmaps is disposed.
		figureController.close();
	}

	/**
	 * Key events are not handled here; returning false passes them to mainStage.
	 */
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
		//если фигура решена, но игра еще не закончена
		if (figureController.isWaitForNewFigure())
		{
			// Returning true keeps the tap from reaching mainStage, so the same touch does not
			// also cut the new figure.
			figureController.refreshGame();
			generateFigure();
			SoundManager.playStartSound();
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
}
