/*
 * Holds a square image split into a quadtree of coloured square pieces and draws each piece tinted
 * with its pixel colour. Pieces live in parallel arrays in normalized 0..1 coordinates, with slots
 * reused after removal. Touch input, routed through an InputListener, splits pieces in one of two
 * ways: by tap and hold, or by dragging in moving mode. Each split hides the four new pieces until
 * a CubesDestroyEffect on them finishes in act. init must run before any split, because it
 * supplies the image used for colour sampling.
 */
package com.cynedex.game.elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.cynedex.game.SoundManager;
import com.cynedex.game.effects.CubesDestroyEffect;
import com.cynedex.game.listeners.PieceSplitListener;

import java.util.Iterator;

public class PieceFigure extends Actor implements Disposable {

	/**
	 * A press counts as a tap for this many seconds; after that, holding starts and repeated
	 * splits begin.
	 */
	private static float maxClickTime = 0.5f;
	/**
	 * While holding, every piece in the current generation is split once each time this many
	 * seconds pass.
	 */
	private static float maxHoldTime = 1.0f;
	private boolean isHolding = false;
	private boolean isClicked = false;

	private boolean isMovingMode = false;

	private float holdTime = 0.0f;
	private float clickTime = 0.0f;

	/**
	 * The slot the current press started on, or -1; it is only set outside moving mode.
	 */
	private int selectedPieceIndex = -1;

	/**
	 * Parallel per-slot arrays: bottom-left corner, side length (pieces are square), colour,
	 * whether the slot is occupied, and whether it is drawn.
	 */
	private float xs[];
	private float ys[];
	private float ws[];
	private Color colors[];
	private boolean isExists[];
	private boolean isVisible[];

	private Array<CubesDestroyEffect> effects = new Array<CubesDestroyEffect>();


	/**
	 * Occupied slots; the arrays start at 128 slots and grow by 32 at a time.
	 */
	private int pieceCount = 0;
	private int startCount = 4 * 32;
	private int deltaBlockCount = 32;

	private int factCount = 0;
	private int deltaCount =0;

	/**
	 * Highest slot ever filled since the last reset; scans stop here instead of at the array
	 * length.
	 */
	private int maxIndex = -1;

	private float dragTime = 0.0f;
	/**
	 * Seconds without a drag split before the looping break sound is stopped.
	 */
	private float STOP_DRAG_TIME = 0.2f;
	private boolean isDragging = false;

	private Pixmap currentImage;
	private PieceSplitListener pieceSplitListener;

	/**
	 * Shared output buffer that splitPieces overwrites on every call, so callers read it straight
	 * after the split.
	 */
	private int splittedPiecesIndexes[] = new int[4];

	/**
	 * Slots of the current hold generation: one piece at first, then the four children of each
	 * piece split in the previous step.
	 */
	private Array<Integer> recursPieces = new Array<Integer>();

	private boolean isEffectShow = false;

    private ParticleEffect lineEffect;
    private ParticleEffectPool pPool;
    private ParticleEffectPool.PooledEffect pooledEffects[];

	/**
	 * Set by init and reset so the next act drops all pending destroy effects instead of revealing
	 * their pieces.
	 */
	private boolean isResetRequest = false;

	public PieceFigure() {
		initialize();

		lineEffect = new ParticleEffect();
		lineEffect.load(Gdx.files.internal("Particles/line.p"), Gdx.files.internal("Particles"));

		// Four pooled copies of the line effect, one for each edge of the held piece.
		pPool = new ParticleEffectPool ( lineEffect, 4 ,4);

		pooledEffects = new ParticleEffectPool.PooledEffect[4];

		pooledEffects[0] = pPool.obtain();
		pooledEffects[1] = pPool.obtain();
		pooledEffects[2] = pPool.obtain();
		pooledEffects[3] = pPool.obtain();

		// The effects are idle until startEffect runs, and allowCompletion stops any emitter from
		// restarting.
		pooledEffects[0].allowCompletion();
		pooledEffects[1].allowCompletion();
		pooledEffects[2].allowCompletion();
		pooledEffects[3].allowCompletion();
    }

	public void setPieceSplitListener(PieceSplitListener pieceSplitListener) {
		this.pieceSplitListener = pieceSplitListener;
	}

