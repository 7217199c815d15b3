/*
 * Lets a screen be asked to show its quit confirmation dialog.
 */
package com.galsatro.worktrainer.fragments;

public interface QuitDialogOwner {
	public void showQuitDialog();
}
