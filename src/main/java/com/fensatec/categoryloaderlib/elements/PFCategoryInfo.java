/*
 * Describes a category: its id, a name, an unlock rule based on another category and the stars
 * earned there, the figure count, and price and reward amounts. Values are set only by the
 * constructors and read through getters.
 */
package com.fensatec.categoryloaderlib.elements;

public class PFCategoryInfo {

    private String id;
    private String land_name;
    private int requiredStars; // звезды на предыдущей категории
    private String requiredCatId; // предыдущая категория
    /**
     * Stored as given; nothing here checks it against the number of URLs a PFCategory later
     * receives.
     */
    private int figCount; // количество картинок в категории
    private int cost; // цена категории
    private int rewardMoney; // деньги
    private int rewardForStar;
    private int additionReward;

    /**
     * Short form for categories with no cost or rewards: all four money fields become 0.
     */
    public PFCategoryInfo(String id, String land_name, int requiredStars, String requiredCatId, int figCount) {
        this.id = id;
        this.land_name = land_name;
        this.requiredStars = requiredStars;
        this.requiredCatId = requiredCatId;
        this.figCount = figCount;
        this.cost = 0;
        this.rewardMoney = 0;
        this.rewardForStar =0;
        this.additionReward =0;
    }

    /**
     * Full form; every value is stored as given, with no range checks.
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
