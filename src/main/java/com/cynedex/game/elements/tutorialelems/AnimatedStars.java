/*
 * Builds an interactive tutorial panel about stars: a Table holding two text labels, three buttons
 * and five Star widgets. Clicking a button plays a star animation and a sound. The table is held
 * privately, so this actor forwards bounds, hit testing, act and draw to it. resetAnimation
 * restores all stars, clears the one-shot flags and re-enables the buttons.
 */
package com.cynedex.game.elements.tutorialelems;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LanguageManager;
import com.cynedex.game.SoundManager;
import com.cynedex.game.elements.Star;

public class AnimatedStars extends Actor 
{
	private float time = 0;
	
	/**
	 * Index of the next star that starButton will dump; 3 means all three are spent.
	 */
	private int animState = 0;
	private boolean isStarObtained = false;
	private boolean isStarLost = false;
	
	/**
	 * star fills the bottom row, while correctStar and wrongStar sit beside their buttons.
	 */
	private Star star[] = new Star[3];
	private Star correctStar, wrongStar;
	
	private Table table;
	private TextButton starButton, correctButton, wrongButton;
	
	public AnimatedStars()
	{
		star[0] = InterfaceManager.createStar();
		star[1] = InterfaceManager.createStar();
		star[2] = InterfaceManager.createStar();
		correctStar = InterfaceManager.createStar();
		wrongStar = InterfaceManager.createStar();
		
		table = new Table();
		
		Label starDescLabel1 = InterfaceManager.createSimpleLabel();
		starDescLabel1.setFontScale(2.2f);
		starDescLabel1.setText(LanguageManager.getSen("StarDesc1"));
		starDescLabel1.setWrap(true);
		starDescLabel1.setAlignment(Align.center);
		
		Label starDescLabel2 = InterfaceManager.createSimpleLabel();
		starDescLabel2.setFontScale(2f);
		starDescLabel2.setWrap(true);
		starDescLabel2.setText(LanguageManager.getSen("StarDesc2"));
		starDescLabel2.setAlignment(Align.center);
		
		starButton = InterfaceManager.createTextButton(LanguageManager.getSen("Stack"), "simple");
		correctButton = InterfaceManager.createTextButton(LanguageManager.getSen("Correct"), "simple");
		wrongButton = InterfaceManager.createTextButton(LanguageManager.getSen("Wrong"), "simple");
		
		starButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Each click dumps the next star in order: the first click dumps star[0] and sets
				// animState to 1. After the third click, further clicks do nothing until
				// resetAnimation.
				if (animState < 3)
				{
					star[animState].dump();
					SoundManager.playStarSound();
					animState++;
				}
			}
		});
		
		correctButton.addListener(new ClickListener()
		{
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
		    	// The flag makes the obtain animation and sound one-shot until resetAnimation; the
		    	// button is also disabled.
		    	if (!isStarObtained)
		    	{
			    	correctButton.setDisabled(true);
			    	correctStar.obtain();
			    	SoundManager.playCompleteSound();
			    	isStarObtained = true;
		    	}
		    }
		});
		
		wrongButton.addListener(new ClickListener()
		{
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
		    	if (!isStarLost)
		    	{
			    	wrongButton.setDisabled(true);
			    	wrongStar.lost();
			    	SoundManager.playDefeatSound();
			    	isStarLost = true;
		    	}
		    }
		});
		
		// The layout uses four columns. Text rows span all four, each button row spans three with
		// its star in the fourth, and the bottom row holds the stack button plus three stars.
		table.add().colspan(4).row();
		table.add(starDescLabel1).pad(5).align(Align.center).padBottom(20).colspan(4).width(900).row();
		
		table.add(correctButton).colspan(3).pad(5).align(Align.left).fill().expandX().padBottom(20).padRight(50).padLeft(70);
		table.add(correctStar).width(120).height(120).pad(5).padBottom(10).row();
		
		table.add(wrongButton).colspan(3).pad(5).fill().expandX().align(Align.left).padRight(50).padLeft(70);
		table.add(wrongStar).width(120).height(120).pad(5).fill().expandX().padBottom(10).row();
		
		table.add(starDescLabel2).pad(5).align(Align.center).padBottom(20).colspan(4).width(900).row();
		
		table.add(starButton).pad(5).align(Align.left).padRight(10).padBottom(20);
		table.add(star[0]).width(120).height(120).pad(5).padBottom(20);
		table.add(star[1]).width(120).height(120).pad(5).padBottom(20);
		table.add(star[2]).width(120).height(120).pad(5).padBottom(20).row();
	}
	
	public void resetAnimation()
	{
		time = 0;
		animState = 0;
		star[0].reset();
		star[1].reset();
		star[2].reset();
		wrongStar.reset();
		correctStar.reset();
		isStarObtained = false;
		isStarLost = false;
		
		starButton.setDisabled(false);
		correctButton.setDisabled(false);
		wrongButton.setDisabled(false);
	}
	
	@Override
	public void setWidth(float width) 
	{
		super.setWidth(width);
		table.setWidth(width);
	}
	
	@Override
	public void setHeight(float height) 
	{
		super.setHeight(height);
		table.setHeight(height);
	}
	
	@Override
	public void setX(float x) 
	{
		super.setX(x);
		table.setX(x);
	}
	
	@Override
	public void setY(float y) {
		super.setY(y);
		table.setY(y);
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Hit testing is delegated to the table so touches reach its buttons.
		return table.hit(x, y, touchable);
	}
	
	@Override
	public void act(float delta) 
	{
		// Only the table is advanced, which runs the updates of the buttons and stars it holds.
		table.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) 
	{
		// Passing the actor's colour on lets fades applied to this actor reach the whole panel.
		table.setColor(getColor());
		table.draw(batch, parentAlpha);
	}
	
	@Override
	public void drawDebug(ShapeRenderer shapes) {
		super.drawDebug(shapes);
		// Draws this actor's outline and then the table's layout lines.
		table.drawDebug(shapes);
	}
	
	public void dispose()
	{
		
	}
}
