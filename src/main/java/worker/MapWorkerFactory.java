package worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.collect.WorkerMapBuilder;

import javax.inject.Provider;

import work.AbstractWorkerFactory;
import work.BaseWorker;

/**
 * Creates workers through the {@link WorkerCreator} registered under the worker's class name.
 * Returns null when no creator is registered for that name.
 */
public final class MapWorkerFactory extends AbstractWorkerFactory {
    public final WorkerMapBuilder providerMap;

    public MapWorkerFactory(WorkerMapBuilder providerMap) {
        this.providerMap = providerMap;
    }

    @Override
    public final BaseWorker createWorker(Context appContext, String workerClassName,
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
