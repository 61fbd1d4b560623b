/*
 * A modal notice telling the player to earn a given number of stars first. The caller sets the
 * star count with setRequiredStars, which shows it in a GeneralLabel under a fixed intro line.
 */
package com.cynedex.game.elements.windows.requiredwins;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.elements.MyWindow;
import com.cynedex.game.elements.labelactors.GeneralLabel;

public class StarRequiredWindow extends MyWindow {
    /**
     * Created in prepareTable during construction, so setRequiredStars can be called as soon as
     * the object exists.
     */
    private GeneralLabel starLabel;

    public StarRequiredWindow(){
        super(LoadingManager.getMainSkin(), "shop");
        prepareTable();
        setX(140);
        setY(650);
        setWidth(800);
        setHeight(530);
        setTitle("ТРЕБОВАНИЕ");
        setModal(true);
    }

    private void prepareTable() {
        Table mainTable = getMainTable();
        Label starLabelIntro = InterfaceManager.createLabel("description");
        starLabelIntro.setWrap(true);
        starLabelIntro.setAlignment(Align.center);
        starLabelIntro.setText("сначала заработай звезды");

        starLabel = new GeneralLabel("star_panel", 100, 0);

        // The intro row is 700 wide inside the 800-wide window, and the star panel below it is 300
        // wide.
        mainTable.add(starLabelIntro).height(140).width(700).padBottom(30).row();
        mainTable.add(starLabel).height(120).width(300).row();
    }

    public void setRequiredStars(int stars){
        starLabel.setValue(stars);
    }
}
