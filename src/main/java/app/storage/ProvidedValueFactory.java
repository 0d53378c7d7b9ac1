/*
 * Dagger factory for Database, used through one shared instance. Each get calls
 * DatabaseModule.provideDatabase again, and Preconditions.checkNotNull throws a
 * NullPointerException if that returns null.
 */
package app.storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidedValueFactory implements Factory<Database> {
    private static final ProvidedValueFactory INSTANCE = new ProvidedValueFactory();

    public static ProvidedValueFactory getInstance() {
        return INSTANCE;
    }

    public static Database provideNonNull() {
        return Preconditions.checkNotNull(DatabaseModule.provideDatabase(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Database get() {
        return provideNonNull();
    }
}
