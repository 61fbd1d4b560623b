/*
 * Second-chance action that closes the repeat window, applies the second chance through the
 * category controller, resets the wrong answer, re-enables the stage and unlocks an achievement.
 */
package com.cynedex.game.tools.itemactions;

import com.cynedex.game.listeners.AchieveListener;
import com.cynedex.game.managers.ListenerManager;
import com.cynedex.game.screens.ItemActionable;

public class SecondChanceItemAction extends AbstractItemAction{

	private ItemActionable actionable;
	
	public void setParam(ItemActionable actionable){
		this.actionable = actionable;
	}
	
	@Override
	protected boolean doAction() {
		
		actionable.closeRepeatWindow();
		actionable.getCategoryController().actSecondChance();
		actionable.resetWrongAnswer();
		actionable.enableStage();
		// Restores readiness at once, so, unlike the bomb action, it can start again without an
		// outside noteAsFinished call.
		super.noteAsFinished();
		
		AchieveListener listener = ListenerManager.getAchieveListener();
		
		if(listener != null){
			listener.unlock("secChance");
		}
			
		return true;
	}

}
