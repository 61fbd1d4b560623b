/*
 * Drives play inside one loaded category. It picks the next unguessed figure, builds six answer
 * buttons with the correct name in a random slot, and counts clicks against three per-stage limits
 * that lower the stars a figure can earn. Order matters: prepareGame once, then for each figure
 * requestNextFig, generateFigStep with its pixmap, and generateLoaded, because chooseUnswer acts
 * only in Guessing. Results go through DataManager in finishCategory, and items are built in
 * prepareItems.
 */
package com.cynedex.game.screens.controllers;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.fensatec.categoryloaderlib.CategoryLoadingManager;
import com.fensatec.categoryloaderlib.elements.PFCategory;
import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;
import com.cynedex.game.managers.AnalyticsManager;
import com.cynedex.game.managers.DataManager;
import com.cynedex.game.managers.ItemManager;
import com.cynedex.game.screens.ItemActionable;
import com.cynedex.game.tools.RandomGenerator;
import com.cynedex.game.tools.data.GameData;
import com.cynedex.game.tools.data.ItemInfo;
import com.cynedex.game.tools.items.Item;

// вспомогательный класс, чтобы получить и удобно использовать данные об игровой категории
public class CategoryController {

    public enum GameState{
        NotStarted,
        Guessing,
        CorrectTouch,
        IncorrectWindow,
        CategoryFinished,
        Waiting,
        Closed
    }
    public enum Status{
        NextOpened,
        Finished,
        Waiting
    }

    public class ResultInfo{
        private boolean isCorrect;

        public ResultInfo(boolean correct){
            isCorrect = correct;
        }

        public boolean isCorrect(){
            return isCorrect;
        }
    }

    private GameState state = GameState.NotStarted;
    /**
     * Sum of clickCount over correctly guessed figures, added in correctUnswer.
     */
    private int realizedClicks = 0;
    private int starCount = 0;
    private int clickCount = 0;
    private int stageIndex = 0;
    /**
     * Stage whose star was lost on the latest click, or -1; releaseClick clears it first, so it
     * marks only the click that crossed a threshold.
     */
    private int lostStar = -1;
    /**
     * Cumulative click thresholds per stage; the constructor replaces them with the category's own
     * values.
     */
    private int[] maxClicks = {35, 50, 70};
    private int guessedFigs = 0;
    private int nextFig = 0;

    private int currentIndex = -1;
    private Pixmap currentPixmap = null;
    /**
     * Name indexes shown on the six answer buttons; one of them is currentIndex.
     */
    private int []butIndexes = new int[6];
    private boolean []isHidedButtons = new boolean[6];
    private int lastHidedButton = -1;

    public int[] getButIndexes(){
        return butIndexes;
    }
    public boolean[] getIsHidedButtons(){
        return isHidedButtons;
    }
    public int getLastHidedButton(){return lastHidedButton;}
    public int getLostStar(){
        // Turns the stage into a star slot counted from the other end: losing stage 0 reports 2,
        // and losing stage 2 reports 0.
        return lostStar == -1 ? -1 : 2 - lostStar;
    }
    public Pixmap getCurrentPixmap(){return currentPixmap;}

    private CategoryLoadingManager categoryLoadingManager;
    private PFCategory category;
    private String cat_id;
    private boolean []isGuessed;

    public CategoryController(CategoryLoadingManager manager){
        categoryLoadingManager = manager;
        category = manager.getCategory();
        cat_id = manager.getRequestedInfo().getId();
        // One guessed flag per figure, indexed like the category's names.
        isGuessed = new boolean[category.getFigCount()];

        maxClicks[0] = category.getClicks(0);
        maxClicks[1] = category.getClicks(1);
        maxClicks[2] = category.getClicks(2);
    }

    public String getCat_id(){
        return cat_id;
    }

    public int getCurrentStars(){
        // Stars the current figure can still earn: 3 before the first threshold and 0 after the
        // third.
        return 3 - stageIndex;
    }
    public int getStars(){
        return starCount;
    }
    public int getGuessedFigs(){
        return guessedFigs;
    }
    public int getRestFigCount(){
        return category.getFigCount() - guessedFigs;
    }
    public int getFigCount(){return category.getFigCount();}

    public CategoryLoadingManager getCategoryLoadingManager(){
        return categoryLoadingManager;
    }

