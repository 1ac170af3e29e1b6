package unnamed;

/**
 * Something drawn that may change over time.
 */
public interface Drawable {
    /** @return whether this changes over time */
    boolean isAnimated();

    /**
     * Moves this on by the time elapsed since the last call.
     *
     * @return whether what is drawn has changed
     */
    boolean advance();
}
