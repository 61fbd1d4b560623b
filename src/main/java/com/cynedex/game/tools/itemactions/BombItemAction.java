/*
 * Bomb action that tells the screen to bomb pieces and unlocks the bomb achievement when an
 * achievement listener is registered.
 */
package com.cynedex.game.tools.itemactions;

import com.cynedex.game.listeners.AchieveListener;
import com.cynedex.game.managers.ListenerManager;
import com.cynedex.game.screens.ItemActionable;

public class BombItemAction extends AbstractItemAction{

	private ItemActionable actionable;
	
	public void setParam(ItemActionable actionable){
		this.actionable = actionable;
	}
	
	@Override
	protected boolean doAction() {
		
		// setParam must have been called before start. The action always reports success and stays
		// not ready until something calls noteAsFinished.
		actionable.bombPieces();
		
		AchieveListener listener = ListenerManager.getAchieveListener();
		
		if(listener != null){
			listener.unlock("bomb");
		}
		
		return true;
	}

}
