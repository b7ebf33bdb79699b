/*
 * Feeds input/output archive pairs from the command line to Jetifier's default-config processor,
 * which writes each rewritten input to its paired output.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Rewrites support-library references of AARs to AndroidX: java Jetify in.aar out.aar [...] */
public class Jetify {
    public static void main(String[] a) {
        Set<FileMapping> files = new HashSet<>();
        // Arguments are paired as input, output; a trailing unpaired argument is dropped.
        for (int i = 0; i + 1 < a.length; i += 2) files.add(new FileMapping(new File(a[i]), new File(a[i + 1])));
        Processor p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        p.transform2(files, true, false);
    }
}
