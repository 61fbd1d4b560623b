/*
 * Runs a round of a black-and-white guessing mode: it builds six distinct random grids of 0/1
 * cells, turns each into a pixmap and a texture, and secretly picks one as the answer. prepareGame
 * must come first because it sets the grid size; refreshGame then regenerates rounds. chooseUnswer
 * scores a pick and updates a correct-in-a-row streak, and getCurrentReward reads that streak. The
 * pixmaps and textures live in this object and are freed by close or before each regeneration.
 */
package com.cynedex.game.screens.controllers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.nio.ByteBuffer;
import java.util.Random;

// класс-контроллер режима черной аллеи
public class BlackModeController {

    /**
     * Number of candidate patterns per round; it also sets the size of the pixmap and texture
     * arrays and the range of the answer index.
     */
    public static final int PXM_COUNT = 6;
    public static final int COLOR_COUNT = 2;
    public static final int MAX_CLICKS = 18;

    public enum GameState {
        Guessing,
        CorrectTouch,
        IncorrectTouch,
        Closed
    }
    /**
     * Result of one pick; chooseUnswer sets isCorrect directly.
     */
    public class ResultInfo{
        private boolean isCorrect;
        public boolean isCorrect(){
            return isCorrect;
        }
    }

    private int width,height;
    /**
     * Holds 0..PXM_COUNT-1 after preparePixmaps and -1 after dispose, so getCurrentPixmap and
     * getCurrentPixmapTexture need a prepared round.
     */
    private int correctUnswer = -1;
    private int clicks = 0;
    private int figureCount = 0;
    private int earnedCoins = 0;
    /**
     * Correct picks in a row; a wrong pick zeroes it, and getCurrentReward zeroes it once it
     * reaches 5.
     */
    private int sequenceCount = 0;

    private Pixmap[] pixmaps = new Pixmap[PXM_COUNT];
    private Texture[] pxmTextures = new Texture[PXM_COUNT];

    private Random random = new Random();
    /**
     * Cell source: 0 with probability 0.7 and 1 with probability 0.3, so grids are mostly 0, which
     * convertIntToColor paints black.
     */
    private DiscreteRandomValue blackOften = new DiscreteRandomValue(new int[]{0, 1}, new double[]{0.7, 0.3});
    /**
     * A derived grid copies the reference cell with probability 0.8 and otherwise redraws it from
     * blackOften. On a 10x10 grid about 20 cells are redrawn, and since a redraw differs from a
     * random reference cell with probability 0.42, about 8 cells change.
     */
    private DiscreteRandomValue equalsProbably = new DiscreteRandomValue(new int[]{0, 1}, new double[]{0.2, 0.8});

    private GameState gameState = GameState.Guessing;

    /**
     * Coins per step for getReward: step 1 gives 1, step 5 gives 3, and step 8 or more gives 10.
     */
    private final int []rewardTable = new int[]{1, 2, 2, 2, 3, 5, 5, 10};

    public int getEarnedCoins(){return earnedCoins;}
    public int getFigCount(){return figureCount;}

    public int getClickCount(){return clicks;}
    public Pixmap getCurrentPixmap(){return pixmaps[correctUnswer];}

    public Texture getPixmapTexture(int index){return pxmTextures[index];}
    public Texture getCurrentPixmapTexture(){return pxmTextures[correctUnswer];}

    public void releaseClick(){clicks++;}

    public void preparePixmaps(){

        // Frees the previous round's pixmaps and textures before the array slots are overwritten.
        dispose();
        int[][][] matrixes = new int[PXM_COUNT][height][width];
        matrixes[0] = generateMatrix(width, height);
        // каждая следующая матрица строится по первой и не должна совпадать ни с одной из предыдущих
        for(int i = 1; i < PXM_COUNT; i++){
            // Redraws until matrix i differs from every earlier one, so the loop only ends if the
            // grid size allows six distinct patterns; a 1x1 grid has only two.
            do{
                matrixes[i] = generateMatrixBy(width, height, matrixes[0]);
            }while(compareMatrixes(i, matrixes[i], matrixes));
        }

        for(int i = 0; i < PXM_COUNT; i++){
            pixmaps[i] = convertToPxm(matrixes[i]);
            pxmTextures[i] = new Texture(pixmaps[i]);
        }

        // The answer is chosen uniformly only after all six candidates exist.
        correctUnswer = random.nextInt(PXM_COUNT);

    }

    public ResultInfo chooseUnswer(int index){

        ResultInfo rs = new ResultInfo();
        rs.isCorrect = index == correctUnswer;

        if(rs.isCorrect) {
            gameState = GameState.CorrectTouch;
            figureCount++;
            sequenceCount++;
        }else{
            gameState = GameState.IncorrectTouch;
            sequenceCount = 0;
        }

        return rs;
    }

    /**
     * Keeps the size set by prepareGame and starts a fresh round with zero clicks.
     */
    public void refreshGame(){
        preparePixmaps();
        gameState = GameState.Guessing;
        clicks = 0;
    }

