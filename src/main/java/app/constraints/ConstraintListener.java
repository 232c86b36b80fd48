/*
 * Callback that receives a WorkSpec together with its new ConstraintState.
 */
package app.constraints;

import androidx.work.impl.model.WorkSpec;

public interface ConstraintListener {
    void onConstraintsStateChanged(WorkSpec workSpec, ConstraintState constraintState);
}
