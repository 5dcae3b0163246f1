/*
 * Streams the input jar entry by entry into a new jar, passing each .class entry through ASM with
 * a prefix-based remapper and copying every other entry byte for byte. The prefix map built from
 * the arguments is shared by every remapping call.
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Build tool run by prepare_android.py: copies a jar, renaming the classes its classes refer to by
 * name prefix (android.support to androidx). Usage: java -cp ASM AndroidxRemap.java IN OUT old=new...
 * with internal names (android/support/v7/app/=androidx/appcompat/app/).
 */
public class AndroidxRemap {
    public static void main(String[] args) throws IOException {
        // Insertion order matters: the first matching prefix wins, so with a/=x/ listed before
        // a/b/=y/, the name a/b/C becomes x/b/C.
        Map<String, String> prefixes = new LinkedHashMap<>();
        for (int i = 2; i < args.length; i++) {
            // An argument with no "=", or nothing after it, leaves pair with one element and
            // throws at pair[1].
            String[] pair = args[i].split("=");
            prefixes.put(pair[0], pair[1]);
        }
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (Map.Entry<String, String> e : prefixes.entrySet()) {
                    // Only the matched prefix is swapped, e.g. android/support/v7/app/Foo under
                    // android/support/v7/app/=androidx/appcompat/app/ becomes
                    // androidx/appcompat/app/Foo.
                    if (name.startsWith(e.getKey())) return e.getValue() + name.substring(e.getKey().length());
                }
                return name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                if (entry.getName().endsWith(".class")) {
                    // Flags 0 recompute no frames or max values; the ones read are written back,
                    // with names remapped.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                // A fresh entry carries only the name, so size and CRC come from the rewritten
                // bytes, not the original entry.
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(bytes);
                out.closeEntry();
            }
        }
    }
}
