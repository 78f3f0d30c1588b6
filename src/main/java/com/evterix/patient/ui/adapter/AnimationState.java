package com.evterix.patient.ui.adapter;

import android.graphics.drawable.AnimationDrawable;

/**
 * Pairs a name with an AnimationDrawable. The setters store the values as given, with no checks.
 */
class AnimationState {
	
	private String name;
    private AnimationDrawable animation;
	
	/**
	 * 获取name
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * 设置name
	 * 
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * 获取animation
	 * 
	 * @return the animation
	 */
	public AnimationDrawable getAnimation() {
		return animation;
	}
	/**
	 * 设置animation
	 * 
	 * @param animation
	 *            the animation to set
	 */
	public void setAnimation(AnimationDrawable animation) {
		this.animation = animation;
	}
}
