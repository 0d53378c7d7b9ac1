package app.provider;

import androidx.annotation.NonNull;

/**
 * Provides objects produced by a given producer.
 */
public interface Provider {

    /**
     * Callback interface producing an object.
     *
     * @param <T> Desired type.
     */
    interface Producer<T> {
        /**
         * Produces an object of type T.
         *
         * @return the produced object
         */
        T produce();
    }

    /**
     * Provides an object of any type.
     *
     * @param producer instance
     * @param <T>      Desired type
     * @return an object of the given type
     */
    <T> T provide(@NonNull Producer<T> producer);
}
