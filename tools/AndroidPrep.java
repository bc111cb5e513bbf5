// Prepares an Android app for a plain-Maven build (no Gradle, no Android SDK).
// Run by exec-maven-plugin in generate-sources:  java tools/AndroidPrep.java <basedir> <aapt> <framework-res.apk> [<build dir>]
//  1. unpacks target/aars/*.aar (fetched by maven-dependency-plugin) into target/aar/<name>/
//  2. copies every AAR's classes.jar (+ libs/*.jar) content into target/classes (so javac, kotlinc
//     and surefire see it: the output dir is on every Maven classpath); target/test-aars/*.aar -> target/test-classes
//  3. rewrites each AAR's res/ into a form Debian's aapt v1 (API 29 framework) accepts
//  4. runs aapt: app R.java -> target/generated-sources/r, resource apk -> target/app.ap_
//  5. writes one R.java per library package, holding only the symbols of that AAR's R.txt
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * All work runs through static members: main sets base, target and fwAttrs before calling the
 * helpers that read them, and writeR adds to the missing count and notes that main reports at the
 * end.
 */
public class AndroidPrep {
    static Path base, target;
    static Set<String> fwAttrs;

    /**
     * Expects at least three arguments (project dir, aapt binary, framework apk); the fourth is
     * optional and defaults to <basedir>/target.
     */
    public static void main(String[] a) throws Exception {
        long t0 = System.currentTimeMillis();
        base = Paths.get(a[0]).toAbsolutePath();
        String aapt = a[1], fw = a[2];
        target = a.length > 3 ? Paths.get(a[3]).toAbsolutePath() : base.resolve("target");
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path genDir = target.resolve("generated-sources/r");
        // Generated R sources and unpacked AARs are wiped first, so R classes or res folders from
        // an AAR that is no longer fetched do not linger; target/classes is not wiped.
        deleteTree(genDir);
        deleteTree(target.resolve("aar"));
        // Loaded before the loop because fixRes reads fwAttrs to decide which android: attributes
        // survive.
        fwAttrs = frameworkAttrs(aapt, fw);

        // symbols holds the AAR's non-blank R.txt lines, each of the form "type kind name value",
        // for example "int[] styleable Foo { a, b }".
        record Lib(String name, Path dir, String pkg, List<String> symbols) {}
        List<Lib> libs = new ArrayList<>();
        List<Path> aars;
        // Sorting makes the unpack order, and so which copy of a duplicate class ends up in
        // target/classes, the same on every run.
        try (Stream<Path> s = Files.list(target.resolve("aars"))) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = target.resolve("aar").resolve(name);
            unzip(aar, dir);
            for (Path jar : jarsOf(dir)) unzipClasses(jar, classes);
            String manifest = Files.readString(dir.resolve("AndroidManifest.xml"));
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
            // A library whose manifest has no package attribute gets pkg null and is later left
            // out of the library R classes.
            String pkg = m.find() ? m.group(1) : null;
            Path rtxt = dir.resolve("R.txt");
            List<String> syms = Files.exists(rtxt) ? Files.readAllLines(rtxt).stream().filter(l -> !l.isBlank()).collect(Collectors.toList()) : List.of();
            if (Files.isDirectory(dir.resolve("res"))) fixRes(dir.resolve("res"), dir.resolve("res-aapt1"));
            libs.add(new Lib(name, dir, pkg, syms));
        }
        // Test AARs share target/aar but contribute only classes: their resources never reach aapt
        // and they get no R class.
        Path testAars = target.resolve("test-aars"), testClasses = Files.createDirectories(target.resolve("test-classes"));
        if (Files.isDirectory(testAars)) try (Stream<Path> s = Files.list(testAars)) {
            for (Path aar : s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
                Path dir = target.resolve("aar").resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
                unzip(aar, dir);
                for (Path jar : jarsOf(dir)) unzipClasses(jar, testClasses);
            }
        }
        // dependents before dependencies (first -S wins in aapt): an AAR's R.txt also lists its deps' symbols
        libs.sort(Comparator.comparingInt((Lib l) -> -l.symbols().size()).thenComparing(Lib::name));

