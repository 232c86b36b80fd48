package app.constraints;

/**
 * The state of a work spec's constraints as a ConstraintListener receives it (WorkManager's
 * ConstraintsState, whose constructor is private). ConstraintsNotMet is one such state.
 */
public abstract class ConstraintState {
}
