/*
 * Holds a category's fixed data: its id, land name, the stars and category id it requires, its
 * figure count, its cost and three reward amounts, all set once in a constructor and read through
 * getters.
 */
package com.cynedex.game.elements;

public class PFCategoryInfo {
    private String id;
    private String land_name;
    private int requiredStars;
    private String requiredCatId;
    private int figCount;
    private int cost;
    /**
     * These initial values are overwritten by both constructors.
     */
    private int rewardMoney = 0;
    private int rewardForStar = 0;
    private int additionReward = 0;
    
    /**
     * Stores every value as given, with no checks.
     */
    public PFCategoryInfo(String id, String land_name, int requiredStars, String requiredCatId, int figCount, int cost, int rewardMoney, int rewardForStar, int additionReward) {
        this.id = id;
        this.land_name = land_name;
        this.requiredStars = requiredStars;
        this.requiredCatId = requiredCatId;
        this.figCount = figCount;
        this.cost = cost;
        this.rewardMoney = rewardMoney;
        this.rewardForStar = rewardForStar;
        this.additionReward = additionReward;
    }
    
    /**
     * Shorter form for a category with no cost and no rewards; the cost and all three rewards are
     * set to zero.
     */
    public PFCategoryInfo(String id, String land_name, int requiredStars, String requiredCatId, int figCount) {
        this.id = id;
        this.land_name = land_name;
        this.requiredStars = requiredStars;
        this.requiredCatId = requiredCatId;
        this.figCount = figCount;
        this.cost = 0;
        rewardMoney = 0;
        rewardForStar = 0;
        additionReward = 0;
    }
    
    public String getId() {
        return id;
    }
    
    public String getLand_name() {
        return land_name;
    }
    
    public int getRequiredStars() {
        return requiredStars;
    }
    
    public String getRequiredCatId() {
        return requiredCatId;
    }
    
    public int getFigCount() {
        return figCount;
    }
    
    public int getCost() {
        return cost;
    }
    
    public int getRewardMoney() {
        return rewardMoney;
    }
    
    public int getRewardForStar() {
        return rewardForStar;
    }
    
    public int getAdditionReward() {
        return additionReward;
    }
}