    public void close(){
        dispose();
        gameState = GameState.Closed;
    }

    public void prepareGame(int width, int height){
        this.width = width;
        this.height = height;
        preparePixmaps();
        clicks = 0;
    }

    private void convertIntToColor(int x, Color color){
        // Cell 0 gives 0.0 (black) and cell 1 gives 1.0 (white) on every channel.
        color.r = x / 1f;
        color.g = x / 1f;
        color.b = x / 1f;
    }

    private int rndVal(){
        return blackOften.getNext();
    }
    private int rndValByReference(int x, int y, int [][]ref){
        if(equalsProbably.getNext() == 1){
            return ref[x][y];
        }else{
            return blackOften.getNext();
        }
    }

    /**
     * True if matrix equals any of the first N entries, which are the ones built before it.
     */
    private static boolean compareMatrixes(int N, int [][]matrix, int [][][]matrixes){
        for(int k = 0; k < N; k++){
            if(compareMatrixes(matrix, matrixes[k])){
                return true;
            }
        }
        return false;
    }

    private static boolean compareMatrixes(int [][]m1, int [][]m2){
        // Assumes both matrices have the same shape and at least one row; stops at the first
        // differing cell.
        int m = m1.length, n = m1[0].length;
        for(int i = 0; i < m; i++){
            for(int j = 0; j < n; j++){
                if(m1[i][j] != m2[i][j]){
                    return false;
                }
            }
        }
        return true;
    }

    private Pixmap convertToPxm(int [][]matrix){
        int m = matrix.length, n = matrix[0].length;

        // The pixmap width is the column count n, and its height is the row count m.
        Pixmap pxm =  new Pixmap(n, m, Pixmap.Format.RGB888);
        ByteBuffer px = pxm.getPixels();
        Color color = new Color(0, 0, 0, 1);

        for(int i = 0; i < n; i++){
            for(int j = 0; j < m; j++){
                convertIntToColor(matrix[j][i], color);

                // RGB888 packs three bytes per pixel row by row, so row j, column i starts at (j*n
                // + i)*3. For example, with n=4, row 1, column 2 starts at byte 18, and its green
                // byte is 19.
                int green_index = j * n * 3 + i * 3 + 1;
                int blue_index = j * n * 3 + i * 3 + 2;

                // green_index - 1 is the red byte; 255 * 1.0 becomes byte 0xFF for white, and 0
                // stays black.
                px.put(green_index - 1, (byte)(255 * color.r));
                px.put(green_index, (byte)(255 * color.g));
                px.put(blue_index, (byte)(255 * color.b));
            }
        }

        return pxm;
    }

    private int [][]generateMatrix(int m, int n){
        // m is the width and n is the height, so res is indexed [row][column] like the other
        // matrices.
        int[][] res = new int[n][m];
        for(int i = 0; i < n; i++){
            for(int j = 0; j < m; j++){
                res[i][j] = rndVal();
            }
        }
        return res;
    }

    private int [][]generateMatrixBy(int m, int n, int[][] ref){
        int[][] res = new int[n][m];
        for(int i = 0; i < n; i++){
            for(int j = 0; j < m; j++){
                // Passes row then column, matching how rndValByReference reads ref[x][y].
                res[i][j] = rndValByReference(i, j, ref);
            }
        }
        return res;
    }

    public boolean isWaitForNewFigure(){
        // True from any pick until refreshGame sets Guessing again.
        return gameState == GameState.CorrectTouch || gameState == GameState.IncorrectTouch;
    }

    public void resetSequence(){
        sequenceCount = 0;
    }

    /**
     * Reading the reward changes state: at a streak of 5 or more it returns 20 and resets the
     * streak, otherwise 10. For example, the fifth straight correct pick pays 20 and the sixth
     * pays 10.
     */
    public int getCurrentReward(){
        if(sequenceCount >= 5){
            resetSequence();
            return 20;
        }else{
            return 10;
        }
    }

    public void earnCoin(){
        earnedCoins++;
    }

    private void earnReward(int step){
        earnedCoins += getReward(step);
    }

    private int getReward(int step){
        // step is 1-based, so step 0 or less gives 0, and steps past the table reuse its last
        // entry.
        int index = step - 1;
        if(index < 0){
            return 0;
        }else if(index >= rewardTable.length){
            return rewardTable[rewardTable.length - 1];
        }else{
            return rewardTable[index];
        }
    }

    private void dispose(){

        for(int i = 0; i < PXM_COUNT;i++){
            if(pixmaps[i] != null){
                // isDisposed keeps a pixmap from being disposed twice; textures are disposed
                // without such a check.
                if(!pixmaps[i].isDisposed())
                    pixmaps[i].dispose();
                pixmaps[i] = null;
            }
            if(pxmTextures[i] != null){
                pxmTextures[i].dispose();
                pxmTextures[i] = null;
            }
        }

        correctUnswer = -1;
    }
}
