/*
 * Holds the player's saved progress: star and money totals, per-category records keyed by category
 * id, and counts of three consumable items. The item counts are stored in plain int fields for
 * serialization. The transient items array is rebuilt from those fields by prepareItems and
 * written back by updateCounts, so prepareItems must run before any item method, and updateCounts
 * must run before the object is serialized. Category methods compare saved records against the
 * PFCategoryInfo cost, figure count, required stars and required category to decide access,
 * purchase and completion. Money is spent only by buyItem and by buyCategory taking a
 * PFCategoryInfo.
 */
package com.cynedex.game.tools.data;

import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;
import com.cynedex.game.managers.CategoryManager;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Класс для загрузки/сохранения игровых данных
 */
public class GameData implements Serializable{

    /**
     * Transient, so it is null after deserialization until prepareItems runs; indexes 0, 1 and 2
     * hold the wrong-answer, second-chance and bomb items.
     */
    private transient ItemInfo[] items;

    private int starCount = 0;
    private int money = 0;

    /**
     * An entry exists once a category has been played through fixCategory or bought through either
     * buyCategory.
     */
    private HashMap<String, CategorySavedData> savedCategories = new HashMap<String, CategorySavedData>();

    /**
     * These serialized item counts start at one wrong-answer item, no second chances and one bomb.
     */
    private int wrongAnsCount = 1;
    private int secondChanseCount = 0;
    private int bombCount = 1;


    /**
     * Получим сумму усех открытых (даже если не пройденых) категорий
     */
    public int getFixedCategoryCount(){
        return savedCategories.size();
    }

    /**
     * Get money count
     */
    public int getMoney() {
        return money;
    }

    public void openAllCategories(){
        CategoryManager.getCategoryInfos();
    }

    public void prepareItems(){

        // The order of this array fixes the indexes used by hasItem, canBuy, buyItem, the three
        // item getters and getItemIndex.
        this.items = new ItemInfo[]{
                new ItemInfo("wrongans", 45),
                new ItemInfo("secondchance", 200),
                new ItemInfo("bomb", 120)
        };

        // Copies the saved counts into new objects, so changes made on a previous array are lost
        // unless updateCounts ran first.
        items[0].setCount(wrongAnsCount);
        items[1].setCount(secondChanseCount);
        items[2].setCount(bombCount);
    }

    public void updateCounts(){
        // Inverse of prepareItems: copies the live item counts back into the fields that get
        // serialized.
        wrongAnsCount = items[0].getCount();
        secondChanseCount = items[1].getCount();
        bombCount = items[2].getCount();
    }

    /**
     * Marks the category bought without charging money, creating an otherwise empty record if none
     * exists.
     */
    public void buyCategory(String catId){
        if(savedCategories.containsKey(catId)){
            savedCategories.get(catId).setBought(true);
        }
        else{
            CategorySavedData data = new CategorySavedData();
            data.setBought(true);

            savedCategories.put(catId, data);
        }
    }

    public boolean hasCategory(String catId){
        return savedCategories.containsKey(catId);
    }
    
    public boolean hasItem(int index){
        // Throws if index is outside 0 to 2, or if prepareItems has not run.
        return items[index].isHas();
    }

    public void addMoney(int count){
        money += count;
    }

    public ItemInfo getWrondAnsItem(){
        return items[0];
    }

    public ItemInfo getSecondChanceItem(){
        return items[1];
    }

    public ItemInfo getBombItem(){
        return items[2];
    }
    
    public boolean canBuy(int index){
        return items[index].canBuy(money);
    }
    
    /**
     * Deducts the cost and adds one item only when canBuy allows it; otherwise returns false and
     * changes nothing.
     */
    public boolean buyItem(int index){
        if(canBuy(index)){
            money -= items[index].getCost();
            items[index].addOne();
            
            return true;
        }
        
        return false;
    }

    /**
     * Maps an item id back to its array index, or returns -1 for an unknown id.
     */
    public int getItemIndex(ItemInfo item){
        String itemId = item.getId();

        if(itemId.equals("wrongans")){
            return 0;
        }

        if(itemId.equals("secondchance")){
            return 1;
        }

        if(itemId.equals("bomb")){
            return 2;
        }

        return -1;
    }

    public int getCategoryGuessedFigs(String catId){
        if(savedCategories.containsKey(catId)){
            return savedCategories.get(catId).getGuessedImages();
        }

        return 0;
    }

    /**
     * A null category counts as zero guessed figures.
     */
    public int getCategoryGuessedFigs(PFCategoryInfo categoryInfo){
        if(categoryInfo == null){
            return 0;
        }

        String catId = categoryInfo.getId();

        if(savedCategories.containsKey(catId)){
            return savedCategories.get(catId).getGuessedImages();
        }

        return 0;
    }

    public boolean isCatFinished(PFCategoryInfo categoryInfo){
        if(categoryInfo == null){
            return false;
        }

        // A category is finished only when its guessed figures exactly equal its figure count.
        int guessedFigs = getCategoryGuessedFigs(categoryInfo);

        return guessedFigs == categoryInfo.getFigCount();
    }

