/*
 * Declares show and hide callbacks that both filter views implement.
 */
package com.evnedor.mlsx.activity.goods.popu;

public interface ViewBaseAction {
	public void showMenu();
	public void hideMenu();
}
