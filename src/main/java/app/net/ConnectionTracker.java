/*
 * Process-wide tracker that binds and unbinds Android services. Bindings are recorded in a
 * concurrent map keyed by their ServiceConnection, so unbind can tell tracked connections from
 * others. A bind to a package whose ApplicationInfo carries the stopped flag is refused. From API
 * 29 on, a bind that is given an executor uses the executor overload of bindService. Connections
 * that are zzt instances skip the map entirely in both bind and unbind.
 */
package app.net;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zzt;
import com.google.android.gms.common.wrappers.Wrappers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ConnectionTracker {

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully built
     * object.
     */
    public static volatile ConnectionTracker instance = null;
    public static final Object           lock     = new Object();
    /**
     * Each key maps to the same ServiceConnection object. An entry is added before the bind call
     * and removed when the bind fails, throws, or is unbound.
     */
    public final ConcurrentHashMap connections = new ConcurrentHashMap();

    public static ConnectionTracker getInstance() {
        // Double-checked locking: after creation the lock is skipped. The second check inside the
        // lock stops two racing threads from each creating an instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker result = instance;
        Preconditions.checkNotNull(result);
        return result;
    }

    public final boolean bindService(Context context, Intent intent, ServiceConnection connection, int flags) {
        // The caller's class name is used only in the duplicate-binding warning. No executor is
        // passed, so this path always uses the three-argument bindService.
        String name = context.getClass().getName();
        return bindServiceInternal(context, name, intent, connection, flags, null);
    }

    public final void unbindService(Context context, ServiceConnection connection) {
        boolean isUntracked = connection instanceof zzt;
        ConcurrentHashMap connections = this.connections;
        // For a tracked connection, the stored value is unbound. The finally block drops the map
        // entry even when unbindService throws or returns early.
        if (!isUntracked && connections.containsKey(connection)) {
            try {
                ServiceConnection serviceConnection = (ServiceConnection) connections.get(connection);
                try {
                    context.unbindService(serviceConnection);
                    return;
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                    RuntimeException runtimeException = e instanceof RuntimeException ? e : null;
                    return;
                }
            } finally {
                connections.remove(connection);
            }
        }
        // Untracked or zzt connections go straight to the platform, with the same exceptions
        // swallowed.
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
        }
    }

    public final boolean bindServiceInternal(Context context, String callerName, Intent intent, ServiceConnection connection, int flags, Executor executor) {
        boolean bound;
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                // Bit 0x200000 is ApplicationInfo.FLAG_STOPPED. If the package is not found, the
                // exception is ignored and the bind is still attempted.
                if ((Wrappers.packageManager(context).getApplicationInfo(packageName, 0).flags & 0x200000) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        boolean isUntracked = connection instanceof zzt;
        ConcurrentHashMap connections = this.connections;
        if (!isUntracked) {
            // putIfAbsent keeps any existing entry. The warning fires only when that entry is a
            // different object equal to this connection; binding the very same object twice logs
            // nothing.
            ServiceConnection serviceConnection = (ServiceConnection) connections.putIfAbsent(connection, connection);
            if (serviceConnection != null && connection != serviceConnection) {
                String action = intent.getAction();
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", connection, callerName, action));
            }
            if (executor == null) {
                executor = null;
            }
            try {
                // The executor overload of bindService exists only from API 29.
                if (Build.VERSION.SDK_INT < 29 || executor == null) {
                    bound = context.bindService(intent, connection, flags);
                } else {
                    bound = context.bindService(intent, flags, executor, connection);
                }
                if (bound) {
                    return true;
                }
                // The two-argument remove deletes the entry only if it still holds this object, so
                // a failed duplicate bind leaves an earlier binding's entry in place.
                connections.remove(connection, connection);
                return false;
            } catch (Throwable throwable) {
                // The entry is cleaned up before rethrowing, so the map never keeps a connection
                // whose bind threw.
                connections.remove(connection, connection);
                throw throwable;
            }
        }
        // Same bind choice as above for zzt connections, without any map bookkeeping.
        if (executor == null) {
            executor = null;
        }
        if (Build.VERSION.SDK_INT >= 29 && executor != null) {
            return context.bindService(intent, flags, executor, connection);
        }
        return context.bindService(intent, connection, flags);
    }

}
