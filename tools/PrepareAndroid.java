/*
 * Prepares Android libraries and resources for a plain Java compile. main first returns early when
 * resources.ap_ is newer than every input. Otherwise it unpacks each library's jar classes into
 * the class folders, extracts AAR resources and manifest packages, rewrites those resources, then
 * orders the resource folders and runs aapt once to produce R.java sources and the resource
 * package. rewriteResources must run only after every AAR is unpacked, because macros defined in
 * one library are substituted into the files of all of them.
 */
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven (exec-maven-plugin) before the compile: unpacks the classes of every
 * Android library (AAR or jar) that the dependency plugin copied into target/android-libs into
 * target/classes (the test libraries into target/test-classes), and links the app's resources with
 * the libraries' resources through Debian's aapt into R.java files and target/aapt/resources.ap_.
 *
 * Arguments: project directory, build directory, framework-res.apk.
 */
public class PrepareAndroid {

    /**
     * Takes the first package="..." in the manifest's raw text; a manifest without one yields
     * null.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    private static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
    /**
     * Finds an API-level qualifier in a resource folder name, as "layout-v33" giving 33;
     * "values-vi" does not match, since digits must follow the v.
     */
    private static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)(-|$)");
    /**
     * Resource folders qualified for any higher API are deleted before linking.
     */
    private static final int FRAMEWORK_API = 29;

    public static void main(String[] args) throws Exception {
        Path project = Paths.get(args[0]);
        Path target = Paths.get(args[1]);
        String framework = args[2];
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));
        Path resRoot = target.resolve("aar-res");
        Path apk = target.resolve("aapt/resources.ap_");
        // The tools folder is an input too, so editing this program forces a rebuild; absent
        // folders are skipped by upToDate.
        if (upToDate(apk, project.resolve("src/main/res"), project.resolve("src/main/AndroidManifest.xml"),
                target.resolve("android-libs"), target.resolve("android-test-libs"), project.resolve("tools"))) {
            return;
        }

        List<String> packages = new ArrayList<>();
        Map<String, Path> libraryRes = new LinkedHashMap<>();
        for (Path lib : list(target.resolve("android-libs"))) {
            String name = lib.getFileName().toString();
            if (name.endsWith(".jar")) {
                // A plain jar gives classes only, with no resources or package.
                unpackJar(Files.newInputStream(lib), classes);
            } else if (name.endsWith(".aar")) {
                // Resources land in target/aar-res/<aar file name>/res, which the check below
                // picks up.
                String pkg = unpackAar(lib, classes, resRoot.resolve(name));
                if (pkg != null) {
                    packages.add(pkg);
                }
                Path res = resRoot.resolve(name).resolve("res");
                if (Files.isDirectory(res)) {
                    libraryRes.put(name, res);
                }
            }
        }
        for (Path lib : list(target.resolve("android-test-libs"))) {
            // A null resource folder means test AARs add classes to test-classes only; their
            // resources and packages are ignored.
            unpackAar(lib, testClasses, null);
        }
        rewriteResources(resRoot);

        // After the app's own res, material comes first, then appcompat, then the rest in sorted
        // file-name order; aapt v1 lets the leftmost -S folder win a conflict.
        List<Path> ordered = new ArrayList<>();
        libraryRes.entrySet().stream().filter(e -> e.getKey().startsWith("material-")).forEach(e -> ordered.add(e.getValue()));
        libraryRes.entrySet().stream().filter(e -> e.getKey().startsWith("appcompat-")).forEach(e -> ordered.add(e.getValue()));
        libraryRes.values().stream().filter(p -> !ordered.contains(p)).forEach(ordered::add);

        Path generated = Files.createDirectories(target.resolve("generated-sources/aapt"));
        Files.createDirectories(apk.getParent());
        // -m places R.java under package folders in -J, and -I supplies the framework's android:
        // resources to link against.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", project.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework,
                "-S", project.resolve("src/main/res").toString()));
        for (Path res : ordered) {
            command.add("-S");
            command.add(res.toString());
        }
        packages.remove("net.valmerix.rb");
        // aapt writes an R class for each listed package; distinct() keeps one entry when several
        // AARs declare the same package.
        command.addAll(List.of("--extra-packages", String.join(":", packages.stream().distinct().toList()),
                "-J", generated.toString(), "-F", apk.toString()));
        // inheritIO sends aapt's messages to the build log; a nonzero exit fails the build.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
    }

    /** True when output exists and is newer than every file under the inputs. */
    private static boolean upToDate(Path output, Path... inputs) throws IOException {
        if (!Files.exists(output)) {
            return false;
        }
        FileTime built = Files.getLastModifiedTime(output);
        for (Path input : inputs) {
            if (!Files.exists(input)) {
                continue;
            }
            try (Stream<Path> walk = Files.walk(input)) {
                if (walk.anyMatch(p -> {
                    try {
                        return Files.getLastModifiedTime(p).compareTo(built) > 0;
                    } catch (IOException e) {
                        // A file whose time can't be read counts as newer, so the build reruns
                        // rather than being skipped.
                        return true;
                    }
                })) {
                    return false;
                }
            }
        }
        return true;
    }

    private static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> files = Files.list(dir)) {
            // Sorting fixes the unpack order, so when two jars hold the same entry the later name
            // overwrites the earlier one, and it sets the default order of resource folders.
            return files.sorted().toList();
        }
    }

    /** Copies classes.jar and libs/*.jar into classes, res/ into resDir; returns the manifest package. */
    private static String unpackAar(Path aar, Path classes, Path resDir) throws IOException {
        String pkg = null;
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                String name = entry.getName();
                if (entry.isDirectory()) {
                    continue;
                }
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    // A nested jar is read whole into memory because the outer ZipInputStream
                    // can't be handed on and reopened.
                    unpackJar(new ByteArrayInputStream(zip.readAllBytes()), classes);
                } else if (name.equals("AndroidManifest.xml")) {
                    Matcher m = PACKAGE.matcher(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
                    pkg = m.find() ? m.group(1) : null;
                } else if (resDir != null && name.startsWith("res/")) {
                    Path out = resDir.resolve(name);
                    Files.createDirectories(out.getParent());
                    Files.write(out, zip.readAllBytes());
                }
            }
        }
        return pkg;
    }

    private static void unpackJar(InputStream in, Path classes) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                String name = entry.getName();
                // Skips module descriptors, multi-release variants, the jar manifest and signature
                // files, so one jar's metadata isn't left in the merged classes folder.
                if (entry.isDirectory() || name.endsWith("module-info.class") || name.startsWith("META-INF/versions/")
                        || name.equals("META-INF/MANIFEST.MF") || name.matches("META-INF/.*\\.(SF|RSA|DSA)")) {
                    continue;
                }
                Path out = classes.resolve(name);
                Files.createDirectories(out.getParent());
                Files.write(out, zip.readAllBytes());
                Files.setLastModifiedTime(out, FileTime.fromMillis(0));
            }
        }
    }

    /** Rewrites the libraries' resources into the form that aapt v1 links against the API 29 framework. */
    private static void rewriteResources(Path resRoot) throws IOException {
        if (!Files.isDirectory(resRoot)) {
            return;
        }
        List<Path> files;
        try (Stream<Path> walk = Files.walk(resRoot)) {
            files = walk.filter(Files::isRegularFile).toList();
        }
        Map<String, String> macros = new LinkedHashMap<>();
        // The first pass gathers macros from every library; a later definition with the same name
        // replaces an earlier one.
        for (Path file : files) {
            if (file.toString().endsWith(".xml")) {
                Matcher m = MACRO.matcher(Files.readString(file));
                while (m.find()) {
                    macros.put(m.group(1), m.group(2).trim());
                }
            }
        }
        for (Path file : files) {
            Path typeDir = file.getParent();
            Matcher version = VERSION_QUALIFIER.matcher(typeDir.getFileName().toString());
            // For example, a file in values-v31 is deleted since 31 > 29, while values-v21 is
            // kept.
            if (version.find() && Integer.parseInt(version.group(1)) > FRAMEWORK_API) {
                Files.delete(file);
                continue;
            }
            // Non-XML files, such as images, are only kept or deleted.
            if (!file.toString().endsWith(".xml")) {
                continue;
            }
            boolean values = typeDir.getFileName().toString().startsWith("values");
            String text = Files.readString(file);
            String before = text;
            // Definitions are stripped, then references replaced in attribute values and element
            // text: with macro m1 defined as @color/x, "@macro/m1" becomes "@color/x".
            text = MACRO.matcher(text).replaceAll("");
            for (Map.Entry<String, String> macro : macros.entrySet()) {
                text = text.replace("@macro/" + macro.getKey() + "\"", macro.getValue() + "\"")
                        .replace(">@macro/" + macro.getKey() + "<", ">" + macro.getValue() + "<");
            }
            if (values) {
                // In values files, <id> becomes an id item, android: attribute declarations lose
                // their format, android:lStar becomes a local float attribute named android_lStar,
                // and percentage dimens become dimen items.
                text = text.replaceAll("<id name=", "<item type=\"id\" name=")
                        .replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")
                        .replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"")
                        .replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>")
                        .replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
            } else {
                // In layouts and other files, android:lStar attributes are dropped and every @id/
                // reference becomes @+id/, so the id is declared where it is used.
                text = text.replaceAll("\\s+android:lStar=\"[^\"]*\"", "")
                        .replaceAll("\"@id/", "\"@+id/");
            }
            // Only changed files are written, so untouched ones keep their timestamps.
            if (!text.equals(before)) {
                Files.writeString(file, text);
            }
        }
    }
}
