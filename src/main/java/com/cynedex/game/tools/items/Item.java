/*
 * Pairs an item's stored count with the action it triggers. use starts the action only when the
 * player owns one and the action is ready, and consumes one item only if the action reports
 * success. finished re-arms the action for the next use.
 */
package com.cynedex.game.tools.items;

import com.cynedex.game.tools.data.ItemInfo;
import com.cynedex.game.tools.itemactions.AbstractItemAction;

public class Item {

    private ItemInfo itemInfo;
    private AbstractItemAction itemAction;

    public ItemInfo getItemInfo() {
        return itemInfo;
    }

    public Item(ItemInfo itemInfo, AbstractItemAction itemAction){
        this.itemInfo = itemInfo;
        this.itemAction = itemAction;
    }

    public AbstractItemAction getItemAction(){
        return itemAction;
    }

    public int getCount(){
        return this.itemInfo.getCount();
    }

    public boolean use(){

        // A busy action or an empty stock returns false without touching the count or starting
        // anything.
        if(itemInfo.isHas() && itemAction.isReady()){
            boolean result = this.itemAction.start();

            if(result){
                // Removed only after success, so a wrong-answer use that finds nothing to hide
                // costs nothing.
                itemInfo.removeOne();
            }

            return result;
        }

        return false;
    }

    public boolean isReady(){
        return this.itemAction.isReady();
    }

    public void finished(){
        this.itemAction.noteAsFinished();
    }
}
