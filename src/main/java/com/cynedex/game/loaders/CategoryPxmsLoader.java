/*
 * Loads a category's images one after another by running a URL pixmap loader through the
 * SequenceLoader over the category's URLs. Each finished pixmap is added to the category as a
 * figure.
 */
package com.cynedex.game.loaders;

import com.badlogic.gdx.utils.Array;
import com.cynedex.game.elements.PFCategory;
import com.cynedex.game.loaders.imageloaders.URLPixmapLoader;
import com.cynedex.game.loaders.primitiveloaders.SequenceLoader;

public class CategoryPxmsLoader extends SequenceLoader<PFCategory, String>{

	AbstractPixmapLoader pxmloader = new URLPixmapLoader();
	
	public CategoryPxmsLoader(){
		super.setLoader(pxmloader);
	}
	
	public boolean isFigLoaded(int index){
		return getParameters().isFigLoaded(index);
	}
	
	@Override
	public void setParameters(PFCategory parameters) {
		super.setParameters(parameters);
		prepareParameters(new Array<String>(parameters.getUrls()));
	}

	public PFCategory getCategory(){
		return getParameters();
	}

	@Override
	protected void loaderUpdated(int i, PFCategory parameters) {
		// Runs after item i finishes, reading the pixmap the shared pxmloader holds at that
		// moment.
		parameters.addFigure(pxmloader.getPixmap());
	}

	@Override
	protected void dispose() {
		PFCategory parameters = getParameters();
		// Nothing to free when no category has been set.
		if(parameters != null)
			parameters.dispose();
	}
}
