/*
 * Plays a five-second tutorial clip in which a hand pulls a Lever down and pushes it back. act
 * drives the lever with synthetic touchDown, touchDragged and touchUp calls while "Touch" and
 * "Drag" labels fade in and out. leverState steps from 0 to 3 at the times in stateTime: approach
 * and press, drag down, drag back up, then release and retreat. Each position or size setter
 * refits the lever into the actor's bounds at a fixed 0.5 width-to-height ratio. resetAnimation
 * rewinds the clip and places the hand at rest.
 */
package com.cynedex.game.elements.tutorialelems;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.elements.Lever;

public class AnimatedLever extends Actor 
{
	private static float MAX_TIME = 5f;
	/**
	 * Boundaries in seconds between leverState 0, 1, 2 and 3. Each interval, including the last
	 * one up to MAX_TIME, must be non-zero, because act divides by these differences.
	 */
	private static float[] stateTime = {1f, 2.5f, 4f};
	
	private float time = 0;
	
	private Lever animatedLever;
	private BitmapFont bmpFont;
	private int leverState = 0;
	/**
	 * Lever touch path: pressed at (x0, y0), dragged straight down to (x1, y1), then back.
	 */
	private float x0 = 200, y0 = 560, x1 = 200, y1 = 100;
	
	/**
	 * Only the alpha of these label colours is animated; draw multiplies them by the actor's
	 * colour.
	 */
	private Color fontTouch = new Color(0.9843f, 0.4039f, 0.1529f, 0);
	private Color fontDrag = new Color(0.9843f, 0.4039f, 0.1529f, 0);
	
	//Hand Image
	private final float handW;
	private final float handH;
	private float handX0, handY0, handX1, handY1, handX2, handY2;
	private TextureRegion handUp;
	private TextureRegion handDown;
	
	private float handX = 0;
	private float handY = 0;
	private boolean isHandDown = false;
	
	private final float sizePercent = 0.5f;
	
	public AnimatedLever()
	{
		handW = 800;
		handH = 1200;
		handX0 = 400;
		handY0 = -600;
		handX1 = 300;
		handY1 = -10;
		handX2 = 300;
		handY2 = -520;
		
		animatedLever = new Lever(sizePercent, LoadingManager.createLeverAnimation(), 
				new Rectangle(0.08f, 0.04f, 0.84f, 0.64f), 
				LoadingManager.getLeverBackground(),
				new Rectangle(0.17f, 0.705f, 0.30f, 0.15f),
				new Rectangle(0.52f, 0.705f, 0.30f, 0.15f));
		
		handUp = new TextureRegion(LoadingManager.getHandUp());
		handDown = new TextureRegion(LoadingManager.getHandDown());
		
		bmpFont = InterfaceManager.getBitmapFont();
	}
	
	public void resetAnimation()
	{
		animatedLever.reset();
		time = 0;
		leverState = 0;
		isHandDown = false;
		handX = handX0;
		handY = handY0;
		
		fontTouch.a = 0;
		fontDrag.a = 0;
	}
	
	//Resize lever
	private void setSize(float x, float y, float width, float height)
	{
		// Fits the lever inside the given box and centres it on the trimmed axis. For 300x1000,
		// the ratio 0.3 < 0.5, so the height becomes 600 and y moves up 200. For 800x1000, the
		// width becomes 500 and x moves 150.
		if (width / height < sizePercent)
		{
			float newHeight = width / sizePercent;
			y = y + (height - newHeight) / 2f;
			height = newHeight;
		} 
		else 
		{
			float newWidth = height * sizePercent;
			x = x + (width - newWidth) / 2f;
			width = newWidth;
		}
		
		animatedLever.setX(x);
		animatedLever.setY(y);
		animatedLever.setWidth(width);
		animatedLever.setHeight(height);
	}
	
	@Override
	public void setWidth(float width) 
	{
		super.setWidth(width);
		// Each setter passes its new value directly and reads the other three bounds from the
		// actor, so setSize works on the updated box.
		setSize(getX(), getY(), width, getHeight());
	}
	
	@Override
	public void setHeight(float height) 
	{
		super.setHeight(height);
		setSize(getX(), getY(), getWidth(), height);
	}
	
	@Override
	public void setX(float x) 
	{
		super.setX(x);
		setSize(x, getY(), getWidth(), getHeight());
	}
	
