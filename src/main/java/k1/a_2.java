package k1;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Base of a binder proxy: holds the remote binder and the interface descriptor it speaks.
 */
public class a_2 implements IInterface {
    private final IBinder mRemote;
    private final String mDescriptor;

    protected a_2(IBinder remote, String descriptor) {
        mRemote = remote;
        mDescriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }
}
