/*
 * Shows a window titled with the item's name and holding one centered, wrapped description chosen
 * from the item's id.
 */
package com.cynedex.game.elements.windows;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.elements.MyWindow;
import com.cynedex.game.tools.data.ItemInfo;

public class InfoWindow extends MyWindow {
    public InfoWindow(ItemInfo itemInfo){
        super(LoadingManager.getMainSkin(), "shop");
        prepareTable(itemInfo);
        setTitle(itemInfo.getName());
    }

    /**
     * Ids are compared exactly: bomb and wrongans get their own text, and any other id falls
     * through to the last string. A null id throws on equals.
     */
    private String getDesc(ItemInfo itemInfo){
        String itemId=itemInfo.getId();
        if (itemId.equals("bomb")) return "взрывай полотно на кусочки, не тратя кликов";
        if (itemId.equals("wrongans")) return "хочешь меньше вариантов ответов? пользуйся молотком";
        return "провалена категория? пользуйся алмазом, чтобы продолжить";
    }

    private void prepareTable(ItemInfo itemInfo){
        Table mainTable=getMainTable();
        Label des = InterfaceManager.createLabel("description");
        des.setAlignment(Align.center);
        des.setWrap(true);
        des.setText(getDesc(itemInfo));
        mainTable.add(des).width(800).row();
    }
}
