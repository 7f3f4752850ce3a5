/*
 * Prepares an Android library project for plain JVM tests. main reads the two AAR lists and the R
 * package list, unpacks every AAR, and copies the classes from its jars into the main or test
 * output. Only main AARs add resource folders and R packages. aapt then runs once over all of
 * them, and the properties file is written last. The loop must finish before aapt because it fills
 * resDirs and packages. aapt must succeed before the config is written, since the config points at
 * the apk aapt makes.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Build step (run by exec-maven-plugin at generate-sources): Maven resolves the AARs but puts none on
 * a class path, and there is no Gradle to merge their resources. This program unpacks each AAR's
 * classes into target/classes (test-only AARs into target/test-classes), runs Debian's aapt over the
 * app's resources and the AARs' resources to make every R class and the resource apk, and writes the
 * test_config.properties through which Robolectric finds them.
 *
 * Arguments: basedir, file with the main AAR paths, file with all AAR paths, R packages (colon-separated).
 */
public class AarSetup {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        List<String> mainAars = readList(Paths.get(args[1]));
        List<String> allAars = readList(Paths.get(args[2]));
        // LinkedHashSet keeps the given packages first and in their order, and drops a package an
        // AAR repeats, so --extra-packages names each only once; e.g. "a.b:c.d" gives [a.b, c.d].
        Set<String> packages = new LinkedHashSet<>(Arrays.asList(args[3].split(":")));
        Path unpacked = target.resolve("aars");
        List<String> resDirs = new ArrayList<>();
        for (String aar : allAars) {
            // An AAR is test-only when it is in the all list but not the main list; contains
            // compares whole path strings, so both lists must spell a path the same way.
            boolean testOnly = !mainAars.contains(aar);
            // Each AAR unpacks to target/aars/<its file name>, e.g. foo-1.0.aar goes to
            // target/aars/foo-1.0.aar/.
            Path dir = unpacked.resolve(Paths.get(aar).getFileName().toString());
            unzip(Paths.get(aar), dir);
            Path out = target.resolve(testOnly ? "test-classes" : "classes");
            if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), out);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (DirectoryStream<Path> jars = Files.newDirectoryStream(libs, "*.jar")) {
                    for (Path jar : jars) unzip(jar, out);
                }
            }
            // Test-only AARs stop here: they give classes but no resources and no R package.
            if (testOnly) continue;
            Path res = dir.resolve("res");
            // androidx 1.0.0 AARs (brought by Glide) are the support library 28.0.0 renamed: their
            // resources are the same as their support twins' and clash with them in aapt, so only
            // the twins' go in; their R packages still get every id.
            boolean androidx = aar.replace('\\', '/').contains("/androidx/");
            // A res folder goes to aapt only when it has at least one entry; an empty folder is
            // not passed as -S.
            if (!androidx && Files.isDirectory(res) && Files.list(res).findAny().isPresent()) resDirs.add(res.toString());
            Path rtxt = dir.resolve("R.txt");
            // An AAR with a non-empty R.txt declares resources, so its manifest package joins the
            // R packages and aapt writes an R class in that package too.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
        }
        Path gen = target.resolve("generated-sources/aapt");
        Files.createDirectories(gen);
        Path apk = target.resolve("resources.ap_");
        // -m with -J writes R.java under package folders in gen, -F writes the packed resources,
        // and -I gives aapt the framework resources that android: references resolve against.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", base.resolve("src/main/res").toString()));
        // The app's own res comes first, then each main AAR's res folder in allAars order.
        for (String res : resDirs) { cmd.add("-S"); cmd.add(res); }
        cmd.addAll(Arrays.asList("-A", base.resolve("src/main/assets").toString(),
                "--extra-packages", String.join(":", packages),
                "-J", gen.toString(), "-F", apk.toString()));
        // inheritIO shows aapt's messages in the build output; a non-zero exit stops the build and
        // reports the full command line.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        // The file goes under test-classes so it is on the test class path, at the package path
        // Robolectric looks up.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // All three values point at what this run read or made: the app manifest as it is, the apk
        // from aapt, and the app's own manifest package.
        Files.write(config, Arrays.asList(
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml"),
                "android_resource_apk=" + apk,
                "android_custom_package=" + manifestPackage(base.resolve("src/main/AndroidManifest.xml"))));
    }

    /**
     * Splits on the path separator and keeps only entries ending in .aar, e.g. "a.aar:b.jar:c.aar"
     * on Unix gives [a.aar, c.aar]; an empty file gives an empty list.
     */
    static List<String> readList(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file)).trim();
        List<String> list = new ArrayList<>();
        for (String s : text.split(File.pathSeparator)) if (s.endsWith(".aar")) list.add(s);
        return list;
    }

    /**
     * Returns the text between the first package=" and the next double quote, e.g.
     * package="com.example.app" gives com.example.app; only a double-quoted attribute is read.
     */
    static String manifestPackage(Path manifest) throws IOException {
        String text = new String(Files.readAllBytes(manifest));
        int i = text.indexOf("package=\"") + 9;
        return text.substring(i, text.indexOf('"', i));
    }

    /**
     * Extracts every entry of a zip under out, creating parent folders and overwriting existing
     * files.
     */
    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path to = out.resolve(e.getName()).normalize();
                // Entries whose normalized path falls outside out are skipped, as is everything
                // under META-INF/, so jar manifests and signatures never land in the class
                // folders.
                if (!to.startsWith(out) || e.getName().startsWith("META-INF/")) continue;
                if (e.isDirectory()) { Files.createDirectories(to); continue; }
                Files.createDirectories(to.getParent());
                Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
