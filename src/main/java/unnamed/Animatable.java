package unnamed;

/**
 * Marks an image that is animated.
 */
public interface Animatable {
}
