/*
 * Keeps the pad press animation's generated resource ID behind one constant, so other code need
 * not use R directly.
 */
package net.galrivel.babdrum;

/**
 * IDs of the animations.
 */
public final class AnimationIds {
	public static final int pressAnimation = R.anim.press;
}
