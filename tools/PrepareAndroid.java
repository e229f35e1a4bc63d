/*
 * Unpacks the class files of every AAR in target/aars into target/classes and rewrites each one's
 * res/ into target/aar-res/<name>. It then runs aapt twice. The first run packs
 * tools/framework-extra into framework-extra.apk. The second links src/main/res plus every
 * rewritten AAR folder against the framework and that apk, writing R.java and resources.ap_.
 * Unpacking happens only while aar-res/.done is missing, but the aapt steps and the
 * test_config.properties pointing at resources.ap_ are redone on every run.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin): unpacks the AARs' classes into target/classes
 * (Robolectric's test AARs into target/test-aar-classes), rewrites their res/ into a form that
 * Debian's aapt 1 reads, and runs aapt to make R.java and the resource file that Robolectric loads.
 * Arguments: the project folder and its target folder.
 */
public class PrepareAndroid {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Finds a version qualifier that ends the folder name or is followed by '-': "values-v31"
     * gives 31, and "drawable-v21-night" gives 21.
     */
    static final Pattern API = Pattern.compile("-v(\\d+)(?:$|-)");

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        // The .done marker is written only after all AARs and test AARs are unpacked, so a run
        // that fails midway repeats the whole unpacking next time.
        Path resOut = target.resolve("aar-res"), done = resOut.resolve(".done");
        // aapt runs here on every build, even when nothing will be unpacked.
        Set<String> known = frameworkAttrs();
        List<String> packages = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>();
        List<Path> aars = list(target.resolve("aars"));
        // Even when not fresh, the loop still opens every AAR to collect package names, and it
        // reuses res folders left by the earlier run.
        boolean fresh = !Files.exists(done);
        for (Path aar : aars) {
            // "foo-1.2.aar" gives the folder name "foo-1.2".
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path res = resOut.resolve(name);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                if (fresh) {
                    unpackJars(zip, target.resolve("classes"));
                    extractRes(zip, res, known);
                }
                ZipEntry rtxt = zip.getEntry("R.txt");
                // Only an AAR with a non-empty R.txt contributes its manifest package, so aapt
                // also writes an R class for that package.
                if (rtxt != null && rtxt.getSize() > 0) {
                    String manifest = read(zip, zip.getEntry("AndroidManifest.xml"));
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                    if (m.find()) packages.add(m.group(1));
                }
            }
            // An AAR without res files never gets a folder, so it is not passed to aapt as -S.
            if (Files.isDirectory(res)) resDirs.add(res);
        }
        if (fresh) {
            for (Path aar : list(target.resolve("test-aars"))) {
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    unpackJars(zip, target.resolve("test-aar-classes"));
                }
            }
            // Ensures the marker can be written even when no AAR produced resources.
            Files.createDirectories(resOut);
            Files.writeString(done, "");
        }
        Path extra = target.resolve("framework-extra.apk");
        run(List.of("aapt", "package", "-f", "-x", "-M", base.resolve("tools/framework-extra/AndroidManifest.xml").toString(),
                "-S", base.resolve("tools/framework-extra/res").toString(), "-F", extra.toString()));
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // --auto-add-overlay lets the AAR res folders add resources that the project's own res
        // does not have, not only override them.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (Path dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir.toString());
        }
        // The LinkedHashSet drops repeated package names while keeping their first-seen order;
        // with no packages the argument is an empty string.
        cmd.addAll(List.of("-I", FRAMEWORK, "-I", extra.toString(), "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--extra-packages", String.join(":", new LinkedHashSet<>(packages))));
        run(cmd);
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // The absolute path keeps the property valid whatever working directory the tests run
        // from.
        Files.writeString(config, "android_resource_apk=" + target.resolve("resources.ap_").toAbsolutePath() + "\n");
    }

    static void run(List<String> cmd) throws Exception {
        // aapt's output goes straight to this console, and any non-zero exit stops the build.
        if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static List<Path> list(Path dir) throws IOException {
        // A missing folder gives an empty list; sorting fixes the AAR order, so later AARs
        // overwrite the same class files the same way each run.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    static String read(ZipFile zip, ZipEntry entry) throws IOException {
        try (InputStream in = zip.getInputStream(entry)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The attribute names of the framework (API 29) that aapt links against. */
    static Set<String> frameworkAttrs() throws Exception {
        // stderr is merged into stdout and all output is read before waitFor, so a full pipe
        // cannot stall the process; the exit code is not checked.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Set<String> names = new HashSet<>();
        // A dump line containing "android:attr/layout_width" adds "layout_width".
        Matcher m = Pattern.compile("android:attr/(\\w+)").matcher(new String(p.getInputStream().readAllBytes()));
        while (m.find()) names.add(m.group(1));
        p.waitFor();
        return names;
    }

    /** classes.jar and libs/*.jar of an AAR, unpacked into a class folder. */
    static void unpackJars(ZipFile aar, Path out) throws IOException {
        for (ZipEntry e : Collections.list(aar.entries())) {
            String n = e.getName();
            if (!n.equals("classes.jar") && !(n.startsWith("libs/") && n.endsWith(".jar"))) continue;
            try (ZipInputStream jar = new ZipInputStream(aar.getInputStream(e))) {
                for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                    // Directory entries are skipped because parent folders are created per file.
                    // Files.copy reads only the current jar entry, and a class already present is
                    // overwritten.
                    if (c.isDirectory() || c.getName().endsWith("module-info.class")) continue;
                    Path f = out.resolve(c.getName());
                    Files.createDirectories(f.getParent());
                    Files.copy(jar, f, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void extractRes(ZipFile aar, Path out, Set<String> known) throws IOException {
        // Macros are collected from all values XML first, because any resource file may reference
        // one.
        Map<String, String> macros = new HashMap<>();
        List<ZipEntry> entries = Collections.list(aar.entries()).stream()
                .filter(e -> e.getName().startsWith("res/") && !e.isDirectory()).collect(Collectors.toList());
        // The value may not contain '<': <macro name="m">@dimen/x</macro> maps m to "@dimen/x".
        Pattern macro = Pattern.compile("<macro name=\"(\\w+)\">([^<]*)</macro>");
        for (ZipEntry e : entries) {
            if (!e.getName().endsWith(".xml") || !e.getName().contains("/values")) continue;
            Matcher m = macro.matcher(read(aar, e));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (ZipEntry e : entries) {
            String[] parts = e.getName().split("/");
            if (parts.length != 3) continue;
            Matcher api = API.matcher(parts[1]);
            // values-v31 is dropped, values-v29 is kept, and a folder without a version is always
            // kept.
            if (api.find() && Integer.parseInt(api.group(1)) >= 30) continue;
            Path f = out.resolve(parts[1]).resolve(parts[2]);
            Files.createDirectories(f.getParent());
            if (!parts[2].endsWith(".xml")) {
                try (InputStream in = aar.getInputStream(e)) {
                    Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
                }
                continue;
            }
            String xml = read(aar, e);
            for (Map.Entry<String, String> m : macros.entrySet()) {
                // Replacing only before '<' or '"' keeps macro m from matching inside "@macro/m3".
                xml = xml.replace("@macro/" + m.getKey() + "<", m.getValue() + "<")
                        .replace("@macro/" + m.getKey() + "\"", m.getValue() + "\"");
            }
            // Macro definitions are removed once all their references are inlined.
            xml = macro.matcher(xml).replaceAll("");
            if (parts[1].startsWith("values")) {
                // For example, <id name="x"/> becomes <item type="id" name="x"/>, format is
                // dropped from android: attr redeclarations, and <dimen name="w">50%</dimen>
                // becomes a fraction item.
                xml = xml.replaceAll("<id name=\"(\\w+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<id name=\"(\\w+)\">\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("(<attr name=\"android:\\w+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1")
                        .replaceAll("<dimen name=\"(\\w+)\">([-\\d.]+%)</dimen>",
                                "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                // An android:foo attr that the framework lacks becomes a local float attr named
                // android_foo, so the styleable still declares it.
                xml = unknownAttrs(xml, known, "<attr name=\"android:(\\w+)\"\\s*/>", "<attr name=\"android_$1\" format=\"float\"/>");
                // Style items that set framework attrs missing from the framework are removed
                // entirely.
                xml = unknownAttrs(xml, known, "<item name=\"android:(\\w+)\">[^<]*</item>", "");
            } else {
                // Outside values, each unknown android:x="..." attribute is removed together with
                // its leading whitespace.
                xml = unknownAttrs(xml, known, "\\s+android:(\\w+)=\"[^\"]*\"", "");
                // Turning @id into @+id lets layouts use ids that are declared nowhere else.
                if (parts[1].startsWith("layout")) xml = xml.replace("\"@id/", "\"@+id/");
            }
            Files.writeString(f, xml);
        }
    }

    /** Replaces each match whose android: attribute is unknown to the framework. */
    static String unknownAttrs(String xml, Set<String> known, String regex, String replacement) {
        Matcher m = Pattern.compile(regex).matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            // A known name keeps the match unchanged; otherwise $1 is filled in by hand.
            // quoteReplacement keeps '$' or '\' in the result from being read as group references.
            String r = known.contains(m.group(1)) ? m.group() : replacement.replace("$1", m.group(1));
            m.appendReplacement(sb, Matcher.quoteReplacement(r));
        }
        return m.appendTail(sb).toString();
    }
}
