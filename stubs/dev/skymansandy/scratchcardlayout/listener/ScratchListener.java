/*
 * Stand-in for dev.skymansandy.scratchcardlayout.listener.ScratchListener of scratchCardLayout,
 * which is not served here: the events of scratching a ScratchCardLayout.
 */
package dev.skymansandy.scratchcardlayout.listener;

import dev.skymansandy.scratchcardlayout.ui.ScratchCardLayout;

public interface ScratchListener {

    /** The first touch of a scratch. */
    void onScratchStarted();

    /** The part scratched off so far, in percent (0 to 100). */
    void onScratchProgress(ScratchCardLayout view, int percent);

    /** The reveal percentage was reached: the card is uncovered. */
    void onScratchComplete();
}
