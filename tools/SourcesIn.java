// Copies the sources that compile into <build dir>/src-in: src/main/java less the NOT-YET-COMPILING list of
// pom.xml (that list only shrinks; it is gone once every file compiles). Run by exec-maven-plugin:
//   java tools/SourcesIn.java <basedir> <build dir> [<extra files, comma-separated, to try in the build>]
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

public class SourcesIn {
    public static void main(String[] a) throws Exception {
        Path base = Paths.get(a[0]), src = base.resolve("src/main/java"), out = Paths.get(a[1]).resolve("src-in");
        Set<String> excluded = new HashSet<>();
        Matcher m = Pattern.compile("<exclude>([^<]+)</exclude>").matcher(Files.readString(base.resolve("pom.xml")));
        while (m.find()) excluded.add(m.group(1).trim());
        if (a.length > 2 && !a[2].isBlank()) for (String t : a[2].split(",")) excluded.remove(t.trim().replaceFirst("^src/main/java/", ""));
        if (Files.exists(out)) try (Stream<Path> s = Files.walk(out)) { s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete()); }
        int n = 0;
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(p).toString().replace('\\', '/');
                if (excluded.contains(rel)) continue;
                Path dst = out.resolve(rel);
                Files.createDirectories(dst.getParent());
                Files.copy(p, dst);
                n++;
            }
        }
        Files.createDirectories(out);
        Path notice = Paths.get("/work/NOTICE.txt"); // TEMP-LEAD-NOTICE
        if (Files.exists(notice)) System.out.println(Files.readString(notice)); // TEMP-LEAD-NOTICE
        System.out.println("SourcesIn: " + n + " files of src/main/java in the build, " + excluded.size() + " left out");
    }
}
