/*
 * Stateless shared Function that casts its argument to Throwable and passes it to
 * DatabaseFunctions.raiseOpenFailure, returning whatever that call returns.
 */
package app.storage;

final class SingletonThrowableFunction implements DatabaseFunctions.Function {
    private static final SingletonThrowableFunction instance = new SingletonThrowableFunction();

    private SingletonThrowableFunction() {
    }

    public static DatabaseFunctions.Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object o) {
        return DatabaseFunctions.raiseOpenFailure((Throwable) o);
    }
}