	@Override
	public void setY(float y) {
		super.setY(y);
		setSize(getX(), y, getWidth(), getHeight());
	}
	
	@Override
	public void act(float delta) 
	{
		super.act(delta);
		
		if (time <= MAX_TIME)
		{
			animatedLever.act(delta);
			
			// Hand segments per state: state 1 moves it from the press point down to handY2 with
			// the lever, state 2 pushes it back, and state 3 returns it to rest.
			if (leverState == 0)
			{
				float p = time / stateTime[0];
				handX = handX0 + (handX1 - handX0) * p;
				handY = handY0 + (handY1 - handY0) * p;
			}
			else if (leverState == 1)
			{
				float p = (time - stateTime[0]) / (stateTime[1] - stateTime[0]);
				handX = handX1 + (handX2 - handX1) * p;
				handY = handY1 + (handY2 - handY1) * p;
			}
			else if (leverState == 2)
			{	
				float p = (time - stateTime[1]) / (stateTime[2] - stateTime[1]);
				handX = handX2 + (handX1 - handX2) * p;
				handY = handY2 + (handY1 - handY2) * p;
			}
			else
			{
				float p = (time - stateTime[2]) / (MAX_TIME - stateTime[2]);
				handX = handX1 + (handX0 - handX1) * p;
				handY = handY1 + (handY0 - handY1) * p;
				
				fontDrag.a = 0;
				fontTouch.a = 1 - p;
			}
			
			// State changes are checked after the hand is placed, and time advances only at the
			// end of act. A frame that crosses a boundary therefore fires the transition but still
			// places the hand on the old segment.
			if (leverState == 0)
			{
				if (time >= stateTime[0])
				{
					leverState = 1;
					animatedLever.touchDown(x0, y0);
					isHandDown = true;
				}
				else
				{
					fontTouch.a = time / stateTime[0];
					fontDrag.a = 0;
				}
			}
			else if (leverState == 1)
			{
				if (time >= stateTime[1])
				{
					// The lever is not released here; the hand stays down while state 2 drags back
					// toward the press point.
					leverState = 2;
				}
				else
				{
					// At time 1.75, p = (1.75 - 1) / 1.5 = 0.5, so the lever is dragged to y = 560
					// + (100 - 560) * 0.5 = 330 and both labels sit at alpha 0.5.
					float p = (time - stateTime[0]) / (stateTime[1] - stateTime[0]);
					float x = x0 + (x1 - x0) * p;
					float y = y0 + (y1 - y0) * p;
					animatedLever.touchDragged(x, y);
					
					fontTouch.a = 1 - p;
					fontDrag.a = p;
				}
			}
			else if (leverState == 2)
			{	
				if (time >= stateTime[2])
				{
					leverState = 3;
					animatedLever.touchUp();
					isHandDown = false;
				}
				else
				{
					float p = (time - stateTime[1]) / (stateTime[2] - stateTime[1]);
					float x = x1 + (x0 - x1) * p;
					float y = y1 + (y0 - y1) * p;
					animatedLever.touchDragged(x, y);
					
					fontTouch.a = p;
					fontDrag.a = 1 - p;
				}
			}
			
			time += delta;
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) 
	{
		//Update color
		Color color = getColor();
		animatedLever.setColor(color);
		
		batch.setColor(color);
		animatedLever.draw(batch, parentAlpha);
		
		if (isHandDown)
		{
			batch.draw(handDown, handX, handY, handW, handH);
		}
		else
		{
			batch.draw(handUp, handX, handY, handW, handH);
		}
		
		//Show label
		bmpFont.setColor(fontTouch.r * color.r, fontTouch.g * color.g, fontTouch.b * color.b, fontTouch.a * color.a);
		// The labels are placed relative to the actor's bounds, "Touch" near the top and "Drag"
		// near the bottom. The hand, by contrast, uses absolute coordinates.
		bmpFont.draw(batch, "Touch", getX() + 50.0f, getY() + getHeight() - 20);
		bmpFont.setColor(fontDrag.r * color.r, fontDrag.g * color.g, fontDrag.b * color.b, fontDrag.a * color.a);
		bmpFont.draw(batch, "Drag", getX() + 50.0f, getY() + 80);
		
		batch.setColor(1, 1, 1, 1);
	}
	
	public void dispose()
	{
		
	}
}