	public void setMovingMode(boolean isMovingMode) {
		this.isMovingMode = isMovingMode;
	}

	/**
	 * Takes coordinates local to the actor and offsets them by its position, because effects draw
	 * in stage space.
	 */
	private void addEffect(float x, float y, float w, float h, Color c1, Color c2, Color c3, Color c4, Color c5, int index1, int index2, int index3, int index4) {
		CubesDestroyEffect cubesDestroyEffect = new CubesDestroyEffect(x + getX(), y + getY(), w, h, c1, c2, c3, c4, c5);
		cubesDestroyEffect.setIndexes(index1, index2, index3, index4);
		effects.add(cubesDestroyEffect);
	}

	/**
	 * Swaps in arrays of newFactCount slots and copies the first minCount entries; slots past
	 * minCount start empty.
	 */
	private void mallocArray(int newFactCount, int minCount) {
		float newXs[] = new float[newFactCount];
		float newYs[] = new float[newFactCount];
		float newWs[] = new float[newFactCount];
		Color newColors[] = new Color[newFactCount];
		boolean newIsExists[] = new boolean[newFactCount];
		boolean newIsVisible[] = new boolean[newFactCount];


		for(int i = 0; i < minCount; i++) {
			newXs[i] = xs[i];
			newYs[i] = ys[i];
			newWs[i] = ws[i];
			newColors[i] = colors[i];
			newIsExists[i] = isExists[i];
			newIsVisible[i] = isVisible[i];
		}

		xs = newXs;
		ys = newYs;
		ws = newWs;
		colors = newColors;
		isExists = newIsExists;
		isVisible = newIsVisible;

		factCount = newFactCount;
	}

	/**
	 * Drops all pieces by reallocating 128 empty slots.
	 */
	private void resetArray() {
		mallocArray(startCount, 0);
		pieceCount = 0;
		deltaCount = 0;
		deltaCount = 0;
		maxIndex = -1;
	}

	/**
	 * Returns the lowest unoccupied slot, so removed slots are filled again before the arrays
	 * grow.
	 */
	private int findFree() {
		for(int i = 0; i < isExists.length; i++) {
			if(!isExists[i]) return i;
		}
		return -1;
	}

	/**
	 * Only clears the flag; the slot's data stays until the slot is reused.
	 */
	private void removeElement(int index) {
		isExists[index] = false;
		pieceCount--;
	}

	/**
	 * Stores a visible piece and returns its slot.
	 */
	private int addElement(float x, float y, float w, Color color) {

		int newIndex;


		newIndex = findFree();

		if(newIndex != -1) {
			xs[newIndex] = x;
			ys[newIndex] = y;
			ws[newIndex] = w;
			colors[newIndex] = color;
			isExists[newIndex] = true;
			isVisible[newIndex] = true;
			pieceCount++;
			if(newIndex > maxIndex) {
				maxIndex = newIndex;
			}
			return newIndex;
		}

		// No free slot: grow the arrays and append
		deltaCount++;
		// This path runs only when every slot is occupied, so pieceCount equals the old length and
		// is the first new slot. For example, 128 full slots grow to 160 and the piece goes in
		// slot 128.
		mallocArray(startCount + deltaCount * deltaBlockCount, pieceCount);

		newIndex = pieceCount;

		xs[newIndex] = x;
		ys[newIndex] = y;
		ws[newIndex] = w;
		colors[newIndex] = color;
		isExists[newIndex] = true;
		isVisible[newIndex] = true;
		if(newIndex > maxIndex) {
			maxIndex = newIndex;
		}

		pieceCount++;
		return newIndex;
	}

	/**
	 * Samples the pixel under the centre of a normalized square. The y axis is flipped because
	 * pixmap rows run top-down while piece y runs bottom-up.
	 */
	private Color getCenterColor(float x, float y, float size, Pixmap p) {
		int w = p.getWidth();
		int h = p.getHeight();


		float centerX = x + size*0.5f;
		float centerY = y + size*0.5f;

		// For example, x=0, y=0, size=0.5 on a 100x100 pixmap gives centre (0.25, 0.25), which
		// reads pixel (25, 74).
		int pixel = p.getPixel(Math.round(centerX*(w-1)), Math.round((1.0f - centerY)*(h-1)));
		return new Color(pixel);
	}

