/*
 * Callback receiving the index of one loaded element of a sequence.
 */
package com.fensatec.categoryloaderlib.listeners;

public interface SequenceElementLoadedListener {

    void loaded(int index);
}
