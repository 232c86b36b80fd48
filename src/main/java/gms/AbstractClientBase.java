/*
 * Passes all four constructor arguments straight to BaseApiClient and adds two shared static
 * objects for subclasses.
 */
package gms;

import android.content.Context;

import com.google.android.gms.internal.measurement.T1_2;

import results.ResultFactory;

import sdk.SdkInitializer;

import status.BaseApiClient;
import status.ClientOptions;
import app.status.MainLooperHolder;

/**
 * Shared base for clients built on {@link BaseApiClient}.
 */
public abstract class AbstractClientBase extends BaseApiClient {

    /**
     * Created once when the class loads and shared by every subclass and instance.
     */
    public static final SdkInitializer DEFAULT_FACTORY = new SdkInitializer(3);

    public static final ResultFactory DEFAULT_CONVERTER = new ResultFactory(5);

    public AbstractClientBase(Context context, T1_2 listener, ClientOptions options, MainLooperHolder looperHolder) {
        super(context, listener, options, looperHolder);
    }
}
