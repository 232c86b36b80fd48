package worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import java.util.Map;

import javax.inject.Provider;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;

/**
 * Creates workers through the {@link WorkerCreator} registered under the worker's class name.
 * Returns null when no creator is registered for that name.
 */
public final class MapWorkerFactory extends WorkerFactory {
    public final Map providerMap;

    public MapWorkerFactory(Map providerMap) {
        this.providerMap = providerMap;
    }

    @Override
    public final ListenableWorker createWorker(Context appContext, String workerClassName,
            WorkerParameters workerParameters) {
        // Assumes every map value is a Provider; any other value type makes this cast throw
        // ClassCastException.
        Provider provider = (Provider) providerMap.get(workerClassName);
        if (provider == null) {
            return null;
        }
        // The provider is asked again on every call. Its value must be a WorkerCreator, or this
        // cast throws.
        return ((WorkerCreator) provider.get()).create(appContext, workerParameters);
    }
}
