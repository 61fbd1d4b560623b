/*
 * Runs a list of child loaders one after another as a single loader. requestData starts the first
 * child, and each innerUpdate polls the current child; once that child reports done, it moves on
 * and requests the next. The group reports done when the index passes the last child, and dispose
 * closes every child and rewinds the index.
 */
package com.cynedex.game.loaders.primitiveloaders;

import com.badlogic.gdx.utils.Array;
import com.cynedex.game.loaders.AbstractLoader;

public class GroupLoader<T> extends AbstractLoader<T> {
    private Array<AbstractLoader> loaders = new Array<AbstractLoader>();
    private int currentIndex = 0;

    public GroupLoader() {

    }

    /**
     * Allowed only while the loader is empty; the children are copied into the internal array, so
     * later changes to the caller's array do not reach the group.
     */
    public void prepareLoader(Array<AbstractLoader> loaders){
        if (isEmpty()){
            this.loaders.clear();
            this.loaders.addAll(loaders);
            this.currentIndex = 0;
        }
        else {
            throw new IllegalStateException("Нельзя подготовить загрузчик в непустом состоянии");
        }
    }

    public AbstractLoader getLoader(int index){
        return loaders.get(index);
    }

    public int getFinishedLoaders() {
        int count = 0;
        for (AbstractLoader loader: loaders){
            if (loader.isReady()){
                count++;
            }
        }
        return count;
    }

    @Override
    protected boolean innerUpdate() {
        if (currentIndex==loaders.size){
            return true;
        }
        // While canceling the group stops advancing and reports done once the current child is
        // empty or finishes its update.
        if (isCanceling()){
            AbstractLoader loader = loaders.get(currentIndex);
            if (loader.isEmpty()){
                return true;
            }
            if (loader.update()){
                return true;
            }
            return false;
        }
        if (loaders.get(currentIndex).update()){
            currentIndex++;
            if (currentIndex<loaders.size){
                loaders.get(currentIndex).request();
            }
        }
        return false;
    }

    @Override
    protected void requestData(T parameter) {
        // At least one child must have been prepared, since index 0 is requested unconditionally.
        loaders.get(0).request();
    }

    @Override
    protected void dispose() {
        for (AbstractLoader loader:loaders){
            loader.close();
        }
        currentIndex = 0;
    }
}