    public GameState getState(){
        return state;
    }

    private void resetHidedButtons(){
        lastHidedButton = -1;
        for(int i = 0; i < isHidedButtons.length; i++){
            isHidedButtons[i] = false;
        }
    }

    // вычисляет индекс следующей фигуры
    // если не у категории не осталось фигур, возвращает -1
    private int generateIndex(){
        // проверка, открыта ли первая фигура
        if(currentIndex == -1){
            return 0;
        }
        // поиск следующей фигуры
        for(int i = currentIndex + 1; i < isGuessed.length; i++){
            // Scans forward from the current figure first, so unguessed figures come in order.
            if(!isGuessed[i]){
                return i;
            }
        }

        // это на тот случай, если какая-то фигура была отгадана раньше,
        // а все остальные после этой еще не отгаданы
        for(int i = 0; i < currentIndex + 1; i++){
            // Example: with 4 figures, current index 2 and only figure 1 unguessed, the forward
            // scan finds nothing and this wrap-around returns 1.
            if(!isGuessed[i]){
                return i;
            }
        }

        // если все отгадано, вернуть -1
        return -1;
    }

    // генерирует следующую фигуру и варианты ответов
    public void generateFigStep(int index, Pixmap pxm){

        String []names = category.getNames();

        currentIndex = index;
        currentPixmap = pxm;

        final int N = butIndexes.length;

        butIndexes[0] = index;
        // Draws five distinct wrong names: the correct index, and each drawn value, is removed
        // from rg's sample before the next draw.
        RandomGenerator rg = new RandomGenerator(names.length);
        rg.removeValueFromSample(index);

        for(int i = 1; i < N; i++){
            int r = rg.rand();
            butIndexes[i] = r;
            rg.removeValueFromSample(r);
        }

        // MathUtils.random(N - 1) is inclusive, so pos is 0..5; swapping with slot 0 moves the
        // correct name to a uniformly chosen slot.
        int pos = MathUtils.random(N - 1);
        if(pos != 0){
            int temp = butIndexes[pos];
            butIndexes[pos] = butIndexes[0];
            butIndexes[0] = temp;
        }

        // Each new figure starts at full stars with zero clicks.
        resetClicks();
    }

    private void resetClicks(){
        clickCount = 0;
        stageIndex = 0;
        lostStar = -1;
    }

    public int getMaxClicks(){
        // After the third threshold there is no further limit.
        return stageIndex < 3 ? maxClicks[stageIndex] : Integer.MAX_VALUE;
    }

    public int getClickCount(){return clickCount;}

    public void releaseClick(){
        lostStar = -1;
        clickCount++;
        // clickCount is not reset between stages, so the thresholds are totals. With {35, 50, 70},
        // the 35th click drops to 2 stars, the 50th to 1 and the 70th to 0.
        if(stageIndex < 3 && clickCount >= maxClicks[stageIndex]){
            lostStar = stageIndex;
            stageIndex++;
        }
    }

    public void prepareGame(){
        // Valid only from NotStarted; a second call throws.
        if(state != GameState.NotStarted) throw new IllegalArgumentException();
        // открываем первую фигуру
        categoryLoadingManager.openPixmap(0);
        state = GameState.Guessing;
    }

    public void update(){
        categoryLoadingManager.update();
    }

    public void closeCategory(){
        categoryLoadingManager.closeCategory();
    }

    public Status requestNextFig(){
        // Answers are blocked until generateLoaded sets Guessing again.
        state = GameState.Waiting;
        nextFig = generateIndex();
        if(nextFig == -1){
            state = GameState.CategoryFinished;
            return Status.Finished;
        }else{
            // openPixmap's result decides between NextOpened and Waiting.
            if(categoryLoadingManager.openPixmap(nextFig)){
                return Status.NextOpened;
            }else{
                return Status.Waiting;
            }
        }
    }

    private void correctUnswer(){
        // Stars come from the stage at the moment of the correct pick.
        starCount += 3 - stageIndex;
        guessedFigs++;
        realizedClicks += clickCount;
    }

