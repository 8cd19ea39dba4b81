/*
 * Callback run when a rewarded video flow ends; the flag tells whether a video actually showed.
 */
package com.alnera.Add;

public interface AdCloseListener {
    void onAdClosed(boolean isCloseProperly);
}
