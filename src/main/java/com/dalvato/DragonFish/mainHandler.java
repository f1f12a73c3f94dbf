/*
 * Lets the game send integer commands to its platform launcher.
 */
package com.dalvato.DragonFish;

public interface mainHandler {
	void active(int what);
}