	/**
	 * Starts over with one full-size piece coloured by the image centre, and keeps the pixmap for
	 * later splits.
	 */
	public void init(Pixmap p) {
		currentImage = p;
		resetArray();
		addElement(0, 0, 1.0f, getCenterColor(0, 0, 1.0f, p));
		isResetRequest = true;
	}

	/**
	 * Like init, but reuses the stored image and also clears the hold edge effects and the destroy
	 * effects.
	 */
	public void reset() {
		resetArray();
		addElement(0, 0, 1.0f, getCenterColor(0, 0, 1.0f, currentImage));
		isResetRequest = true;
		for(int i = 0; i < pooledEffects.length; i++) {
			pooledEffects[i].reset();
			pooledEffects[i].allowCompletion();
		}
		effects.clear();
	}

	public void resetTouching() {
		touchUp();
	}

	/**
	 * Replaces a piece with its four quadrants. The parent is removed first, so the first child
	 * can take over the parent's slot.
	 */
	private void splitPieces(int index, Pixmap p, int splittedPiecesIndexes[]) {
		float x = xs[index];
		float y = ys[index];
		float w = ws[index];

		removeElement(index);

		w *= 0.5f;

		float x1 = x;
		float y1 = y;
		float x2 = x;
		float y2 = y + w;
		float x3 = x + w;
		float y3 = y;
		float x4 = x + w;
		// For example, parent (0, 0, 1) gives children at (0,0), (0,0.5), (0.5,0) and (0.5,0.5),
		// each of size 0.5.
		float y4 = y + w;


		Color c1 = getCenterColor(x1, y1, w, p);
		Color c2 = getCenterColor(x2, y2, w, p);
		Color c3 = getCenterColor(x3, y3, w, p);
		Color c4 = getCenterColor(x4, y4, w, p);

		splittedPiecesIndexes[0] = addElement(x1, y1, w, c1);
		splittedPiecesIndexes[1] = addElement(x2, y2, w, c2);
		splittedPiecesIndexes[2] = addElement(x3, y3, w, c3);
		splittedPiecesIndexes[3] = addElement(x4, y4, w, c4);

	}

	/**
	 * Splits the largest piece splitCount times; on ties the lowest slot wins.
	 */
	public void bombPieces(int splitCount) {

		// Each round picks the first slot with the largest width up to maxIndex and splits it
		// without hiding it or starting an effect.
		float maxSize;
		int index;

		for(int i = 0; i < splitCount; i++) {
			maxSize = ws[0];
			index = 0;

			for(int j = 0; j <= maxIndex; j++) {
				if(maxSize < ws[j]) {
					maxSize = ws[j];
					index = j;
				}
			}
			splitPieces(index, currentImage, splittedPiecesIndexes);
		}

	}

	/**
	 * Sizes the edge particles by the piece's share of the actor: 32 times that share, capped at
	 * 16. A quarter-wide piece gives 8, and a piece half as wide or wider gives 16.
	 */
	private void setCorrectScale(ParticleEffectPool.PooledEffect pooledEffect, float w, float h) {

		float scaleX = w / getWidth();
		float scaleY = h / getHeight();

		float xscale1 = Math.min(scaleX * 32.0f, 16.0f);
		float yscale1 = Math.min(scaleY * 32.0f, 16.0f);

		pooledEffect.getEmitters().first().getXScale().setHigh(xscale1);
		pooledEffect.getEmitters().first().getXScale().setLow(xscale1);

		pooledEffect.getEmitters().first().getYScale().setHigh(yscale1);
		pooledEffect.getEmitters().first().getYScale().setLow(yscale1);


	}