        // The app's own res is the first -S, so it wins over every library. --output-text-symbols
        // writes the merged target/R.txt that is read below.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", fw, "-J", Files.createDirectories(genDir).toString(),
                "-F", target.resolve("app.ap_").toString(), "--output-text-symbols", target.toString(),
                "-S", base.resolve("src/main/res").toString()));
        // Libraries are added in the sorted order, and only those for which fixRes produced a
        // res-aapt1 folder.
        for (Lib l : libs) if (Files.isDirectory(l.dir().resolve("res-aapt1"))) { cmd.add("-S"); cmd.add(l.dir().resolve("res-aapt1").toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        // Written before aapt runs so the exact command is on disk when the failure message points
        // to it.
        Files.writeString(target.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed; command in target/aapt-command.txt");

        // library R classes: same ids as the app's, limited to each AAR's own R.txt symbols
        Map<String, String> appSyms = new HashMap<>();
        // Keys are "kind name", for example "attr colorPrimary", mapped to the whole line; lines
        // with fewer than four fields are skipped.
        for (String l : Files.readAllLines(target.resolve("R.txt"))) {
            String[] f = l.split(" ", 4);
            if (f.length == 4) appSyms.put(f[1] + " " + f[2], l);
        }
        Map<String, TreeSet<String>> byPkg = new TreeMap<>();
        // AARs that share a package are merged into one sorted, duplicate-free symbol set, so they
        // share one R class.
        for (Lib l : libs) if (l.pkg() != null && !l.symbols().isEmpty()) byPkg.computeIfAbsent(l.pkg(), k -> new TreeSet<>()).addAll(l.symbols());
        // The app's own R.java already comes from aapt's -J output, so no library R class is
        // written for that package.
        byPkg.remove(appPackage());
        for (var e : byPkg.entrySet()) writeR(genDir, e.getKey(), e.getValue(), appSyms);
        Files.writeString(target.resolve("aapt-missing-symbols.txt"), notes);
        System.out.printf("AndroidPrep: %d AARs, %d library R classes (%d symbols not in the merged resources: see target/aapt-missing-symbols.txt), %d ms%n", libs.size(), byPkg.size(), missing, System.currentTimeMillis() - t0);
    }

    static String appPackage() throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(base.resolve("src/main/AndroidManifest.xml")));
        m.find();
        return m.group(1);
    }

    // One R class per library package. Values come from the app's R.txt; symbols the merged resources
    // lack (e.g. only defined in dropped -v31 folders) get id 0, and a styleable index of a framework
    // attribute newer than API 29 (android:lStar...) gets an extra, never-set slot in the array.
    static int missing;
    static final StringBuilder notes = new StringBuilder();
    static void note(String s) { notes.append(s).append('\n'); }
    /**
     * Library R.txt symbols are matched by kind and name against the app's merged R.txt. Plain ids
     * are copied, styleable arrays take the app's contents, and styleable indexes are resolved
     * last.
     */
    static void writeR(Path genDir, String pkg, Set<String> wanted, Map<String, String> appSyms) throws IOException {
        Map<String, String> libArrays = new HashMap<>();
        // Keeps the library's own array contents, keyed by array name, so an index the app lacks
        // can still find which attribute it pointed at.
        for (String w : wanted) if (w.startsWith("int[] ")) libArrays.put(w.split(" ", 4)[2], w.split(" ", 4)[3]);
        Map<String, List<String>> arrays = new HashMap<>();
        Map<String, StringBuilder> types = new TreeMap<>();
        List<String> indexLines = new ArrayList<>();
        for (String w : wanted) {
            String[] f = w.split(" ", 4);
            if (f.length < 4) continue;
            String line = appSyms.get(f[1] + " " + f[2]);
            if (f[0].equals("int[]")) {
                if (line == null) { missing++; note(pkg + ": no styleable " + f[2]); continue; }
                // Copied into a mutable list because the index pass may append slots to it.
                arrays.put(f[2], new ArrayList<>(List.of(items(line.split(" ", 4)[3]))));
            } else if (f[1].equals("styleable")) {
                // Indexes are deferred because resolving one may need every array of this package
                // already loaded.
                indexLines.add(w);
            } else {
                // For "int dimen gap 0x..." the value is taken from the app's line with the same
                // kind and name, or 0 when the app has none.
                String value = line == null ? "0" : line.split(" ", 4)[3];
                if (line == null) { missing++; note(pkg + ": " + f[1] + " " + f[2] + " = 0"); }
                types.computeIfAbsent(f[1], k -> new StringBuilder()).append("    public static final int ").append(f[2]).append(" = ").append(value).append(";\n");
            }
        }
        StringBuilder st = types.computeIfAbsent("styleable", k -> new StringBuilder());
        for (String w : indexLines) {
            String[] f = w.split(" ", 4);
            String line = appSyms.get("styleable " + f[2]);
            String value = line == null ? null : line.split(" ", 4)[3];
            if (value == null) { // a framework attr aapt v1 does not know: give it its own slot
                // The owning array is one whose name plus "_android_" prefixes the index name; if
                // several match, the longest name is chosen as the closest owner.
                String owner = arrays.keySet().stream().filter(a -> f[2].startsWith(a + "_android_")).max(Comparator.comparingInt(String::length)).orElse(null);
                if (owner == null || !libArrays.containsKey(owner)) { missing++; note(pkg + ": no value for styleable " + f[2]); continue; }
                // The fourth field of a library index line is its position in the library's array,
                // so index 3 in { a, b, c, d } picks d.
                String attrId = items(libArrays.get(owner))[Integer.parseInt(f[3].trim())];
                arrays.get(owner).add(attrId);
                // The new slot is the last one: if the app's array held 5 entries, the appended
                // attribute gets index 5.
                value = String.valueOf(arrays.get(owner).size() - 1);
            }
            st.append("    public static final int ").append(f[2]).append(" = ").append(value).append(";\n");
        }
        // Arrays are written after all indexes, including the slots appended above.
        arrays.forEach((n, v) -> st.append("    public static final int[] ").append(n).append(" = { ").append(String.join(", ", v)).append(" };\n"));
        // Avoids an empty styleable nested class when the package has no styleables.
        if (st.length() == 0) types.remove("styleable");
        StringBuilder sb = new StringBuilder("/* generated by tools/AndroidPrep.java */\npackage " + pkg + ";\n\npublic final class R {\n");
        // types is a TreeMap, so nested classes come out in alphabetical order of kind.
        types.forEach((t, body) -> sb.append("  public static final class ").append(t).append(" {\n").append(body).append("  }\n"));
        sb.append("}\n");
        Path out = genDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb);
    }

    /**
     * Turns "{ a, b }" into ["a", "b"] and "{ }" into an empty array.
     */
    static String[] items(String braces) {
        String s = braces.trim().replaceAll("^\\{|\\}$", "").trim();
        return s.isEmpty() ? new String[0] : s.split("\\s*,\\s*");
    }

    // ---- aapt2-era resources -> aapt v1 + API 29 framework ----
    static void fixRes(Path src, Path dst) throws IOException {
        Map<String, String> macros = new HashMap<>();
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(src)) {
            for (Path d : ds) {
                Matcher v = Pattern.compile("-v(\\d+)$").matcher(d.getFileName().toString());
                // values-v31 is skipped, values-v29 and folders without a -v suffix are kept.
                if (v.find() && Integer.parseInt(v.group(1)) > 29) continue; // needs a newer framework than aapt has
                try (Stream<Path> s = Files.list(d)) { s.forEach(files::add); }
            }
        }
        // Non-greedy with DOTALL so multi-line bodies match one macro at a time, and trailing
        // whitespace goes with the removed definition.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>\\s*", Pattern.DOTALL);
        // Every macro of every values folder is collected before any file is rewritten, so a macro
        // defined in one file resolves in another.
        for (Path f : files) if (f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml")) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Set<String> ids = new TreeSet<>();
        for (Path f : files) {
            Path out = dst.resolve(src.relativize(f));
            Files.createDirectories(out.getParent());
            if (!f.toString().endsWith(".xml")) { Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING); continue; }
            String t = Files.readString(f);
            t = macro.matcher(t).replaceAll("");
            // Up to five passes resolve macros that expand to other macros; an unknown name is
            // left as it is, which is why the loop is bounded.
            for (int i = 0; i < 5 && t.contains("@macro/"); i++)
                t = replace(t, "@macro/([\\w.]+)", m -> macros.getOrDefault(m.group(1), m.group()));
            t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // Only plain numbers or percentages such as 50%p are rewritten to fraction items;
            // dimens with units are left alone.
            t = t.replaceAll("<dimen name=\"([^\"]+)\">([-\\d.]+%p?)</dimen>", "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
            // Three passes drop android: attributes the framework does not know: styleable
            // declarations, style items and XML attributes.
            t = replace(t, "\\s*<attr name=\"android:(\\w+)\"\\s*/>", m -> fwAttrs.contains(m.group(1)) ? m.group() : "");
            t = replace(t, "\\s*<item name=\"android:(\\w+)\">[^<]*</item>", m -> fwAttrs.contains(m.group(1)) ? m.group() : "");
            t = replace(t, "\\s+android:(\\w+)=\"[^\"]*\"", m -> fwAttrs.contains(m.group(1)) ? m.group() : "");
            // Removes format from a redeclared framework attribute, leaving only its name.
            t = t.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
            // Dropping or rewriting attributes can leave the same attr twice in one styleable, so
            // each is deduplicated.
            t = replace(t, "(?s)<declare-styleable.*?</declare-styleable>", m -> dedupeAttrs(m.group()));
            // Collects ids declared with @+id in any rewritten XML file for the generated ids file
            // below.
            Matcher idm = Pattern.compile("@\\+id/([\\w.]+)").matcher(t);
            while (idm.find()) ids.add(idm.group(1));
            Files.writeString(out, t);
        }
        if (!ids.isEmpty()) { // aapt v1 wants an id to exist before it is referenced with @id/
            Path out = Files.createDirectories(dst.resolve("values")).resolve("aapt1_ids.xml");
            Files.writeString(out, ids.stream().map(i -> "  <item type=\"id\" name=\"" + i + "\"/>\n").collect(Collectors.joining("", "<resources>\n", "</resources>\n")));
        }
    }

    /**
     * Works line by line: the first line declaring a given attr is kept, later ones are dropped,
     * and other lines pass through. The -1 limit keeps trailing empty pieces so joining restores
     * the original line breaks.
     */
    static String dedupeAttrs(String styleable) {
        Set<String> seen = new HashSet<>();
        return Arrays.stream(styleable.split("\n", -1)).filter(line -> {
            Matcher m = Pattern.compile("<attr name=\"([^\"]+)\"\\s*/>").matcher(line);
            return !m.find() || seen.add(m.group(1));
        }).collect(Collectors.joining("\n"));
    }

    static String replace(String s, String regex, java.util.function.Function<MatchResult, String> f) {
        // quoteReplacement makes $ and \ in the returned text literal instead of group references.
        return Pattern.compile(regex).matcher(s).replaceAll(m -> Matcher.quoteReplacement(f.apply(m)));
    }

    static Set<String> frameworkAttrs(String aapt, String fw) throws Exception {
        // stderr is discarded so only the dump text on stdout is parsed.
        Process p = new ProcessBuilder(aapt, "dump", "resources", fw).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        Set<String> out = new HashSet<>();
        // Matches attribute specs in the framework's 0x0101 id range that carry the 0x40000000
        // flag.
        Pattern pat = Pattern.compile("spec resource 0x0101\\w+ android:attr/(\\w+): flags=0x40000000");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String l; (l = r.readLine()) != null; ) { Matcher m = pat.matcher(l); if (m.find()) out.add(m.group(1)); }
        }
        // An empty set would make fixRes drop every android: attribute, so it is treated as a
        // failure too.
        if (p.waitFor() != 0 || out.isEmpty()) throw new IllegalStateException("cannot read attrs of " + fw);
        return out;
    }

    // ---- zip helpers ----
    static List<Path> jarsOf(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        // classes.jar comes first; since copies replace existing files, a libs/ jar entry with the
        // same path overwrites it.
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
        return jars;
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                // Entries whose normalized path falls outside dir are skipped.
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // The manifest and signature files describe only their own jar and are not copied
                // into the shared classes folder.
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/.*\\.(SF|RSA|DSA)")) continue;
                Path out = classes.resolve(n).normalize();
                if (!out.startsWith(classes)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        // Reverse order deletes children before their parent directories.
        try (Stream<Path> s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete()); }
    }
}
