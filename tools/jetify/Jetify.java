/*
 * Pairs each entry of directory args[0] with a same-named path in args[1], then runs one Jetifier
 * transform over all pairs with the default config.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Jetifies every file of args[0] into args[1] under the same name. */
public class Jetify {
    public static void main(String[] args) {
        File out = new File(args[1]);
        out.mkdirs();
        Set<FileMapping> files = new HashSet<>();
        // listFiles returns null unless args[0] names a readable directory, so the loop then
        // throws.
        for (File in : new File(args[0]).listFiles()) {
            files.add(new FileMapping(in, new File(out, in.getName())));
        }
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null).transform2(files, true, false);
    }
}
