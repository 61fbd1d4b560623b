/*
 * Holds one category's three click thresholds, figure names, image URLs and the pixmaps loaded for
 * them, all indexed in parallel. prepare fills it once from the empty state. reorder may then
 * shuffle names and URLs using an order from createRandomOrder. Figures are then filled one slot
 * at a time with addFigure or skipFigure, while getCurrentURL names the image for the next slot.
 * dispose frees the pixmaps and returns it to empty, so prepare works again.
 */
package com.fensatec.categoryloaderlib.elements;

import com.badlogic.gdx.graphics.Pixmap;
import com.fensatec.categoryloaderlib.utils.RandomGenerator;

public class PFCategory {

    /**
     * Count of figure slots filled so far, which is also the index of the next slot and of its
     * URL.
     */
    private int loadedFigs;
    private int clicks[];
    private String urls[] = null;
    private String names[] = null;
    private Pixmap figures[] = null;
    private boolean isEmpty;

    {
        loadedFigs = 0;
        clicks = new int[3];
        isEmpty = true;
    }

    public String[] getNames() {
        return names;
    }

    public Pixmap[] getFigures() {
        return figures;
    }

    public String[] getUrls() {
        return urls;
    }

    public int getLoadedFigs() {
        return loadedFigs;
    }

    public int getClicks(int index){
        return clicks[index];
    }

    public float getCategoryPercent() {
        return (float)loadedFigs / (float)figures.length;
    }

    public int getFigCount() {
        return figures.length;
    }

    /**
     * Ignored unless empty, so a second call before dispose keeps the first data. The arrays are
     * stored by reference, and figures gets one null slot per URL.
     */
    public void prepare(int clicks1, int clicks2, int clicks3, String[] imgURL, String[] names) {

        if(isEmpty){
            this.clicks[0] = clicks1;
            this.clicks[1] = clicks2;
            this.clicks[2] = clicks3;
            loadedFigs = 0;
            this.figures = new Pixmap[imgURL.length];
            this.urls = imgURL;
            this.names = names;
            this.isEmpty = false;
        }
    }

    /**
     * Draws one value from rg per figure and passes each to removeValueFromSample before the next
     * draw; the length always equals getFigCount, as reorder requires.
     */
    public int[] createRandomOrder() {

        int[] result = new int[getFigCount()];

        RandomGenerator rg = new RandomGenerator(result.length);

        for (int i = 0; i < result.length; i++) {
            int rand = rg.rand();
            rg.removeValueFromSample(rand);
            result[i] = rand;
        }
        return result;
    }

    /**
     * Position i takes entry order[i], so order {2,0,1} turns names {a,b,c} into {c,a,b}. An order
     * of any other length is ignored, and figures is not moved, so this belongs before loading.
     */
    public void reorder(int[] order) {
        if (order.length == getFigCount()) {
            String[] names = new String[this.names.length];
            String[] urls = new String[this.urls.length];

            for (int i = 0; i < order.length; i++) {
                int index = order[i];
                names[i] = this.names[index];
                urls[i] = this.urls[index];
            }

            this.urls = urls;
            this.names = names;
        }
    }

    public boolean isFigLoaded(int index){
        if (figures == null){
            return false;
        }
        else{
            return figures[index] != null;
        }
    }

    /**
     * Leaves the slot null and moves getCurrentURL on to the next image; like addFigure, it needs
     * isAllFigsLoaded to be false.
     */
    public void skipFigure(){
        figures[loadedFigs] = null;
        loadedFigs++;
    }

    public void addFigure(Pixmap figure){
        figures[loadedFigs] = figure;
        loadedFigs++;
    }

    public String getCurrentURL(){
        return urls[loadedFigs];
    }

    public boolean isAllFigsLoaded() {
        return loadedFigs == figures.length;
    }

    /**
     * Only acts once prepared; click thresholds are kept, and everything else returns to the state
     * before prepare.
     */
    public void dispose() {

        if (!isEmpty){
            for (int i = 0; i < figures.length; i++) {
                Pixmap fig = figures[i];
                if (fig != null) {
                    if (!fig.isDisposed()) fig.dispose();
                }
            }
            figures = null;
            urls = null;
            names = null;
            loadedFigs = 0;
            isEmpty = true;
        }
    }
}
