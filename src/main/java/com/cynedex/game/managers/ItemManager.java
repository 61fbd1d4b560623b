/*
 * Builds shop items from their ids, pairing each known id with its action class. The prepare
 * methods then give an item's action the ItemActionable screen it will act on, each one acting
 * only when the action is of its own type. An item therefore needs both createItem and the
 * matching prepare call before its action has a target.
 */
package com.cynedex.game.managers;

import com.cynedex.game.screens.ItemActionable;
import com.cynedex.game.tools.data.ItemInfo;
import com.cynedex.game.tools.itemactions.AbstractItemAction;
import com.cynedex.game.tools.itemactions.BombItemAction;
import com.cynedex.game.tools.itemactions.SecondChanceItemAction;
import com.cynedex.game.tools.itemactions.WrongAnswerItemAction;
import com.cynedex.game.tools.items.Item;

public class ItemManager {

    public static final String WRONG_ANS = "wrongans";
    public static final String SECOND_CHANCE = "secondchance";
    public static final String BOMB = "bomb";

    public static ItemInfo createItemInfo(String _id, int _cost) {
        return new ItemInfo(_id, _cost);
    }

    /**
     * Exact, case-sensitive id match; any id other than the three constants gives null, so callers
     * must handle a null item.
     */
    public static Item createItem(ItemInfo _info) {
        String id = _info.getId();
        if (id.equals(WRONG_ANS)) {
            return new Item(_info, new WrongAnswerItemAction());
        } else if (id.equals(SECOND_CHANCE)) {
            return new Item(_info, new SecondChanceItemAction());
        } else if (id.equals(BOMB)) {
            return new Item(_info, new BombItemAction());
        }

        return null;
    }

    /**
     * Does nothing unless the item's action is a WrongAnswerItemAction, so passing another item is
     * harmless.
     */
    public static void prepareWrongAns(Item _item, ItemActionable _act) {
        AbstractItemAction itemAction = _item.getItemAction();
        if (itemAction instanceof WrongAnswerItemAction) {
            WrongAnswerItemAction wrongAnsAction = (WrongAnswerItemAction) itemAction;
            wrongAnsAction.setParam(_act);
        }
    }

    public static void prepareSecondChance(Item _item, ItemActionable _act) {
        AbstractItemAction itemAction = _item.getItemAction();
        if (itemAction instanceof SecondChanceItemAction) {
            SecondChanceItemAction secondChanceAction = (SecondChanceItemAction) itemAction;
            secondChanceAction.setParam(_act);
        }
    }

    public static void prepareBomb(Item _item, ItemActionable _act) {
        AbstractItemAction itemAction = _item.getItemAction();
        if (itemAction instanceof BombItemAction) {
            BombItemAction bombAction = (BombItemAction) itemAction;
            bombAction.setParam(_act);
        }
    }

}
