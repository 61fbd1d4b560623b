/*
 * Builds a shop row for one ItemInfo, with the item's image framed in a 230x230 panel above its
 * owned count on the left, and a buy button and cost display above a full-width info button on the
 * right. A purchase goes through the shared GameData from DataManager, which is passed the item's
 * index. On success the data is saved, the count label is reread from itemInfo, and the optional
 * buy ClickListener receives the same click event. A failed purchase only plays the error sound.
 * updateCount lets owners resync the label after the count changes elsewhere.
 */
package com.cynedex.game.elements.itemelements;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.SoundManager;
import com.cynedex.game.elements.labelactors.GeneralLabel;
import com.cynedex.game.managers.DataManager;
import com.cynedex.game.tools.data.GameData;
import com.cynedex.game.tools.data.ItemInfo;

public class ItemSubpanel extends Table{

    private ItemInfo itemInfo;

    private Image itemImage;

    private Button buyButton;

    private TextButton infoButton;

    /**
     * This listener is kept in a field rather than attached to the button, so it fires only after
     * a successful purchase. Setting it replaces any earlier one.
     */
    private ClickListener buyClickListener = null;

    /**
     * Info listeners are attached to the button directly, so repeated calls add more, and all of
     * them fire on each click.
     */
    public void addInfoClickListener( ClickListener clickListener){
        infoButton.addListener( clickListener);
    }

    public void setBuyClickListener( ClickListener clickListener){
        this.buyClickListener = clickListener;
    }

    private Label countLabel;

    public ItemSubpanel(final ItemInfo itemInfo, final float recessionX, final float recessionY){
        super();
        this.itemInfo = itemInfo;

        Table leftTable = new Table();

        Group group = new Group();

        Image itemPanel = InterfaceManager.createImage("item_panel");
        itemPanel.setWidth(230);
        itemPanel.setHeight(230);



        itemImage = InterfaceManager.createImage(itemInfo.getId());
        // The recession is an inset on each side. For example, recessionX 15 gives an image 200
        // wide placed at x 15, centred in the 230-wide frame.
        itemImage.setWidth(230-2*recessionX);
        itemImage.setHeight(230-2*recessionY);
        itemImage.setPosition(recessionX, recessionY);


        // The panel is added first so the item image draws on top of it.
        group.addActor( itemPanel);
        group.addActor( itemImage);

        countLabel = InterfaceManager.createItemLabel();
        countLabel.setText( this.itemInfo.getCount());
        countLabel.setAlignment( Align.center);

        // 230 plus 10 padding on each side gives 250, which fits the 260 cell. The heights 230+10
        // and 90+10 add up to the 340 of the left cell.
        leftTable.add( group).width( 230).height(230).padTop(10).padLeft(10).padRight(10).row();
        leftTable.add( countLabel).width( 230).height( 90).padBottom(10).padLeft(10).padRight(10).row();


        buyButton = InterfaceManager.createTextButton("Купить", "buyButton");
        buyButton.addListener( new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameData gameData = DataManager.getData();
                if( gameData.buyItem( gameData.getItemIndex( ItemSubpanel.this.itemInfo))){
                    DataManager.saveData();
                    // The count is read from the same itemInfo object the panel was built with.
                    countLabel.setText( ItemSubpanel.this.itemInfo.getCount());
                    if ( ItemSubpanel.this.buyClickListener!=null){
                        ItemSubpanel.this.buyClickListener.clicked( event, x, y);
                    }
                }else{
                    SoundManager.playErrorPaySound();
                }
            }
        });

        infoButton = InterfaceManager.createTextButton("Информация", "infoButton");

        // A leftSpace of 0 adds no left spacer, and a rightSpace of 100 adds an empty 100x100 cell
        // after the value.
        GeneralLabel costLabel = new GeneralLabel("shop_cost_panel", 0, 100, "cost");
        costLabel.setValue( itemInfo.getCost());

        Table rightTable = new Table();
        // Row widths 350+20 and 250+20 make 640. The info button spans both columns at 620+20, so
        // both rows match the 640 right cell. The two rows at 150+20 make the 340 height.
        rightTable.add( buyButton).width(350).height(150).pad(10);
        rightTable.add( costLabel).width(250).height(150).pad(10).row();
        rightTable.add( infoButton).colspan( 2).width(620).height(150).pad(10);

        add( leftTable).width(260).height(340);
        add( rightTable).width(640).height(340);

    }


    public void updateCount(){
        countLabel.setText( itemInfo.getCount());
    }


}
