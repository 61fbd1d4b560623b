/*
 * Asks for age and sex, then sends them to analytics. Age is kept as two digits with an up and a
 * down button for each, and every click changes the digits, then redraws the label and plays a
 * click sound. The step methods keep the value between 8 and 99. The continue button calls
 * AnalyticsManager.sendAccount with the value and the sex toggle's state, then passes the click on
 * to the listener set by setContinueClickListener, if there is one.
 */
package com.cynedex.game.elements.windows.analytics;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.SoundManager;
import com.cynedex.game.elements.MyWindow;
import com.cynedex.game.managers.AnalyticsManager;

public class AccountWindow extends MyWindow{
    private Button sexButton;
    private Label digitLabel;
    /**
     * The value starts at 18.
     */
    private int firstDigit = 1;
    private int secondDigit = 8;
    private ClickListener continueClickListener;

    public AccountWindow(){
        super(LoadingManager.getMainSkin(), "winner");
        prepareTable();
        setTitle("Информация о вас");
        setWidth(580);
        setHeight(960);
        setX(250);
        // This gives y = 480.
        setY(1280 - 800);
    }

    private String getValText(){
        // The digits are shown with three spaces between them, for example "1   8".
        return firstDigit + "   " + secondDigit;
    }

    /**
     * Only the tens digit changes and the ones digit stays, so 58 becomes 68 and 98 stays 98.
     */
    private void incFirst(){
        if(firstDigit < 9) {
            firstDigit++;
        }
    }

    /**
     * After dropping to a tens digit of 0, the ones digit is raised to at least 8, so 15 becomes
     * 08 rather than 05.
     */
    private void decFirst(){
        if(firstDigit > 0){
            firstDigit--;
        }
        if(firstDigit == 0){
            if(secondDigit < 8){
                secondDigit = 8;
            }
        }
    }

    /**
     * A 9 carries into the tens digit, so 19 becomes 20, and 99 is the top, so it does not change.
     */
    private void incSecond(){
        if(firstDigit == 9 && secondDigit == 9){
            return;
        }
        if(secondDigit == 9){
            firstDigit++;
            secondDigit = 0;
        }else{
            secondDigit++;
        }
    }

    /**
     * A 0 borrows from the tens digit, so 20 becomes 19 and 09 becomes 08, but 08 and anything
     * below it stays put.
     */
    private void decSecond(){
        if(firstDigit == 0 && secondDigit <= 8){
            return;
        }
        if(secondDigit == 0){
            firstDigit--;
            secondDigit = 9;
        }else{
            secondDigit--;
        }
    }


    /**
     * Example: digits 1 and 8 give 18.
     */
    private int getVal(){
        return firstDigit*10 + secondDigit;
    }

    private boolean isMale(){
       return sexButton.isChecked();
    }

    private void prepareTable(){
        Table mainTable = getMainTable();

        Button firstUpButton = InterfaceManager.createButton("tab");
        // Scale is drawn only when transform is on, and flipping Y around origin 30 lets the same
        // "tab" drawable serve as the up arrow.
        firstUpButton.setTransform(true);
        firstUpButton.setScaleY(-1);
        firstUpButton.setOriginY(30);
        firstUpButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                incFirst();
                digitLabel.setText(getValText());
                SoundManager.playClickSound();
            }
        });

        Button secondUpButton = InterfaceManager.createButton("tab");
        secondUpButton.setTransform(true);
        secondUpButton.setScaleY(-1);
        secondUpButton.setOriginY(30);
        secondUpButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                incSecond();
                digitLabel.setText(getValText());
                SoundManager.playClickSound();
            }
        });

        Button firstDownButton = InterfaceManager.createButton("tab");
        firstDownButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                decFirst();
                digitLabel.setText(getValText());
                SoundManager.playClickSound();
            }
        });

        Button secondDownButton = InterfaceManager.createButton("tab");
        secondDownButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                decSecond();
                digitLabel.setText(getValText());
                SoundManager.playClickSound();
            }
        });

        // The listeners above use digitLabel, which is safe because clicks can only come after
        // prepareTable has assigned it.
        digitLabel = InterfaceManager.createLabel("clickLabel1");
        digitLabel.setText(getValText());
        digitLabel.setAlignment(Align.center);

        // A two-column grid with the up buttons above their digits, the label across both columns,
        // and the down buttons below.
        Table digitsTable = new Table();
        digitsTable.add(firstUpButton).width(100).height(50);
        digitsTable.add(secondUpButton).width(100).height(50).row();
        digitsTable.add(digitLabel).colspan(2).width(200).height(80).row();
        digitsTable.add(firstDownButton).width(100).height(50);
        digitsTable.add(secondDownButton).width(100).height(50).row();

        Label header = InterfaceManager.createLabel("simple");
        header.setAlignment(Align.center);
        header.setText("Сколько вам лет?");
        header.setWrap(true);

        sexButton = InterfaceManager.createButton("male");
        // The button starts checked, and isMale() returns exactly its checked state.
        sexButton.setChecked(true);
        // This listener only plays a sound, because the Button toggles its own checked state on
        // click.
        sexButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClickSound();
            }
        });

        TextButton continueButton = InterfaceManager.createTextButton("simple");
        continueButton.setText("Продолжить");
        continueButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Analytics are sent on every click, and the wrapped listener then gets the same
                // event and coordinates.
                AnalyticsManager.sendAccount(getVal(), isMale());
                if(continueClickListener != null) {
                    continueClickListener.clicked(event, x, y);
                }
            }
        });

        Label sexLabel = InterfaceManager.createLabel("simple");
        sexLabel.setAlignment(Align.center);
        sexLabel.setText("Пол");

        mainTable.add(header).width(500).height(80).row();
        mainTable.add(digitsTable).width(300).height(200).row();

        mainTable.add(sexLabel).width(400).height(90).padBottom(20).row();
        mainTable.add(sexButton).width(500).height(140).padBottom(30).row();
        mainTable.add(continueButton).width(500).height(140).row();

    }

    /**
     * This replaces any earlier listener, so only one is ever called.
     */
    public void setContinueClickListener(ClickListener clickListener){
        continueClickListener = clickListener;
    }
}
