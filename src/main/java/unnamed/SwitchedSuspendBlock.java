/*
 * Runs one of several small actions chosen by stateIndex, reading argument as a different type in
 * each case. The cases clear a flag, dispose an object, test a transition's state, check a
 * preferences file name and remove a path from a map under a lock; any other index scans a map's
 * values. Most cases return x68.a; case 1 returns a Boolean and case 4 a File or null.
 */
package unnamed;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

public final class SwitchedSuspendBlock extends ux3 implements yq2 {

    public final int stateIndex;
    public final Object argument;
    
    public SwitchedSuspendBlock(final int i, final Object o) {
        super(0);
        stateIndex = i;
        argument = o;
    }

    @Override
    public final Object l() {
        switch (stateIndex) {
            default: {
                final Object argument = this.argument;
                
                final Iterable iterable = (Iterable) ((x77)argument)
                        .C.d().c.values();
                
                // An empty Collection is not iterated; otherwise the scan stops at the first entry
                // whose d() or e() is true.
                if(!(iterable instanceof Collection)
                        || !((Collection)iterable).isEmpty()){

                    final Iterator iterator = iterable.iterator();

                    while(iterator.hasNext()){
                        final r67 entry = (r67)iterator.next();

                        if(entry.d() || entry.e()){
                            break;
                        }
                    }

                }

                return x68.a;
            }
            case 3:
                ((Disposable)argument).dispose();
                return x68.a;
            case 1: {
                final c28 transition = (c28)argument;
                final Object current = transition.a.F();
                final z72 postExit = z72.PostExit;
                // True only when both F() and d's value are PostExit.
                return current == postExit && transition.d.getValue() == postExit;
            }
            case 0:
                ((s15)argument).setValue(Boolean.FALSE);
                return x68.a;
            case 4: {
                final File file = (File) ((ek3)argument).l();

                final String name = file.getName();
                name.getClass();

                File absoluteFile;

                // The part of the name that zj7.Q0 picks with '.' and an empty default must be
                // exactly preferences_pb.
                if(zj7.Q0(name, '.', "")
                        .equals("preferences_pb")){

                    absoluteFile = file.getAbsoluteFile();
                    absoluteFile.getClass();
                }
                else{
                    // On a mismatch Checks.fail gets the file and both message parts; null is
                    // returned if the call comes back.
                    Checks.fail(file,
                            " does not match required extension for Preferences file: preferences_pb",
                            "File extension for file: ");
                    absoluteFile = null;
                }

                return absoluteFile;
            }
            case 2: {
                final File file2 = (File)argument;
                final Object lock = eg2.e;
                
                // The removal runs while holding eg2.e, so it cannot run at the same time as other
                // code that locks on eg2.e.
                synchronized(lock){
                    eg2.d.remove(file2.getAbsolutePath());
                    return x68.a;
                }
            }
        }
    }
}
