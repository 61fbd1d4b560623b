/*
 * Renders a fixed-size category row: a wrapped, centred title, a right-aligned progress label and,
 * once the category is completed, three star slots. setLocked, setAccessed and setCompleted set
 * Button's disabled and checked flags. Each frame, draw reads those flags to choose the title
 * colour and whether to paint the stars, and starCount decides how many slots get the filled
 * drawable. Clicks leave the checked flag unchanged, so the row's state comes from those calls.
 */
package com.cynedex.game.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

public class CategoryButton extends Button{
	public static class CategoryButtonStyle extends ButtonStyle{
		public Color checkedFontColor;
		public Color disabledFontColor;
		public Color fontColor;
		public Color figLabelColor;
		public BitmapFont font;
		public BitmapFont figCountFont;
		public Drawable star;
		public Drawable nostar;
	}

	private int starCount = 0;
	private float starSize;
	private Label label;
	private Label figCountLabel;
	/**
	 * Offsets of the first and third star from the button's bottom-left corner; the second star is
	 * drawn at their midpoint.
	 */
	private Vector2 p0;
	private Vector2 p1;
	private CategoryButtonStyle style;

	/**
	 * Кнопка категории
	 * @param text - текст кнопки
	 */
	public CategoryButton(String text, CategoryButtonStyle style) {
		super();
		// Both calls are needed: this one gives the style to Button for its backgrounds, while the
		// overload below stores it for the font colours and stars that draw uses.
		super.setStyle(style);
		setStyle(style);
		
		// The LabelStyle is created here and belongs to this button alone, so draw can change its
		// fontColor without affecting any shared style.
		label = new Label (text, new Label.LabelStyle (style.font, style.fontColor));
		label.setAlignment(Align.center);
		label.setWrap(true);
        add(label).width(640).height(130).padLeft(15).padRight(25);

		figCountLabel = new Label ("0/0", new Label.LabelStyle(style.figCountFont, style.figLabelColor));
		figCountLabel.setAlignment(Align.right);

		add(figCountLabel).width(255-105).height(150).padRight(60);

		setSize(860, 150);

		// With these defaults and a star size of 50, the stars sit at (695, 47), (755, 62.5) and
		// (815, 78) relative to the button.
		setP0(new Vector2(695, 47));
		setP1(new Vector2(815, 78));

		setStarSize(50);
    	addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Undoes the toggle of Button's own listener, which skips disabled buttons.
				if (!isDisabled()) CategoryButton.super.toggle();
			}
    	});
	}
	
	
	public void setP0(Vector2 p0) {
		this.p0 = p0;
	}


	public void setP1(Vector2 p1) {
		this.p1 = p1;
	}


	public CategoryButton (String text, Skin skin, String styleName) {
		this(text, skin.get(styleName, CategoryButtonStyle.class));
	}

	/**
	 * Установить текст кнопки
	 */
	public void setText (String text) {
		label.setText(text);
	}

	/**
	 * Получить текст кнопки
	 */
	public CharSequence getText () {
		return label.getText();
	}

	/**
	 * This overloads Button.setStyle rather than overriding it, because the parameter type
	 * differs; calling it alone does not change the backgrounds Button draws.
	 */
	public void setStyle (CategoryButtonStyle style) {
		this.style = style;
	}
	
	/**
	 * Показать, что категория закрыта
	 */
	public void setLocked(){
		setChecked(false);
		setDisabled(true);
		figCountLabel.setVisible(false);
	}
	
	/**
	 * Показать, что категория доступа
	 */
	public void setAccessed(){
		setChecked(false);
		setDisabled(false);
		figCountLabel.setVisible(true);
	}
	
	/**
	 * Показать, что категория завершена
	 */
	public void setCompleted(){
		setDisabled(false);
		setChecked(true);
		figCountLabel.setVisible(false);
	}
	
	/**
	 * Установить значение в лэйбл
	 */
	public void setFigText(String fText){
		figCountLabel.setText(fText);
	}
	
	@Override
	public void draw (Batch batch, float parentAlpha) {
		if (isDisabled()) {
			// The colour is written into the label style before super.draw, so the change shows on
			// the same frame.
			label.getStyle().fontColor = style.disabledFontColor;
		} else {
			if (isChecked())
				label.getStyle().fontColor = style.checkedFontColor;
			else
				label.getStyle().fontColor = style.fontColor;
		}
		super.draw(batch, parentAlpha);

		// A slot is filled when starCount is greater than its index: with starCount 2, the first
		// two slots use star and the third uses nostar.
		if(!isDisabled() && isChecked()) {
			if(starCount > 0)
				style.star.draw(batch, getX() + p0.x, getY() + p0.y, starSize, starSize);
			else 
				style.nostar.draw(batch, getX() + p0.x, getY() + p0.y, starSize, starSize);
			
			Vector2 vector = new Vector2(p0).add(p1).scl(0.5f);
			if(starCount > 1)
				style.star.draw(batch, getX() + vector.x, getY() + vector.y, starSize, starSize);
			else 
				style.nostar.draw(batch, getX() + vector.x, getY() + vector.y, starSize, starSize);
			
			if(starCount > 2)
				style.star.draw(batch, getX() + p1.x, getY() + p1.y, starSize, starSize);
			else 
				style.nostar.draw(batch, getX() + p1.x, getY() + p1.y, starSize, starSize);
		}
	}


	public Vector2 getP0() {
		return p0;
	}


	public Vector2 getP1() {
		return p1;
	}


	public float getStarSize() {
		return starSize;
	}


	public void setStarSize(float starSize) {
		this.starSize = starSize;
	}


	public int getStarCount() {
		return starCount;
	}


	public void setStarCount(int starCount) {
		// Values outside 0 to 3 are ignored and the previous count is kept, so draw never needs
		// more than its three slots.
		if(starCount >= 0 && starCount <= 3)
			this.starCount = starCount;
	}
}
