/*
 * Stateless shared Function that casts its argument to Throwable and passes it to
 * DatabaseFunctions.raiseLockFailure, returning that result.
 */
package app.storage;

final class SingletonErrorFunction implements DatabaseFunctions.Function {
    private static final SingletonErrorFunction instance = new SingletonErrorFunction();

    private SingletonErrorFunction() {
    }

    public static DatabaseFunctions.Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object o) {
        return DatabaseFunctions.raiseLockFailure((Throwable) o);
    }
}
