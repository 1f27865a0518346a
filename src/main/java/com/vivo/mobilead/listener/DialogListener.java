package com.vivo.mobilead.listener;

/**
 * Choice on the video ad's continue dialog (VideoAdLayout.showContinueDialog).
 */
public interface DialogListener {
    /** The close button was clicked. */
    void onCloseClick();

    /** The continue button was clicked. */
    void onContinueClick();
}
