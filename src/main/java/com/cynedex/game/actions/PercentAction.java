/*
 * Runs a MyWindow's opening animation as a timed scene2d action, splitting progress into three
 * equal thirds that advance the panel, back and table percents in turn. begin must run first to
 * cast the target, so the action only works on a MyWindow actor. Each update sets all three
 * percents. Phases already finished are held at 1 and phases not yet started at 0. The negative
 * factory plays the same sequence backwards.
 */
package com.cynedex.game.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.cynedex.game.elements.MyWindow;

public class PercentAction extends TemporalAction
{
	private MyWindow window;
	private boolean is0to1 = true;
	
	public void setDir(boolean is0to1)
	{
		this.is0to1 = is0to1;
	}
	
	public static PercentAction createPositivePercentAction(float duration, Interpolation interpolation)
	{
		final PercentAction action = new PercentAction();
		action.setDir(true);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}	
	
	public static PercentAction createNegativePercentAction(float duration, Interpolation interpolation)
	{
		final PercentAction action = new PercentAction();
		action.setDir(false);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}
	
	@Override
	protected void begin()
	{
		window = (MyWindow)target;
	}
	
	@Override
	protected void update(float percent)
	{
		// Reversed runs mirror progress, so 0.25 elapsed becomes 0.75.
		percent = is0to1 ? percent : 1.0f - percent;
		
		if (percent < 1.0f / 3.0f)
		{
			if (percent < 0)
			{
				window.setPanelAnimPercent(0);
			}
			else
			{
				window.setPanelAnimPercent(percent * 3);
			}
			
			window.setBackAnimPercent(0);
			window.setTableAnimPercent(0);
		}
		else if (percent < 2.0f / 3.0f)
		{
			window.setPanelAnimPercent(1);
			// Each third is rescaled to 0..1; for example, 0.5 gives (0.5 - 0.333) * 3 = 0.5 back
			// progress.
			window.setBackAnimPercent((percent - 1.0f / 3.0f) * 3);
			window.setTableAnimPercent(0);
		}
		else
		{
			window.setPanelAnimPercent(1);
			window.setBackAnimPercent(1);
			
			if (percent < 1)
			{
				window.setTableAnimPercent((percent - 2.0f / 3.0f) * 3);
			}
			else
			{
				window.setTableAnimPercent(1);
			}
		}
	}
}
