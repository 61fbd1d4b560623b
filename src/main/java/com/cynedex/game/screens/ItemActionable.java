/*
 * Operations a screen exposes to item logic: its CategoryController plus stage, answer and piece
 * actions.
 */
package com.cynedex.game.screens;

import com.cynedex.game.screens.controllers.CategoryController;

public interface ItemActionable
{
	CategoryController getCategoryController();
	void enableStage();
	void closeRepeatWindow();
	void hideAnswerButton(int wrongId);
	void bombPieces();
	void resetWrongAnswer();
}
