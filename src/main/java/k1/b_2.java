package k1;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Base of a binder stub: attaches itself under the descriptor, so queryLocalInterface in the same
 * process finds this object.
 */
public class b_2 extends Binder implements IInterface {
    protected b_2(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
