/*
 * Wrong-answer action that asks the category controller to hide a random answer button and hides
 * the same button on the screen. On success it unlocks an achievement; when nothing can be hidden,
 * it plays a defeat sound instead.
 */
package com.cynedex.game.tools.itemactions;

import com.cynedex.game.SoundManager;
import com.cynedex.game.listeners.AchieveListener;
import com.cynedex.game.managers.ListenerManager;
import com.cynedex.game.screens.ItemActionable;
import com.cynedex.game.screens.controllers.CategoryController;

public class WrongAnswerItemAction extends AbstractItemAction{
	
	private ItemActionable actionable;
	
	public void setParam(ItemActionable actionable){
		this.actionable = actionable;
	}

	@Override
	protected boolean doAction() {
		
		CategoryController controller = actionable.getCategoryController();
		boolean canHide = controller.hideRandomButton();
		
		if(canHide){
			// Read only after a successful hide, so the index refers to the button the controller
			// just hid.
			int index = controller.getLastHidedButton();
			
			actionable.hideAnswerButton(index);
			
			AchieveListener listener = ListenerManager.getAchieveListener();
			
			if(listener != null){
				listener.unlock("molot");
			}
		}
		else{
			// On failure, readiness is restored and false is returned, so Item.use does not
			// consume an item.
			SoundManager.playDefeatSound();
			// tell that we can't do hide
			super.noteAsFinished();
		}
		
		return canHide;
	}
	
}
