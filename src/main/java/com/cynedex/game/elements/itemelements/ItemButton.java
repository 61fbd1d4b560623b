/*
 * Builds a 210x310 cell with an item's icon button above its count label, and spends one unit of
 * the item on each click. A click with a positive count calls item.use(), and only when that
 * returns true does it refresh the label, persist through DataManager.saveData() and report the
 * new count to the optional ItemUsedListener. With a count of zero or less it calls the optional
 * CannotBuyListener and plays the error sound. setCount lets outside code overwrite the shown
 * number.
 */
package com.cynedex.game.elements.itemelements;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.SoundManager;
import com.cynedex.game.managers.DataManager;
import com.cynedex.game.tools.items.Item;

public class ItemButton extends Table{

    public ItemUsedListener getItemUsedListener() {
        return itemUsedListener;
    }

    public void setItemUsedListener(ItemUsedListener itemUsedListener) {
        this.itemUsedListener = itemUsedListener;
    }

    private ItemUsedListener itemUsedListener;

    public interface ItemUsedListener{
        public void used(int count);
    }

    public void setCannotBuyListener(CannotBuyListener cannotBuyListener) {
        this.cannotBuyListener = cannotBuyListener;
    }

    public interface CannotBuyListener{
        public void notBought();
    }

    private CannotBuyListener cannotBuyListener;

    private Item item;
    private Button button;

    /**
     * Changes only the label text, not the item's count, so the next successful click resets the
     * label from the item.
     */
    public void setCount( int count){
        digitLabel.setText( count);
    }

    private Label digitLabel;

    public ItemButton(Item item){
        super();
        this.item = item;
        button = InterfaceManager.createButton(this.item.getItemInfo().getId());

        button.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // When use() returns false nothing happens at all: no label change, no save, no
                // listener call and no error sound.
                if( ItemButton.this.item.getCount()>0){
                    if( ItemButton.this.item.use()){
                        digitLabel.setText(ItemButton.this.item.getCount());
                        DataManager.saveData();
                        if( itemUsedListener!=null){
                            itemUsedListener.used( ItemButton.this.item.getCount());
                        }
                    }
                }else{
                    if( cannotBuyListener!=null){
                        cannotBuyListener.notBought();
                    }
                    SoundManager.playErrorPaySound();
                }
            }
        });

        // The click listener reads digitLabel only when a click arrives, so creating the label
        // after the listener is registered is fine.
        digitLabel = InterfaceManager.createLabel("item");
        digitLabel.setAlignment( Align.center);
        digitLabel.setText(this.item.getCount());
        // Cell heights 220 + 90 add up to the 310 set as this table's height.
        add( button).width(210).height(220).row();
        add( digitLabel).width( 210).height( 90).row();
        setWidth(210);
        setHeight(310);
    }
}
