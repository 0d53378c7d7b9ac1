/*
 * Dagger factory that builds a new Store on every get. It reads the context, database name and
 * version from their providers at that moment, not at construction, so each call may see different
 * values.
 */
package app.storage;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class StoreFactory implements Factory<Store> {
    private final Provider<Context> context;
    private final Provider<String> databaseName;
    private final Provider<Integer> version;

    public StoreFactory(Provider<Context> context, Provider<String> databaseName, Provider<Integer> version) {
        this.context = context;
        this.databaseName = databaseName;
        this.version = version;
    }

    public static StoreFactory create(Provider<Context> context, Provider<String> databaseName, Provider<Integer> version) {
        return new StoreFactory(context, databaseName, version);
    }

    @Override
    public Store get() {
        // The Integer version is unboxed here, so a provider that yields null throws a
        // NullPointerException.
        return new Store(context.get(), databaseName.get(), version.get().intValue());
    }
}
