/*
 * Plays a five-second tutorial clip in which a hand image presses a PieceFigure, drags it and lets
 * go. act drives the figure with synthetic touchDown, touchDragged and touchUp calls. The hand
 * travels to the press point until dragStartTime, drags until dragEndTime, then returns to rest.
 * The position and size setters mirror the bounds onto the figure, and resetAnimation rewinds the
 * clip and places the hand at rest.
 */
package com.cynedex.game.elements.tutorialelems;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.PieceManager;
import com.cynedex.game.elements.PieceFigure;

public class AnimatedDragFig extends Actor 
{
	/**
	 * Seconds of accumulated frame time between synthetic drag events, so the figure gets about
	 * ten drags per second whatever the frame rate.
	 */
	private static final float MAX_DRAG_TIME = 0.1f;
	
	private final float handW;
	private final float handH;
	/**
	 * Hand waypoints: 0 is rest, 1 the press point and 2 the release point. The hand is drawn at
	 * these coordinates without adding the actor's position.
	 */
	private float handX0, handY0, handX1, handY1, handX2, handY2;
	
	private static float MAX_TIME = 5f;
	private float time = 0;
	
	private PieceFigure animatedPieceFigure;
	private Pixmap currentPixmap = null;
	
	private boolean isDragStarted = false;
	private boolean isDragFinished = false;
	
	/**
	 * Touch coordinates sent to the figure: the drag runs in a straight line from (x0, y0) to (x1,
	 * y1).
	 */
	private float x0 = 10, y0 = 10, x1 = 850, y1 = 600;
	private float dragStartTime = 1f;
	private float dragEndTime = 3f;
	private float deltaDrag = 0;
	
	//Hand Image
	private TextureRegion handUp;
	private TextureRegion handDown;
	
	private float handX = 0;
	private float handY = 0;
	private boolean isHandDown = false;
	
	
	public AnimatedDragFig()
	{
		handW = 800;
		handH = 1200;
		handX0 = 400;
		handY0 = -600;
		handX1 = -10;
		handY1 = -580;
		handX2 = 680;
		handY2 = -30;
		
		animatedPieceFigure = new PieceFigure();
		currentPixmap = PieceManager.extractPixmapFromTextureRegion(new TextureRegion(LoadingManager.getCityTexture()));
		animatedPieceFigure.init(currentPixmap);
		animatedPieceFigure.setMovingMode(true);
		
		handUp = new TextureRegion(LoadingManager.getHandUp());
		handDown = new TextureRegion(LoadingManager.getHandDown());
	}
	
	@Override
	public void setWidth(float width) 
	{
		super.setWidth(width);
		animatedPieceFigure.setWidth(width);
	}
	
	@Override
	public void setHeight(float height) 
	{
		super.setHeight(height);
		animatedPieceFigure.setHeight(height);
	}
	
	@Override
	public void setX(float x) 
	{
		super.setX(x);
		animatedPieceFigure.setX(x);
	}
	
	@Override
	public void setY(float y) {
		super.setY(y);
		animatedPieceFigure.setY(y);
	}
	
	/**
	 * Must run before the clip first plays, since handX and handY start at 0 rather than at the
	 * rest point.
	 */
	public void resetAnimation()
	{
		animatedPieceFigure.reset();
		time = 0;
		isDragStarted = false;
		isDragFinished = false;
		deltaDrag = 0;
		isHandDown = false;
		handX = handX0;
		handY = handY0;
	}
	
	@Override
	public void act(float delta) 
	{
		super.act(delta);
		
		// time advances before the interpolation below, and the phase flags change only after it,
		// so the frame that crosses a phase boundary still uses the previous segment. Once time
		// passes MAX_TIME nothing updates until resetAnimation.
		if (time <= MAX_TIME)
		{
			animatedPieceFigure.act(delta);
			time += delta;
			
			//Calculate hand coordinates
			if (isDragStarted)
			{
				if (isDragFinished)
				{
					//Hand moving after drag
					float p = (time - dragEndTime) / (MAX_TIME - dragEndTime);
					handX = handX2 + (handX0 - handX2) * p;
					handY = handY2 + (handY0 - handY2) * p;
				}
				else
				{
					//Hand moving during drag
					float p = (time - dragStartTime) / (dragEndTime - dragStartTime);
					handX = handX1 + (handX2 - handX1) * p;
					handY = handY1 + (handY2 - handY1) * p;
				}
			}
			else
			{
				//Hand moving before press
				float p = time / dragStartTime;
				handX = handX0 + (handX1 - handX0) * p;
				handY = handY0 + (handY1 - handY0) * p;
			}
			
			//Dragging
			if (isDragStarted && !isDragFinished)
			{
				deltaDrag += delta;
				if (deltaDrag >= MAX_DRAG_TIME)
				{
					deltaDrag -= MAX_DRAG_TIME;
					// At time 2, p = 0.5, which drags the figure to (430, 305), halfway between
					// the two touch points.
					float p = (time - dragStartTime) / (dragEndTime - dragStartTime);
					float x = x0 + (x1 - x0) * p;
					float y = y0 + (y1 - y0) * p;
					animatedPieceFigure.touchDragged(x, y);
				}
			}
			
			if (!isDragStarted && time >= dragStartTime)
			{
				isDragStarted = true;
				animatedPieceFigure.touchDown(x0, y0);
				isHandDown = true;
			}
			if (!isDragFinished && time >= dragEndTime)
			{
				isDragFinished = true;
				animatedPieceFigure.touchUp();
				isHandDown = false;
			}
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) 
	{
		//Update color
		Color color = getColor();
		animatedPieceFigure.setColor(color);
		//Draw
		animatedPieceFigure.draw(batch, parentAlpha);
		
		//Draw hand
		batch.setColor(color);
		if (isHandDown)
		{
			batch.draw(handDown, handX, handY, handW, handH);
		}
		else
		{
			batch.draw(handUp, handX, handY, handW, handH);
		}
		// Resets the tint so later batch draws are not coloured by this actor.
		batch.setColor(1, 1, 1, 1);
	}
	
	public void dispose()
	{
		currentPixmap.dispose();
	}
}