    public ResultInfo chooseUnswer(int index, boolean sendAnalytics){
        // A pick outside Guessing returns null, so callers must handle a null result.
        if(state == GameState.Guessing){
            if(currentIndex == index){
                correctUnswer();
                isGuessed[currentIndex] = true;
                state = GameState.CorrectTouch;

                if(sendAnalytics){
                    AnalyticsManager.sendCategoryRecord(
                            cat_id, category.getNames()[currentIndex], clickCount, true, guessedFigs);
                }

                return new ResultInfo(true);
            }else{
                state = GameState.IncorrectWindow;
                if(sendAnalytics){
                    // A wrong pick reports guessedFigs + 1, the ordinal of the figure being
                    // attempted.
                    AnalyticsManager.sendCategoryRecord(
                            cat_id, category.getNames()[currentIndex], clickCount, false, guessedFigs + 1);
                }
                return new ResultInfo(false);
            }
        }
        return null;
    }

    public void generateLoaded(){
        resetHidedButtons();
        state = GameState.Guessing;
    }

    public void actEasySecondChance(){
        if(state == GameState.IncorrectWindow){
            // Gives up the current figure, which stays unguessed, so generateIndex can offer it
            // again after the others.
            requestNextFig();
        }
    }
    public void actSecondChance(){
        if(state == GameState.IncorrectWindow){
            // Retries the same figure and keeps its click count and stage.
            state = GameState.Guessing;
        }
    }

    public void finishCategory(boolean giveStars){

        GameData data = DataManager.getData();

        if(giveStars){
            // The guessed count is always recorded; stars are recorded only when giveStars is set.
            data.fixCategory(cat_id, guessedFigs, starCount);
        }else{
            data.fixCategory(cat_id, guessedFigs, 0);
        }

        // Stars are added to the player's total only when every figure was guessed.
        if(state == GameState.CategoryFinished){
            data.addStars(starCount);
        }

        DataManager.saveData();
        state = GameState.Closed;
    }

    private Item wrongAnsItem;
    private Item secondChanceItem;
    private Item bombItem;

    public void prepareItems(ItemActionable actionable){

        GameData data = DataManager.getData();

        wrongAnsItem = ItemManager.createItem(data.getWrondAnsItem());
        secondChanceItem = ItemManager.createItem(data.getSecondChanceItem());
        bombItem = ItemManager.createItem(data.getBombItem());

        ItemManager.prepareWrongAns(wrongAnsItem, actionable);
        ItemManager.prepareSecondChance(secondChanceItem, actionable);
        ItemManager.prepareBomb(bombItem, actionable);
    }

    public void prepareItems(ItemActionable actionable, ItemInfo wrongAns, ItemInfo secondChance, ItemInfo bomb){
        DataManager.getData();

        wrongAnsItem = ItemManager.createItem(wrongAns);
        secondChanceItem = ItemManager.createItem(secondChance);
        bombItem = ItemManager.createItem(bomb);

        ItemManager.prepareWrongAns(wrongAnsItem, actionable);
        ItemManager.prepareSecondChance(secondChanceItem, actionable);
        ItemManager.prepareBomb(bombItem, actionable);
    }

    public Item getWrongAnsItem(){
        return wrongAnsItem;
    }
    public Item getBombItem(){
        return bombItem;
    }
    public Item getSecondChanceItem(){
        return secondChanceItem;
    }

    public boolean hideRandomButton(){
        Array<Integer> ar = new Array<Integer>();
        for(int i = 0; i < isHidedButtons.length; i++){
            // Only visible wrong buttons are candidates, so the correct button is never hidden and
            // at most five hides succeed.
            if(!isHidedButtons[i] && butIndexes[i] != currentIndex){
                ar.add(i);
            }
        }
        if(ar.size == 0){
            return false;
        }else{
            int ind = ar.get(MathUtils.random(ar.size - 1));
            isHidedButtons[ind] = true;
            lastHidedButton = ind;
            return true;
        }
    }

    public int calcMoneyForCategory(PFCategoryInfo info){
        GameData data = DataManager.getData();
        // Pays category money only when data does not already mark the category finished.
        if(!data.isCatFinished(info)){
            return info.getRewardMoney();
        }else{
            return 0;
        }
    }

    public int calcMoneyForStars(PFCategoryInfo info){
        GameData data = DataManager.getData();
        // Pays per star that getNovelStars counts for this category and the stars earned.
        int n = data.getNovelStars(cat_id, starCount);
        return info.getRewardForStar() * n;
    }

    public int calcAdditionMoney(PFCategoryInfo info){
        return info.getAdditionReward();
    }
}
