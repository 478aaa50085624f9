// Build helper run by the pom (java AndroidPrep.java BASEDIR PACKAGE EXTRA_PACKAGES FRAMEWORK_RES):
// 1. copies src/main/java, less the files named in build-support/not-built.txt, to target/src-main;
// 2. unpacks each AAR's classes into target/classes (test AARs into target/test-classes);
// 3. stages src/main/res and the AARs' res/ for Debian's aapt 1, rewriting what it can't read;
// 4. runs aapt (R.java, resources.ap_) and writes an R for every library and extra package.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidPrep {
    /**
     * base is the absolute project directory from the first argument, and target is its target
     * subdirectory. Every other method resolves its paths against these two fields, so main must
     * set them before it calls anything else.
     */
    static Path base, target;

    /**
     * The steps depend on each other in order: stageRes supplies the -S directories to aapt, and
     * aapt writes target/R.txt and R.java, which writeLibraryRs then reads and extends.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        String pkg = args[1];
        // The third argument is a comma list of package names, trimmed, with empty entries
        // dropped, so "a.b, ,c.d" gives [a.b, c.d] and an empty string gives no extra packages.
        List<String> extra = Arrays.stream(args[2].split(",")).map(String::trim).filter(s -> !s.isEmpty()).toList();
        String framework = args[3];
        copySources();
        List<Path> aars = readList(target.resolve("aars-main.txt"));
        List<Path> testAars = readList(target.resolve("aars-test.txt"));
        // The LinkedHashMap keeps the AAR list order, which stageRes uses to number staging
        // directories. Test AARs are unpacked only for their classes, so their resources and
        // packages never reach aapt or writeLibraryRs.
        Map<Path, Path> unpacked = new LinkedHashMap<>();
        for (Path a : aars) unpacked.put(a, unpack(a, target.resolve("classes")));
        for (Path a : testAars) unpack(a, target.resolve("test-classes"));
        List<Path> resDirs = stageRes(unpacked);
        Path manifest = writeManifest(pkg);
        aapt(pkg, framework, manifest, resDirs);
        writeLibraryRs(pkg, extra, unpacked);
    }

    // ---------- sources ----------
    static void copySources() throws IOException {
        Path src = base.resolve("src/main/java"), out = target.resolve("src-main");
        List<PathMatcher> skip = new ArrayList<>();
        Path list = base.resolve("build-support/not-built.txt");
        if (Files.exists(list)) for (String l : Files.readAllLines(list)) {
            l = l.trim();
            if (!l.isEmpty() && !l.startsWith("#")) skip.add(FileSystems.getDefault().getPathMatcher("glob:" + l));
        }
        // The output tree is wiped first, so a file newly listed in not-built.txt does not linger
        // from an earlier run.
        deleteTree(out);
        int n = 0;
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(Files::isRegularFile).toList()) {
                Path rel = src.relativize(p);
                if (skip.stream().anyMatch(m -> m.matches(rel))) continue;
                Path dst = out.resolve(rel);
                Files.createDirectories(dst.getParent());
                Files.copy(p, dst);
                n++;
            }
        }
        System.out.println("AndroidPrep: " + n + " source files in the build");
    }

    // ---------- AARs ----------
    static List<Path> readList(Path f) throws IOException {
        // A missing or blank list file means no AARs. Otherwise entries are split on the platform
        // path separator, which is ':' on Unix.
        if (!Files.exists(f)) return List.of();
        String s = Files.readString(f).trim();
        if (s.isEmpty()) return List.of();
        return Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).toList();
    }

    static String aarName(Path aar) {
        // Only a trailing .aar is removed, so foo-1.0.aar gives foo-1.0. That name is both the
        // unpack directory and the stamp suffix.
        return aar.getFileName().toString().replaceAll("\\.aar$", "");
    }

    static Path unpack(Path aar, Path classesDir) throws IOException {
        Path dir = target.resolve("aar").resolve(aarName(aar));
        Path stamp = classesDir.resolve(".aar-" + aarName(aar));
        // Extracting into NAME.tmp and then moving it means target/aar/NAME appears only once it
        // is complete. An interrupted run leaves just the .tmp directory, which the next run
        // deletes and redoes.
        if (!Files.exists(dir)) {
            Path tmp = target.resolve("aar").resolve(aarName(aar) + ".tmp");
            deleteTree(tmp);
            unzip(aar, tmp, null);
            Files.move(tmp, dir);
        }
        // The stamp in the classes directory marks that this AAR's jars are already merged, so a
        // rerun skips the copy. Deleting the classes directory removes the stamps too and forces a
        // fresh merge.
        if (!Files.exists(stamp)) {
            Files.createDirectories(classesDir);
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
            // classes.jar is merged before libs jars, and the filter makes unzip keep files that
            // already exist. The first jar, and the earlier AAR, therefore wins a clash. META-INF
            // entries are skipped except .kotlin_module files and ServiceLoader registrations.
            for (Path j : jars) unzip(j, classesDir, n -> !n.startsWith("META-INF/") || n.endsWith(".kotlin_module") || n.startsWith("META-INF/services/"));
            Files.writeString(stamp, "");
        }
        return dir;
    }

    /**
     * Given an entry name, ok says whether unzip should extract it. Passing null instead extracts
     * every entry.
     */
    interface NameFilter { boolean ok(String n); }

    static void unzip(Path zip, Path out, NameFilter f) throws IOException {
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            ZipEntry e;
            while ((e = z.getNextEntry()) != null) {
                if (e.isDirectory() || (f != null && !f.ok(e.getName()))) continue;
                // Normalizing and then checking the prefix drops any entry whose name climbs out
                // of out, such as ../x.
                Path dst = out.resolve(e.getName()).normalize();
                if (!dst.startsWith(out)) continue;
                // Only filtered extraction keeps existing files. With a null filter, a later entry
                // of the same name replaces the earlier one.
                if (f != null && Files.exists(dst)) continue; // first on the list wins
                Files.createDirectories(dst.getParent());
                Files.copy(z, dst, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // ---------- resources ----------
    static List<Path> stageRes(Map<Path, Path> unpacked) throws IOException {
        // Each existing resource source gets its own numbered directory under aapt-res, in order:
        // src/main/res first, then the kept AARs in list order. The result lists only directories
        // that received at least one file, and aapt gets them in that order.
        Path stage = target.resolve("aapt-res");
        deleteTree(stage);
        List<Path> dirs = new ArrayList<>();
        int i = 0;
        List<Path> sources = new ArrayList<>();
        sources.add(base.resolve("src/main/res"));
        // The old support library and the 3DS2 SDK repeat androidx/material attributes in other formats.
        unpacked.forEach((aar, d) -> { if (!aar.toString().matches(".*/(com/android/support|com/adyen)/.*")) sources.add(d.resolve("res")); });
        // All macros are collected before any file is rewritten, so a @macro/ reference resolves
        // even when its definition sits in a later source.
        for (Path res : sources) collectMacros(res);
        for (Path res : sources) {
            if (!Files.isDirectory(res)) continue;
            // i advances only for sources that exist, so if src/main/res is missing, the first AAR
            // gets 000.
            Path out = stage.resolve(String.format("%03d", i++));
            boolean any = false;
            try (Stream<Path> s = Files.list(res)) {
                for (Path typeDir : s.filter(Files::isDirectory).sorted().toList()) {
                    String type = typeDir.getFileName().toString();
                    if (tooNew(type)) continue;
                    // A navigation folder is staged as xml, so navigation-land becomes xml-land.
                    // rewrite turns @navigation/ references into @xml/ to match.
                    String outType = type.startsWith("navigation") ? type.replaceFirst("navigation", "xml") : type;
                    try (Stream<Path> fs = Files.list(typeDir)) {
                        for (Path f : fs.filter(Files::isRegularFile).toList()) {
                            Path dst = out.resolve(outType).resolve(f.getFileName());
                            Files.createDirectories(dst.getParent());
                            if (f.toString().endsWith(".xml")) {
                                String x = Files.readString(f, StandardCharsets.UTF_8);
                                x = rewrite(x, type.startsWith("values"), dst);
                                Files.writeString(dst, x, StandardCharsets.UTF_8);
                            } else Files.copy(f, dst);
                            any = true;
                        }
                    }
                }
            }
            if (any) dirs.add(out);
        }
        return dirs;
    }

    static void collectMacros(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.walk(res, 2)) {
            // A walk depth of 2 reaches res/TYPE/FILE, and only XML directly inside a values*
            // directory is read. A later definition of the same macro name overwrites an earlier
            // one.
            for (Path f : s.filter(q -> q.getParent().getFileName().toString().startsWith("values") && q.toString().endsWith(".xml")).toList()) {
                Matcher m = MACRO.matcher(Files.readString(f, StandardCharsets.UTF_8));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    static boolean tooNew(String type) {
        // The first -vN qualifier decides: drawable-v31 gives 31 > 29, so it is skipped, while
        // values-v29 and unqualified names are kept, in line with --max-res-version 29.
        Matcher m = Pattern.compile("-v(\\d+)").matcher(type);
        return m.find() && Integer.parseInt(m.group(1)) > 29;
    }

    /**
     * MACRO matches only a macro whose body has no child elements. The shared macros map is filled
     * by collectMacros and read by rewrite.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
    static Map<String, String> macros = new HashMap<>();

    static String rewrite(String x, boolean values, Path dst) throws IOException {
        x = x.replace("@navigation/", "@xml/");
        if (values) {
            x = MACRO.matcher(x).replaceAll("");
            x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // For example, <dimen name="w">50%</dimen> becomes <item type="dimen"
            // format="fraction" name="w">50%</item>.
            x = x.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([0-9.]+)%</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2%</item>");
            x = fixDeclareStyleable(x);
            x = fixFormatted(x);
        } else {
            x = x.replaceAll("\"@id/", "\"@+id/");
        }
        if (!macros.isEmpty() && x.contains("@macro/")) {
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(x);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            m.appendTail(sb);
            x = sb.toString();
        }
        return x;
    }

    /**
     * Within each declare-styleable block, an attr naming an android: attribute loses its format,
     * whether format comes before or after name. <attr format="string" name="android:text"/>
     * becomes <attr name="android:text"/>. The reluctant .*? keeps each match to a single block.
     */
    static String fixDeclareStyleable(String x) {
        Matcher m = Pattern.compile("(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL).matcher(x);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String body = m.group(2).replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1")
                    .replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + body + m.group(3)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Format specifiers without an n$ position are counted per string, and more than one adds
     * formatted="false" unless the attributes already contain "formatted". "%s of %d" counts 2 and
     * gets the flag, while "%1$s of %2$d" counts 0 and is left unchanged.
     */
    static String fixFormatted(String x) {
        Matcher m = Pattern.compile("<string(\\s[^>]*)?>(.*?)</string>", Pattern.DOTALL).matcher(x);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String attrs = m.group(1) == null ? "" : m.group(1), body = m.group(2);
            int plain = 0;
            Matcher p = Pattern.compile("%(?!\\d+\\$)[-#+ 0,(]*\\d*(\\.\\d+)?[a-zA-Z]").matcher(body);
            while (p.find()) plain++;
            if (plain > 1 && !attrs.contains("formatted")) attrs += " formatted=\"false\"";
            m.appendReplacement(sb, Matcher.quoteReplacement("<string" + attrs + ">" + body + "</string>"));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * The package argument is inserted only when the manifest tag has no package attribute. The
     * (?s) flag lets the check span a tag that covers several lines.
     */
    static Path writeManifest(String pkg) throws IOException {
        String m = Files.readString(base.resolve("src/main/AndroidManifest.xml"));
        if (!m.matches("(?s).*<manifest[^>]*\\spackage=.*"))
            m = m.replaceFirst("<manifest", "<manifest package=\"" + pkg + "\"");
        m = m.replace("@navigation/", "@xml/");
        Path out = target.resolve("AndroidManifest.xml");
        Files.writeString(out, m);
        return out;
    }

    /**
     * This collects every android: attribute name stripped across all aapt attempts, sorted. After
     * success it drives the alias constants added to R.java.
     */
    static Set<String> dropped = new TreeSet<>();

    static void aapt(String pkg, String framework, Path manifest, List<Path> resDirs) throws Exception {
        Path rDir = target.resolve("generated-sources/r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        Path assets = base.resolve("src/main/assets");
        // aapt runs up to 40 times. After each failure, attributes named by any of four error
        // forms are stripped from the staged files and aapt runs again. A failure naming none of
        // them, or the 40th failure, prints the output and throws.
        for (int attempt = 0; attempt < 40; attempt++) {
            List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                    "--max-res-version", "29", "-I", framework, "-M", manifest.toString(),
                    "-J", rDir.toString(), "--output-text-symbols", target.toString(), "-F", target.resolve("resources.ap_").toString()));
            for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
            if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            // Output is read to the end before waitFor, with stderr merged in, so aapt cannot
            // stall on a full pipe.
            String out = new String(p.getInputStream().readAllBytes());
            if (p.waitFor() == 0) break;
            Matcher m = Pattern.compile("unable to find attribute (android:[A-Za-z]+)|No resource identifier found for attribute '([A-Za-z]+)' in package 'android'|Unknown attribute (android:[A-Za-z]+)|Error: No resource found that matches the given name: attr '(android:[A-Za-z]+)'").matcher(out);
            Set<String> drop = new TreeSet<>();
            while (m.find()) for (int g = 1; g <= 4; g++) if (m.group(g) != null) drop.add(m.group(g).replace("android:", ""));
            if (drop.isEmpty() || attempt == 39) {
                System.err.println(out);
                throw new RuntimeException("aapt failed");
            }
            System.out.println("AndroidPrep: dropping android:" + drop);
            dropped.addAll(drop);
            for (Path d : resDirs) dropAttrs(d, drop);
        }
        // R.java: nested classes non-final so library Rs can extend them; navigation graphs live as xml
        Path r = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        String src = Files.readString(r).replace("public static final class", "public static class");
        // a dropped android: attribute keeps its styleable index name, pointing at the library's own attribute
        for (String a : dropped)
            src = src.replaceAll("(public static final int (\\w+)_" + a + " ?= ?[^;]*;)", "$1\n        public static final int $2_android_" + a + " = $2_" + a + ";");
        // Only the app's own navigation folder is listed here, each file as an alias of its R.xml
        // constant; for example, nav_graph.xml gives nav_graph = xml.nav_graph.
        StringBuilder nav = new StringBuilder("    public static class navigation {\n");
        Path navDir = base.resolve("src/main/res/navigation");
        if (Files.isDirectory(navDir)) try (Stream<Path> s = Files.list(navDir)) {
            for (Path f : s.sorted().toList()) {
                // replace removes every ".xml" in the name, not only the suffix.
                String n = f.getFileName().toString().replace(".xml", "");
                nav.append("        public static final int ").append(n).append(" = xml.").append(n).append(";\n");
            }
        }
        nav.append("    }\n");
        // Cutting at the last '}' places the navigation class inside R, just before its closing
        // brace.
        int end = src.lastIndexOf('}');
        Files.writeString(r, src.substring(0, end) + nav + "}\n");
    }

    /**
     * For each name, three things are removed: self-closing android:N attr declarations, style
     * items named android:N together with their value, and android:N="..." attributes with their
     * leading whitespace. A file is rewritten only when something changed.
     */
    static void dropAttrs(Path dir, Set<String> names) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".xml")).toList()) {
                String x = Files.readString(f), y = x;
                for (String n : names) {
                    y = y.replaceAll("<attr\\s+name=\"android:" + n + "\"\\s*/>", "");
                    y = y.replaceAll("<item\\s+name=\"android:" + n + "\"\\s*>[^<]*</item>", "");
                    y = y.replaceAll("\\s+android:" + n + "=\"[^\"]*\"", "");
                }
                if (!y.equals(x)) Files.writeString(f, y);
            }
        }
    }

    // ---------- library R classes ----------
    static void writeLibraryRs(String pkg, List<String> extra, Map<Path, Path> unpacked) throws IOException {
        Path rDir = target.resolve("generated-sources/r");
        Set<String> types = new TreeSet<>();
        // R.txt lines have the form "int id foo 0x…", whose second field is the resource type, and
        // lines with fewer than three fields are ignored. navigation is added because aapt()
        // appended that class by hand.
        for (String l : Files.readAllLines(target.resolve("R.txt"))) {
            String[] p = l.split(" ");
            if (p.length > 2) types.add(p[1]);
        }
        types.add("navigation");
        Set<String> pkgs = new TreeSet<>(extra);
        for (Path d : unpacked.values()) {
            Path rtxt = d.resolve("R.txt"), man = d.resolve("AndroidManifest.xml");
            // An AAR contributes a package only with a non-empty R.txt and a manifest. The package
            // is the first package="…" found in that manifest.
            if (!Files.exists(rtxt) || Files.size(rtxt) == 0 || !Files.exists(man)) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(man));
            if (m.find()) pkgs.add(m.group(1));
        }
        // The set removes duplicates between extra and the AAR packages, and the app package is
        // removed so its own R.java is never overwritten.
        pkgs.remove(pkg);
        for (String p : pkgs) {
            StringBuilder sb = new StringBuilder("package " + p + ";\n\npublic final class R {\n");
            // Each library R.TYPE extends the app's R.TYPE, so a library's R.string.x resolves by
            // inheritance to the app's merged constant.
            for (String t : types) sb.append("    public static class ").append(t).append(" extends ").append(pkg).append(".R.").append(t).append(" {}\n");
            sb.append("}\n");
            Path f = rDir.resolve(p.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.toString());
        }
        System.out.println("AndroidPrep: R for " + pkg + " and " + pkgs.size() + " other packages");
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse natural order puts children ahead of their parents, so each directory is
            // already empty when it is deleted. A missing path is a no-op.
            for (Path q : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(q);
        }
    }
}
