/*
 * Builds the modal stars tutorial window: a wrapped, centered description on the "shop" style. It
 * is laid out like the rules tutorial but placed 80 units higher (y 900 instead of 820).
 */
package com.cynedex.game.elements.windows.tutorials;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.elements.MyWindow;

public class StarsWindow extends MyWindow{

    public StarsWindow(){
        super(LoadingManager.getMainSkin(), "shop");
        setModal(true);
        Label description = InterfaceManager.createLabel("description");
        description.setWrap(true);
        description.setAlignment(Align.center);
        description.setText("зарабатывай звезды, чтобы открывать новые категории");

        Table main = getMainTable();

        // A fixed cell width is what lets the wrapped label break lines, and 900 fits inside the
        // 980-wide window.
        main.add(description).width(900);

        setX(50);
        setY(900);
        setWidth(980);
        setHeight(380);
        setTitle("ЗВЕЗДЫ");
        // The main table starts fully transparent, so the text is invisible as constructed.
        main.getColor().a = 0;

    }
}
