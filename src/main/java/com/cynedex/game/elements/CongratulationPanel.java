/*
 * Shows a fading congratulation panel with a title strip, a close button, the current click count,
 * the previous record and a rate button, plus a particle burst when it opens. It extends Actor
 * rather than Group, so its widgets never join the stage tree: the position and size setters place
 * them in stage coordinates by hand, act and draw forward to them, and hit routes touches into
 * them. open and close start fade actions and move the State value into an animating state, and
 * act completes each transition once the fade ends.
 */
package com.cynedex.game.elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LanguageManager;

import java.util.Formatter;

public class CongratulationPanel extends Actor{
	private static final float ANIM_TIME = 0.4f;
	/**
	 * Inset between the panel edge and the central table on every side; the fades do not use it.
	 */
	private static final float ANIM_PAD = 10;
	private static final float CLOSE_BUTTON_SIZE = 130;
	private static final float CLOSE_BUTTON_PAD = 15;
	private Table centralTable;
	private Label realizedCountClickLabel;
	private Label realizedWordClickLabel;

	private Label regardCountClickLabel;
	private Label regardWordClickLabel;

	private TextButton rateButton;
	
	private State state = State.HIDE;
	private Label curNameLabel;
	private Button closeButton;
	private Drawable background;
	private float time = 0;
	ParticleEffect effect = null;

	public CongratulationPanel() {
		effect = new ParticleEffect();
		
		// scaleSize(2) doubles the particle size of the first emitter only.
		effect.load(Gdx.files.internal("Particles/rewardParticle.p"), Gdx.files.internal("Particles"));
		effect.getEmitters().first().scaleSize(2);
		prepareTable();
		setVisible(false);
		getColor().a = 0;
	}

	public void open() {
		setVisible(true);
		// Alpha is reset before the fade so that fading in always starts from fully transparent.
		getColor().a = 0;
		addAction(Actions.fadeIn(ANIM_TIME, Interpolation.linear));
		state = State.ANIM_TO_OPEN;
		// showEffect reads the current position, so the panel must be placed before open is
		// called.
		showEffect();
	}

	public void close() {
		getColor().a = 1;
		addAction(Actions.fadeOut(ANIM_TIME, Interpolation.linear));
		state = State.ANIM_TO_HIDE;
	}
	