	// One line effect per edge of the piece rectangle: bottom, left, top, right
	private void startEffect(float x, float y, float w, float h) {

		pooledEffects[0].getEmitters().first().getSpawnWidth().setHigh(w);
		pooledEffects[0].getEmitters().first().getSpawnWidth().setLow(w);

		pooledEffects[0].getEmitters().first().getSpawnHeight().setLow(0);
		pooledEffects[0].getEmitters().first().getSpawnHeight().setHigh(0);

		pooledEffects[0].setPosition(x, y);

		pooledEffects[1].getEmitters().first().getSpawnWidth().setHigh(0);
		pooledEffects[1].getEmitters().first().getSpawnWidth().setLow(0);

		pooledEffects[1].getEmitters().first().getSpawnHeight().setLow(h);
		pooledEffects[1].getEmitters().first().getSpawnHeight().setHigh(h);

		pooledEffects[1].setPosition(x, y);

		pooledEffects[2].getEmitters().first().getSpawnWidth().setHigh(w);
		pooledEffects[2].getEmitters().first().getSpawnWidth().setLow(w);

		pooledEffects[2].getEmitters().first().getSpawnHeight().setLow(0);
		pooledEffects[2].getEmitters().first().getSpawnHeight().setHigh(0);

		pooledEffects[2].setPosition(x, y + h);


		pooledEffects[3].getEmitters().first().getSpawnWidth().setHigh(0);
		pooledEffects[3].getEmitters().first().getSpawnWidth().setLow(0);

		pooledEffects[3].getEmitters().first().getSpawnHeight().setLow(h);
		pooledEffects[3].getEmitters().first().getSpawnHeight().setHigh(h);

		pooledEffects[3].setPosition(x + w, y);


		// Scale is set before start, so particles from the first frame already use the new size.
		for(int i = 0; i < pooledEffects.length; i++) {
			setCorrectScale(pooledEffects[i], w, h);
		}

		for(int i = 0; i < pooledEffects.length; i++) {
			pooledEffects[i].start();
		}
    }

	/**
	 * Lets the edge particles fade out instead of cutting them off.
	 */
	private void stopEffect() {
		for(int i = 0; i < pooledEffects.length; i++) {
			pooledEffects[i].allowCompletion();
		}
    }

