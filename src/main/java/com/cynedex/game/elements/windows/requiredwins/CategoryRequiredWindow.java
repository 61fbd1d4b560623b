/*
 * A modal notice telling the player that another category must be finished first. It shows a fixed
 * intro line above a label whose text the caller fills in with setCategoryName before showing it.
 */
package com.cynedex.game.elements.windows.requiredwins;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.elements.MyWindow;

public class CategoryRequiredWindow extends MyWindow {
    /**
     * Created in prepareTable, which the constructor calls first, so setCategoryName is usable
     * right after construction.
     */
    private Label catLabel;

    public CategoryRequiredWindow() {
        super(LoadingManager.getMainSkin(), "shop");
        prepareTable();
        setX(140);
        setY(740);
        setWidth(800);
        setHeight(460);
        setTitle("ТРЕБОВАНИЕ");
        // Modal, so the rest of the stage gets no input until this notice is closed.
        setModal(true);
    }

    private void prepareTable() {
        Table mainTable = getMainTable();
        Label catLabelIntro = InterfaceManager.createLabel("description");
        catLabelIntro.setWrap(true);
        catLabelIntro.setAlignment(Align.center);
        catLabelIntro.setText("сначала пройди категорию");
        catLabel = InterfaceManager.createLabel("requiredCategoryName");
        catLabel.setWrap(true);
        catLabel.setAlignment(Align.center);
        // Both rows are 800 wide, the same as the window width set in the constructor.
        mainTable.add(catLabelIntro).height(100).width(800).padBottom(10).row();
        mainTable.add(catLabel).height(100).width(800).row();
    }

    public void setCategoryName(String categoryName) {
        catLabel.setText(categoryName);
    }

}
