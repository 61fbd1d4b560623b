/*
 * Builds a modal tutorial window on the "shop" style. It holds one wrapped, centered description
 * label in the main table and is placed at a fixed position and size.
 */
package com.cynedex.game.elements.windows.tutorials;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.elements.MyWindow;

public class RulesWindow extends MyWindow{

    public RulesWindow(){
        super(LoadingManager.getMainSkin(), "shop");
        setModal(true);
        Label description = InterfaceManager.createLabel("description");
        description.setWrap(true);
        description.setAlignment(Align.center);
        description.setText("угадай все картинки выбранной категории, чтобы её пройти");

        Table main = getMainTable();

        main.add(description).width(900);

        setX(50);
        setY(820);
        setWidth(980);
        setHeight(380);
        setTitle("ГЛАВНОЕ ПРАВИЛО");
        // Zeroing only the main table's alpha leaves the description invisible as constructed,
        // while the window's own color is unchanged.
        main.getColor().a = 0;

    }
}