	/**
	 * Returns the first occupied piece that contains the normalized point. Edges are inclusive, so
	 * a point on a shared border goes to the lower slot.
	 */
	private int findByXY(float x, float y) {
		float pieceX, pieceY, pieceW;
		for (int i = 0; i <= maxIndex; i++) {
			if(!isExists[i]) continue;
			pieceX = xs[i];
			pieceY = ys[i];
			pieceW = ws[i];
			if (pieceX <= x && pieceY <= y && x <= pieceX + pieceW && y <= pieceY + pieceW) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Runs every frame while pressed outside moving mode. The first 0.5 s counts as a tap; after
	 * that the edge effect starts on the selected piece, and each further second splits the whole
	 * current generation.
	 */
	private void actHolding(float deltaTime) {

		if(!isClicked) return;
		if(isMovingMode) return;

		if(!isHolding) {
			if(clickTime < maxClickTime) {
				clickTime += deltaTime;
			} else {
				holdTime = 0.0f;
				isHolding =  true;
				recursPieces.clear();
				recursPieces.add(selectedPieceIndex);

				float screenX = xs[selectedPieceIndex];
				float screenY = ys[selectedPieceIndex];
				float screenW = ws[selectedPieceIndex];

				float effectX = screenX * getWidth();
				float effectY = screenY * getHeight();
				float effectW = getWidth() * screenW;
				float effectH = screenW * getHeight();

				startEffect(effectX + getX(), effectY + getY(), effectW, effectH);
			}
		} else {
			holdTime += deltaTime;
			// Generations grow 1, 4, 16, 64, so the cap below is reached after three steps.
			if(holdTime >= maxHoldTime) {
				holdTime = 0.0f;
				if(!isHolding) return;
				if(recursPieces.size >= 64) {
					isHolding = false;
					isClicked = false;
					stopEffect();
				}
				Array<Integer> children = new Array<Integer>();
				for(int i =0; i < recursPieces.size; i++) {
					// A piece too small to split ends holding, but the rest of the generation is
					// still processed in this step.
					if(!isPieceSmall(recursPieces.get(i))) {
						split(recursPieces.get(i));
						children.add(splittedPiecesIndexes[0]);
						children.add(splittedPiecesIndexes[1]);
						children.add(splittedPiecesIndexes[2]);
						children.add(splittedPiecesIndexes[3]);
					} else {
						isHolding = false;
						stopEffect();
					}
				}
				// One piece split plays the single break sound; more than one plays the
				// multi-break sound.
				if(recursPieces.size > 1) {
					SoundManager.playMultiBrokeSound();
				} else {
					SoundManager.playBroke();
				}
				recursPieces.clear();
				recursPieces.addAll(children);
			}
		}
	}

	public boolean isHolding() {
		return isHolding;
	}

	public float getHoldPercent() {
		return holdTime / maxHoldTime;
	}

	/**
	 * Side lengths halve from 1.0, so 1/512 can still split but 1/1024 (about 0.00098) cannot;
	 * this allows ten levels.
	 */
	private boolean isPieceSmall(int index) {
		return ws[index] < 0.001;
	}

	/**
	 * Outside moving mode, a press only selects a piece and starts the timers, and the split
	 * happens on release or through holding. A press that misses every piece is not consumed.
	 */
	public boolean touchDown(float x, float y) {
		if(isClicked) return false;
		if(!isMovingMode) {
			selectedPieceIndex = findXY(x, y);
			if (selectedPieceIndex != -1) {
				isClicked = true;
				clickTime = 0.0f;
				holdTime = 0.0f;
				return true;
			}
			return false;
		} else {
			// In moving mode the press splits the piece under it at once and is always consumed.
			isClicked = true;
			int index = findXY(x, y);
			if(!isPieceSmall(index)) split(index);
			SoundManager.playBroke();
		}
		return true;
	}

	public void resetHolding() {
		clickTime = 0.0f;
		holdTime = 0.0f;
		isClicked = false;
		isHolding = false;
	}

	/**
	 * A release before holding began is a tap, which splits the selected piece. Either way, all
	 * press state ends and the edge effect fades.
	 */
	public void touchUp() {
		if(!isClicked) return;
		if(!isMovingMode) {
			if (selectedPieceIndex != -1) {
				clickTime = 0.0f;
				holdTime = 0.0f;
				if (!isHolding) {
					if(!isPieceSmall(selectedPieceIndex)) {
						SoundManager.playBroke();
						split(selectedPieceIndex);
					}
				}
			}
		}
		isClicked = false;
		isHolding = false;
		stopEffect();

		clickTime = 0.0f;
		holdTime = 0.0f;
	}

	/**
	 * Dragging only splits in moving mode after a press. Each split resets the stop timer, and the
	 * looping sound starts only on the first one.
	 */
	public void touchDragged(float x, float y) {

		if(!isClicked) return;
		if(!isMovingMode) return;

		int index = findXY(x, y);
		if(index != -1) {

			if(isPieceSmall(index)) return;
			split(index);

			dragTime = 0.0f;
			if(!isDragging) {
				isDragging = true;
				SoundManager.loopBrokes();
			}
		}
	}

	/**
	 * Forwards the scene2d touch events to the methods of the same name, using actor-local
	 * coordinates.
	 */
	private void initialize() {

		this.setTouchable(Touchable.enabled);

		final PieceFigure pf = this;

		addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return pf.touchDown(x, y);
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				pf.touchUp();
			};

			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				pf.touchDragged(x, y);
			};
		});
	}

	/**
	 * Converts actor-local pixels to the normalized space the pieces use; for example, (50, 25) on
	 * a 100x100 actor becomes (0.5, 0.25).
	 */
	private int findXY(float x, float y) {
		float screenX = x / getWidth();
		float screenY = y / getHeight();
		return findByXY(screenX, screenY);
	}

	/**
	 * Splits whatever piece lies under a local point, with no size check and no sound.
	 */
	public void touch(float x, float y) {
		int index = findXY(x, y);
		if(index != -1) {
			split(index);
		}
	}

	/**
	 * Splits with a visual effect. The effect gets the parent colour and the four child colours,
	 * and keeps the child slots so act can reveal them once it finishes.
	 */
	public void split(int index) {

		float screenX = xs[index];
		float screenY = ys[index];
		float screenSize = ws[index];
		Color c = colors[index];



		splitPieces(index, currentImage, splittedPiecesIndexes);
		int newIndex1 = splittedPiecesIndexes[0];
		int newIndex2 = splittedPiecesIndexes[1];
		int newIndex3 = splittedPiecesIndexes[2];
		int newIndex4 = splittedPiecesIndexes[3];

		// New pieces stay hidden until the destroy effect finishes
		isVisible[newIndex1] = false;
		isVisible[newIndex2] = false;
		isVisible[newIndex3] = false;
		isVisible[newIndex4] = false;

		float effectX = screenX * getWidth();
		float effectY = screenY * getHeight();
		float effectW = getWidth() * screenSize;
		float effectH = screenSize * getHeight();

		addEffect(effectX, effectY, effectW, effectH, c,colors[newIndex1], colors[newIndex2], colors[newIndex3], colors[newIndex4], newIndex1, newIndex2, newIndex3, newIndex4);

		if(pieceSplitListener != null) {
			pieceSplitListener.splitted(screenX, screenY, screenSize);
		}
	}

	/**
	 * Splits with no effect or hiding, so the children show at once, but the listener is still
	 * told.
	 */
	public void lowsplit(int index) {

		float screenX = xs[index];
		float screenY = ys[index];
		float screenSize = ws[index];


		splitPieces(index, currentImage, splittedPiecesIndexes);

		if(pieceSplitListener != null) {
			pieceSplitListener.splitted(screenX, screenY, screenSize);
		}
	}

	/**
	 * Draws each visible piece as the shared texture scaled to its size. The piece colour is
	 * multiplied by the actor colour, so fading the actor fades every piece.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {

		Color color = getColor();

		float screenX, screenY;
		float screenSize;

		float screenW, screenH;
		for(int i = 0; i <= maxIndex; i++) {
			if (isExists[i] && isVisible[i]) {

				screenX = xs[i];
				screenY = ys[i];
				screenSize = ws[i];

				screenW = getWidth() * screenSize;
				screenH = screenSize * getHeight();

				float drawX = screenX * getWidth();
				float drawY = screenY * getHeight();

				Color c = colors[i];
				batch.setColor(c.r * color.r,
						c.g * color.g,
						c.b * color.b,
						c.a * color.a);

				batch.draw(
						pixmaptex,
						getX() + drawX + 0,
						getY() + drawY + 0,
						screenW - 0,
						screenH - 0);
			}
		}
		// Resets the tint so the particles and effects that follow draw with their own colours.
		batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);

		for(int i = 0; i < pooledEffects.length; i++) {
			pooledEffects[i].draw(batch);
		}

		for(CubesDestroyEffect effect: effects) {
			effect.draw(batch);
		}
	}

	/**
	 * Updates the drag sound timer, the destroy effects, the hold logic and the edge particles, in
	 * that order.
	 */
	@Override
	public void act(float deltaTime) {
		if(isDragging) {
			dragTime += deltaTime;
			if(dragTime >= STOP_DRAG_TIME) {
				SoundManager.stopBrokes();
				isDragging = false;
				SoundManager.playStopBrokes();
			}
		}

		for(CubesDestroyEffect effect: effects) {
			effect.act(deltaTime);
		}

		// After a reset the effects are dropped without touching the visibility flags, since those
		// slots now belong to the new pieces.
		if(isResetRequest) {
			effects.clear();
			isResetRequest = false;
		} else {
			Iterator<CubesDestroyEffect> iter = effects.iterator();
			while (iter.hasNext()) {
				CubesDestroyEffect effect = iter.next();
				if (effect.isRemove()) {
					// A finished effect reveals the four children it was hiding.
					isVisible[effect.getIndex11()] = true;
					isVisible[effect.getIndex12()] = true;
					isVisible[effect.getIndex21()] = true;
					isVisible[effect.getIndex22()] = true;
					iter.remove();
				}
			}
		}

		actHolding(deltaTime);

		for(int i = 0; i < pooledEffects.length; i++) {
			pooledEffects[i].update(deltaTime);
		}
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return super.hit(x, y, touchable);
	}

	@Override
	public void dispose() {
		lineEffect.dispose();
		for(int i = 0; i < pooledEffects.length; i++) {
			pooledEffects[i].dispose();
		}
		pixmaptex.dispose();
		effects.clear();
	}

	public void drawShapeEffect() {
	}

	/**
	 * One texture drawn for every piece and tinted per piece; it is disposed in dispose.
	 */
	private Texture pixmaptex = Piece.prepareTexture();

}
