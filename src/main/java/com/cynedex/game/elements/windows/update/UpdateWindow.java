/*
 * Builds a "details"-styled window announcing an update, with a caption, a version label and a
 * button. The button opens a store page and then exits the application. The constructor builds the
 * table before anything else, so versionLabel exists by the time setVersion can be called.
 */
package com.cynedex.game.elements.windows.update;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.elements.MyWindow;

public class UpdateWindow extends MyWindow{

    /**
     * Assigned in prepareTable; setVersion replaces its placeholder text.
     */
    private Label versionLabel;

    public UpdateWindow(){
        super(LoadingManager.getMainSkin(), "details");

        prepareTable();

        setTitle("ОБНОВЛЕНИЕ");

        setWidth(580);
        setHeight(500);
        setX(250);
        setY(710);

    }

    /**
     * Works only on a constructed window, because versionLabel is created while the constructor
     * builds the table.
     */
    public void setVersion(String version){
        versionLabel.setText(version);
    }

    private void prepareTable(){
        Table main = getMainTable();

        Label whatLabel = InterfaceManager.createLabel("description");
        whatLabel.setAlignment(Align.center);
        whatLabel.setText("вышло обновление");

        versionLabel = InterfaceManager.createLabel("orangeLabel");
        versionLabel.setAlignment(Align.center);
        // Placeholder shown until setVersion is called.
        versionLabel.setText("1.0");

        TextButton updateButton = InterfaceManager.createTextButton("simple");
        updateButton.setText("обновить");
        updateButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.cynedex.game");
                // The application quits right after the URI is handed to the platform, so a click
                // never returns to this window.
                Gdx.app.exit();
            }
        });

        // Three stacked rows, each ended by row(). The button's 20 units of bottom padding keep it
        // off the window's lower edge.
        main.add(whatLabel).width(500).height(80).row();
        main.add(versionLabel).width(300).height(80).row();
        main.add(updateButton).width(400).height(90).padBottom(20).row();
    }
}
