/*
 * Declares one callback that returns the bubble text for a given integer position.
 */
package massimo.maxaudio.musicplayer.widgets;

public interface BubbleTextGetter {
    String getTextToShowInBubble(int pos);
}
