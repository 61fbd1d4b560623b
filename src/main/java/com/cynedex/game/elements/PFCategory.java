/*
 * Holds one category's names, image URLs and loaded pixmaps, filled one slot at a time. prepare()
 * fills it only while it is empty; addFigure() and skipFigure() move a cursor that getCurrentURL()
 * follows. dispose() frees the pixmaps and empties it again.
 */
package com.cynedex.game.elements;

import com.badlogic.gdx.graphics.Pixmap;
import com.cynedex.game.tools.RandomGenerator;

public class PFCategory {
    private String[] names = null;
    private String[] urls = null;
    private Pixmap[] figures = null;
    private int loadedFigs = 0;
    /**
     * Three counts set by prepare and read through getClicks with an index from 0 to 2.
     */
    private int[] clicks = new int[3];
    private boolean isEmpty = true;
    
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
    
    public int getClicks(int n) {
        return clicks[n];
    }
    
    /**
     * Fraction of slots handled so far, e.g. 3 of 12 gives 0.25; prepare must come first, because
     * figures is null before it.
     */
    public float getCategoryPercent(){
        return (float)loadedFigs / (float)figures.length;
    }
    
    public int getFigCount(){
        return figures.length;
    }
    
    /**
     * Does nothing once prepared; the given arrays are stored as references, and names is expected
     * to be as long as urls.
     */
    public void prepare(int click1, int click2, int click3, String[] curUrls, String[] curNames){
        if (isEmpty) {
            clicks[0] = click1;
            clicks[1] = click2;
            clicks[2] = click3;
            loadedFigs = 0;
            figures = new Pixmap[curUrls.length];
            urls = curUrls;
            names = curNames;
            isEmpty = false;
        }
    }
    
    /**
     * Draws each entry from a RandomGenerator sized to the figure count, removing the drawn value
     * from its sample before the next draw.
     */
    public int[] createRandomOrder(){
        int[] result = new int[getFigCount()];
        RandomGenerator generator = new RandomGenerator(result.length);
        for (int i = 0; i < result.length; i++) {
            result[i] = generator.rand();
            generator.removeValueFromSample(result[i]);
        }
        return result;
    }
    
    /**
     * order[i] is the old index that moves to position i, so names a, b, c with order 2, 0, 1
     * become c, a, b; figures are left in place.
     */
    public void reorder(int[] order){
        if (order.length != getFigCount()) return;
        String[] newNames = new String[names.length];
        String[] newUrls = new String[urls.length];
        for (int i = 0; i < order.length; i++) {
            newNames[i] = names[order[i]];
            newUrls[i] = urls[order[i]];
        }
        urls = newUrls;
        names = newNames;
    }
    
    public boolean isFigLoaded(int index){
        if (figures == null) return false;
        return figures[index] != null;
    }
    
    /**
     * Moves the cursor on past a null slot, which isFigLoaded then reports as not loaded.
     */
    public void skipFigure() {
        figures[loadedFigs] = null;
        loadedFigs++;
    }
    
    public void addFigure(Pixmap pxm){
        figures[loadedFigs] = pxm;
        loadedFigs++;
    }
    
    public String getCurrentURL(){
        return urls[loadedFigs];
    }
    
    public boolean isAllFigsLoaded(){
        return loadedFigs == figures.length;
    }
    
    /**
     * Skips null and already disposed pixmaps, then clears everything so prepare can fill the
     * category again.
     */
    public void dispose(){
        if (isEmpty) return;
        for (int i = 0; i < figures.length; i++) {
            if (figures[i] == null || figures[i].isDisposed()) continue;
            figures[i].dispose();
        }
        figures = null;
        urls = null;
        names = null;
        loadedFigs = 0;
        isEmpty = true;
    }
}
