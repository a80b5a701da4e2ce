/*
 * Collects a command's arguments in order, starting from at least one, and returns them either as
 * one space-joined string or as an array.
 */
package ellavan.PerfmonX.Beans;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShellCommand  {

    private final List<String> mArgs = new ArrayList<>();

    public ShellCommand(String firstArg, String... args) {
        mArgs.add(firstArg);
        Collections.addAll(mArgs, args);
    }

    public ShellCommand addArg(String arg) {
        mArgs.add(arg);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Puts one space between neighbours and none at the ends, with no quoting, so an argument
        // containing spaces is lost in this form but kept whole by toStringArray; "ls", "-l" gives
        // "ls -l".
        for (int i = 0; i < mArgs.size(); i++) {
            sb.append(mArgs.get(i));
            if (i < mArgs.size() - 1) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    public String[] toStringArray() {
        String[] argsArray = new String[mArgs.size()];
        for (int i = 0; i < argsArray.length; i++) {
            argsArray[i] = mArgs.get(i);
        }
        return argsArray;
    }

}
