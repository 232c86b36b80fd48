package settings;

import app.settings.SettingsViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** The reference viewModel::dismissDeleteError that the delete-error dialog's button calls. */
public final class SettingsActionReference extends FunctionReferenceImpl implements Function0 {
    public final int kind;

    public SettingsActionReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        ((SettingsViewModel) receiver).dismissDeleteError();
        return Unit.INSTANCE;
    }
}
