package com.cynedex.game.analytics;

import java.util.Map;

/**
 * interface to report some custom events through system
 * that will find the way to receive it somehow
 * */
public interface EventAnalytics
{
	/**
	 * report custom event to certain category
	 * @param  category - name of activity that will receive event
	 * @param  action - action name that happened
	 * @param  label - label that customises action to make it more informative
	 * */
	void reportEvent (String category, String action, Object label);

	/**
	 * Reports an event for an exercise as a map of named parameters rather than as one action and
	 * one label.
	 */
	void reportEvent (String exerciseName, Map<String, Object> pars);

	/**
	 * report custom event to certain category
	 * @param  category - name of top hierarchical activity that will receive event
	 * @param  progress - progress with person based on percent and heart value
	 * */
	void reportCategory (String category, int progress);

	/**
	 * set current person progress   
	 * @param  personId - identifier of the person 
	 * @param  progress - progress with person based on percent and heart value   
	 * */
	void reportPerson (String personId, int progress);
}
