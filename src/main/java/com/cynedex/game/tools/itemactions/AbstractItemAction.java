/*
 * Gate for one use at a time: start runs doAction only when ready and blocks further starts until
 * noteAsFinished restores readiness.
 */
package com.cynedex.game.tools.itemactions;

public abstract class AbstractItemAction {

	private boolean isReady = true;
	
	public boolean isReady(){
		return isReady;
	}
	
	public boolean start(){
		if(isReady){
			isReady = false;
			return doAction();
		}
		
		return false;
	}
	
	protected abstract boolean doAction();
	
	public void noteAsFinished(){
		if(!isReady){
			this.isReady = true;
		}
	}
	
}
