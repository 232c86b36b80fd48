package app.haptic;

/**
 * Gives the user one haptic pulse (Compose's HapticFeedback, whose member Java can't implement
 * under its JVM name).
 */
public interface HapticFeedback {
    void performHaptic();
}
