package com.cynedex.game.tools.data;

import com.cynedex.game.LanguageManager;

/**
 * An item that the player can buy and use: its id (also its skin name), its price and how many
 * the player has.
 */
public class ItemInfo {

    private String id;
    private int cost;
    private int count = 0;

    public ItemInfo(String id, int cost) {
        this.id = id;
        this.cost = cost;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return LanguageManager.getSen(id);
    }

    public int getCost() {
        return cost;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isHas() {
        return count > 0;
    }

    public boolean canBuy(int money) {
        return money >= cost;
    }

    public void addOne() {
        count++;
    }

    public void removeOne() {
        count--;
    }
}
