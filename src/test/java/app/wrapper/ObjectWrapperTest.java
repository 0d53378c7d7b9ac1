/*
 * Checks the binder helper's asInterface: a stub's own binder maps back to that same stub, a
 * foreign Binder gets a proxy wrapping it, and null gives null.
 */
package app.wrapper;

import static org.junit.Assert.*;

import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectWrapperTest {
    @Test
    public void localStubOrRemoteProxy() {
        ObjectWrapper.ObjectWrapperStub stub = new ObjectWrapper.ObjectWrapperStub();
        assertSame(stub, ObjectWrapper.ObjectWrapperStub.asInterface(stub.asBinder()));
        Binder remote = new Binder();
        ObjectWrapper proxy = ObjectWrapper.ObjectWrapperStub.asInterface(remote);
        assertSame(remote, proxy.asBinder());
        assertNull(ObjectWrapper.ObjectWrapperStub.asInterface(null));
    }
}
