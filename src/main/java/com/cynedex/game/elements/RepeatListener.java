/*
 * Callback pair for an action that repeats and for cancelling that repetition.
 */
package com.cynedex.game.elements;

public interface RepeatListener {
	void repeated();
	void cancelRepeated();
}
