/*
 * Suspend lambda with three parameters that turns its receiver's p0() into a string. e builds a
 * fresh instance for the given continuation, copies the receiver in and runs p with x68.a. p
 * passes its input to id3.T, then wraps String.valueOf(receiver.p0()) with b10.S.
 */
package unnamed;

import java.util.List;

public final class ToStringSuspend extends ln7 implements pr2 {

    public final int caseIndex;
    public ew6 receiver;

    public ToStringSuspend(final int i, final hb1 continuation, final int index) {
        super(i, continuation);
        caseIndex = index;
    }

    @Override
    public final Object e(final Object o, final Object o2, final Object o3) {
        final int caseIndex = this.caseIndex;

        final x68 a = x68.a;

        final ew6 receiverValue = (ew6)o;
        final List list = (List)o2;
        final hb1 continuation = (hb1)o3;
        switch (caseIndex) {
            default: {
                // Any index other than 0 becomes 1 in the new instance; e.g. caseIndex 2 creates
                // one with caseIndex 1.
                final ToStringSuspend suspendLambda = new ToStringSuspend(3, continuation, 1);
                suspendLambda.receiver = receiverValue;
                
                return suspendLambda.p(a);
            }
            case 0: {
                final ToStringSuspend suspendLambda2 = new ToStringSuspend(3, continuation, 0);
                suspendLambda2.receiver = receiverValue;
                return suspendLambda2.p(a);
            }
        }
    }

    @Override
    public final Object p(final Object o) {
        final int c = caseIndex;

        final ew6 receiverValue = receiver;

        switch(c){
            default:
                id3.T(o);
                // String.valueOf turns a null p0() result into "null".
                return b10.S(String.valueOf(receiverValue.p0()));
            case 0:
                id3.T(o);
                return b10.S(String.valueOf(receiverValue.p0()));
        }
    }

}