	private void prepareTable() {
		curNameLabel = InterfaceManager.createSimpleLabel();
		curNameLabel.setText(LanguageManager.getSen("CongTitle"));
		curNameLabel.setAlignment(Align.center);
		curNameLabel.setHeight(CLOSE_BUTTON_SIZE);
		closeButton = InterfaceManager.createCloseButton();
		closeButton.setWidth(CLOSE_BUTTON_SIZE - CLOSE_BUTTON_PAD*2);
		closeButton.setHeight(CLOSE_BUTTON_SIZE - CLOSE_BUTTON_PAD*2);
		closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				close();
			}
		});
		
		background =  InterfaceManager.createCentralPanelDrawable();
		
		centralTable = new Table();
		
		Formatter formatter = new Formatter();
		
		Label clickLabel = InterfaceManager.createSimpleLabel();
		clickLabel.setText(formatter.toString());
		clickLabel.setWrap(true);
		clickLabel.setAlignment(Align.center);
		clickLabel.setFontScale(2);
		
		realizedCountClickLabel = InterfaceManager.createLabel0();
		realizedCountClickLabel.setAlignment(Align.center);
		realizedCountClickLabel.setColor(Color.CYAN);
		realizedCountClickLabel.setFontScale(1.5f);

		realizedWordClickLabel = InterfaceManager.createSimpleLabel();
		realizedWordClickLabel.setFontScale(2);
		realizedWordClickLabel.setColor(Color.CYAN);

		Label recordLabel = InterfaceManager.createSimpleLabel();
		recordLabel.setText(LanguageManager.getSen("LastRecord"));
		recordLabel.setColor(Color.ORANGE);
		recordLabel.setAlignment(Align.center);
		recordLabel.setFontScale(2);

		regardCountClickLabel = InterfaceManager.createLabel0();
		regardCountClickLabel.setAlignment(Align.center);
		regardCountClickLabel.setFontScale(1.5f);
		regardCountClickLabel.setColor(Color.ORANGE);

		regardWordClickLabel = InterfaceManager.createSimpleLabel();
		regardWordClickLabel.setColor(Color.ORANGE);
		regardWordClickLabel.setFontScale(2);

		rateButton = InterfaceManager.createTextButton(LanguageManager.getSen("RateAppl"), "simple");
		rateButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.cynedex.game");
			}
		});

		// Gives the counters text before the first setClickValues call.
		setLabelDesc(0, 0);

		centralTable.add(clickLabel).colspan(2).padBottom(20).width(600).row();
		centralTable.add(realizedCountClickLabel).height(100).padRight(60).width(300).padBottom(20).padLeft(50);
		centralTable.add(realizedWordClickLabel).padBottom(20).padRight(50).row();
		centralTable.add(recordLabel).colspan(2).padBottom(10).row();
		centralTable.add(regardCountClickLabel).height(100).padRight(60).width(300).padBottom(10).padLeft(50);
		centralTable.add(regardWordClickLabel).padBottom(10).padRight(50).row();
		centralTable.add(rateButton).colspan(2).width(730).row();
	}

	private void setLabelDesc(int cur, int record){
		realizedCountClickLabel.setText(""+cur);
		realizedWordClickLabel.setText(getClickPad(cur));

		// A record of -1 is shown as a dash and takes the Click1 word.
		if(record == -1) regardCountClickLabel.setText("-");
		else regardCountClickLabel.setText(""+record);

		regardWordClickLabel.setText(getClickPad(record));
	}
	
	public void setClickValues(int cur, int record){
		setLabelDesc(cur, record);
	}
	
	// Форма слова "клик" по последней цифре числа
	private static String getClickPad(int count){
		if(count == -1) return LanguageManager.getSen("Click1");
		// 11 to 14 take the many-form whatever their last digit.
		if(count % 100 >= 11 && count % 100 <= 14) return LanguageManager.getSen("Click1");
		// For example, 21 gives Click2, 23 gives Click3, 25 gives Click1, and 112 gives Click1
		// because 112 % 100 is 12. Negative values other than -1 leave a negative remainder, match
		// no case and fall through to the final return.
		switch(count%10){
		case 5: case 6: case 7: case 8: case 9: case 0: return LanguageManager.getSen("Click1");
		case 1: return LanguageManager.getSen("Click2");
		case 4: case 3: case 2: return LanguageManager.getSen("Click3");
		}
		return "";
	}
	
	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		curNameLabel.setWidth(width);
		// This uses the new width with the current X, the same sum setX computes, so size and
		// position may be set in either order.
		closeButton.setX(getX() + getWidth() - CLOSE_BUTTON_SIZE + CLOSE_BUTTON_PAD);
		centralTable.setWidth(width - ANIM_PAD*2);
	}
	
	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		// For example, with a height of 600 the title strip starts 470 above the panel's bottom,
		// the 100-unit close button 485 above it, and the table is 450 high.
		float h = getHeight() - CLOSE_BUTTON_SIZE;
		curNameLabel.setY(getY() + h);
		closeButton.setY(getY() + h + CLOSE_BUTTON_PAD);
		centralTable.setHeight(height - CLOSE_BUTTON_SIZE - ANIM_PAD*2);
	}
	
	@Override
	public void setX(float x) {
		super.setX(x);
		curNameLabel.setX(x);
		float w = getWidth() - CLOSE_BUTTON_SIZE;
		closeButton.setX(getX() + w + CLOSE_BUTTON_PAD);
		centralTable.setX(x + ANIM_PAD);
	}
	
	@Override
	public void setY(float y) {
		super.setY(y);
		float h = getHeight() - CLOSE_BUTTON_SIZE;
		curNameLabel.setY(h + y);
		closeButton.setY(h + y + CLOSE_BUTTON_PAD);
		centralTable.setY(y + ANIM_PAD);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// While the panel is shown or fading, every point is claimed, even outside its bounds, so
		// it blocks input to actors below; only in HIDE does it return null.
		if (state != State.HIDE) {
			// These offsets turn panel-local coordinates into the close button's local ones,
			// matching where setX and setY place it.
			float closeX = getWidth() - CLOSE_BUTTON_SIZE + CLOSE_BUTTON_PAD;
			float closeY = getHeight() - CLOSE_BUTTON_SIZE + CLOSE_BUTTON_PAD;
			Actor hit = closeButton.hit(x - closeX, y - closeY, touchable);
			if (hit == null){
				hit = centralTable.hit(x - ANIM_PAD, y - ANIM_PAD, touchable);
				// From the table, only the rate button's label is returned, so its click bubbles
				// up to rateButton; any other table hit, including the button's edges, resolves to
				// the panel.
				if(hit == rateButton.getLabel()) return hit;
				return this;
			} else {
				return hit;
			}
		}
		return null;
	}

	private void showEffect() {
		// The burst is placed 130 units in from the left edge, halfway down the title strip.
		effect.setPosition(getX() + CLOSE_BUTTON_SIZE, getY() + getHeight() - CLOSE_BUTTON_SIZE/2);
		effect.reset();
		effect.start();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		curNameLabel.act(delta);
		closeButton.act(delta);
		// Each transition waits for its fade action to finish; reaching HIDE also makes the actor
		// invisible so it stops being drawn.
		if(state == State.ANIM_TO_OPEN && !hasActions()) {
			state = State.OPEN;
		}
		if(state == State.ANIM_TO_HIDE && !hasActions()) {
			state = State.HIDE;
			setVisible(false);
		}
		// The effect keeps advancing every frame, even while the panel is hidden.
		effect.update(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = getColor();
		// Tinting the batch with the actor colour makes the background follow the fade alpha; the
		// colour is reset to white at the end so later actors are not tinted.
		batch.setColor(c);
		super.draw(batch, parentAlpha);
		// Backgound
		background.draw(batch,
				getX(),
				getY(),
				getWidth(),
				getHeight());
		// Cur Name Label
		curNameLabel.setColor(c);
		curNameLabel.draw(batch, parentAlpha);
		// Close Button
		closeButton.setColor(c);
		closeButton.draw(batch, parentAlpha);
		// Central Table
		centralTable.setColor(c);
		centralTable.draw(batch, parentAlpha);
		// Effect
		// act has already advanced the effect for this frame.
		effect.draw(batch);
		batch.setColor(1, 1, 1, 1);
	}

	public void dispose(){
		// The panel never frees the effect on its own, so its owner has to call this.
		if(effect != null) effect.dispose();
	}

	private enum State {
		HIDE,
		OPEN,
		ANIM_TO_OPEN,
		ANIM_TO_HIDE
	}
}