    /**
     * A paid category (cost above zero) is accessible only if a record exists and is marked
     * bought; any other category is always accessible.
     */
    public boolean isCategoryAccessByCost(PFCategoryInfo categoryInfo){
        int costToOpen = categoryInfo.getCost();

        if(costToOpen > 0){
            String catId = categoryInfo.getId();

            if(this.savedCategories.containsKey(catId)){
                return this.savedCategories.get(catId).isBought();
            }
            else{
                return false;
            }
        }

        return true;
    }

    /**
     * Opposite of isCategoryAccessByCost: true only for a paid category that has not been bought
     * yet.
     */
    public boolean isNeedToBuy(PFCategoryInfo categoryInfo){
        if(categoryInfo.getCost() > 0){
            String id = categoryInfo.getId();

            if(savedCategories.containsKey(id)){
                return !savedCategories.get(id).isBought();
            }
            else{
                return true;
            }
        }

        return false;
    }

    /**
     * Returns only the stars above the best already recorded, never a negative number. For
     * example, with 5 recorded, a new 7 gives 2 and a new 4 gives 0. An unplayed category returns
     * the full starCount.
     */
    public int getNovelStars(String categoryId, int starCount) {

        if(savedCategories.containsKey(categoryId)){
            return Math.max(0, starCount - this.savedCategories.get(categoryId).getObtainedStars());
        }

        return starCount;
    }

    /**
     * Keeps the best result: guessed figures and stars each only rise, so replaying with a lower
     * score changes nothing; a new record stores the given values as they are.
     */
    public void fixCategory(String categoryId, int guessedFigs, int obtainedStars){
        if(savedCategories.containsKey(categoryId)){
            CategorySavedData data = this.savedCategories.get(categoryId);

            // update data
            if(data.getGuessedImages() < guessedFigs){
                data.setGuessedImages(guessedFigs);
            }

            if(data.getObtainedStars() < obtainedStars){
                data.setObtainedStars(obtainedStars);
            }
        }
        else{
            CategorySavedData data = new CategorySavedData();
            data.setGuessedImages(guessedFigs);
            data.setObtainedStars(obtainedStars);

            savedCategories.put(categoryId, data);
        }
    }

    /**
     * Charges the cost and marks the category bought only when it is paid, not yet bought and
     * affordable. A free, already bought or unaffordable category returns false and leaves money
     * untouched.
     */
    public boolean buyCategory(PFCategoryInfo categoryInfo){
        String catId = categoryInfo.getId();
        int catCost = categoryInfo.getCost();

        // категория бесплатная, не нужно покупать
        if(catCost == 0){
            return false;
        }

        boolean isNeedToBuy = true;

        if(savedCategories.containsKey(catId)){
            isNeedToBuy = !savedCategories.get(catId).isBought();
        }

        if(isNeedToBuy){
            if(money >= catCost){
                if(savedCategories.containsKey(catId)){
                    savedCategories.get(catId).setBought(true);
                }
                else{
                    CategorySavedData data = new CategorySavedData();
                    data.setBought(true);

                    savedCategories.put(catId, data);
                }

                money -= catCost;
                return true;
            }
        }

        return false;
    }

    /**
     * Only compares money with the cost; it does not check whether the category is free or already
     * bought.
     */
    public boolean isCanBuyCategory(PFCategoryInfo categoryInfo){
        int catCost = categoryInfo.getCost();

        return money >= catCost;
    }

    public boolean isCategoryFree(PFCategoryInfo categoryInfo){
        return categoryInfo.getCost() == 0;
    }

    public boolean isCategoryUnlocked(PFCategoryInfo categoryInfo){
        // в игре всё сложнее, дальше идёт проверка не только на звёзды, но и на открытые категории

        // get required category for this category
        boolean catFinished = true;

        // An empty required id means there is no prerequisite. Otherwise the required category
        // must be finished, and a lookup that returns null counts as not finished.
        String requiredCatId = categoryInfo.getRequiredCatId();

        if(!requiredCatId.equals("")){
            PFCategoryInfo requiredCat = CategoryManager.findCategoryInfo(requiredCatId);

            catFinished = this.isCatFinished(requiredCat);
        }

        boolean isStarsEnough = this.starCount >= categoryInfo.getRequiredStars();
        boolean categoryIsFree = this.isCategoryFree(categoryInfo);
        boolean categoryIsOpenedByCost = this.isCategoryAccessByCost(categoryInfo);

        // All three conditions must hold: enough total stars, free or bought, and the prerequisite
        // finished.
        return isStarsEnough && (categoryIsFree || categoryIsOpenedByCost) && catFinished;
    }

    /**
     * An unplayed category averages zero; otherwise the stored stars are integer-divided by the
     * figure count.
     */
    public int getCategoryAverStarCount(PFCategoryInfo categoryInfo){
        String catId = categoryInfo.getId();

        if(savedCategories.containsKey(catId)){
            return savedCategories.get(catId).getAverStars(categoryInfo);
        }
        else{
            return 0;
        }
    }

    public int getStarCount() {
        return starCount;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    public void addStars(int stars){
        this.starCount += stars;
    }
}
