// Build step (generate-sources): unpacks each AAR dependency once into target/aar/, puts its
// classes.jar on the class path, then runs Debian's aapt over the app's and the AARs' resources,
// making target/resources.ap_ (read by Robolectric) and compact R classes for the app and each AAR.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def target = new File(project.build.directory)
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
def resDirs = []
def libTxt = [:]
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aar/${a.groupId}_${a.artifactId}")
    if (!dir.exists()) {
        def zip = new ZipFile(a.file)
        zip.entries().findAll { !it.directory }.each { e ->
            def out = new File(dir, e.name)
            out.parentFile.mkdirs()
            out.bytes = zip.getInputStream(e).bytes
        }
        zip.close()
        // aapt 1 rejects three bits of newer resource syntax: rewrite them in the copy
        if (new File(dir, 'res').isDirectory()) new File(dir, 'res').eachFileRecurse { f ->
            if (!f.name.endsWith('.xml')) return
            def text = f.getText('UTF-8')
            def fixed = f.parentFile.name.startsWith('values')
                ? text.replaceAll(/<id name="/, '<item type="id" name="')
                      .replaceAll(/<attr format="[^"]*" (name="android:)/, '<attr $1')
                      .replaceAll(/(<attr name="android:[^"]*") format="[^"]*"/, '$1')
                : text.replace('"@id/', '"@+id/')
            if (fixed != text) f.setText(fixed, 'UTF-8')
        }
    }
    def jar = new File(dir, 'classes.jar')
    if (!jar.exists()) jar = a.file
    a.file = jar
    a.artifactHandler = jarHandler
    if (new File(dir, 'res').isDirectory()) resDirs << new File(dir, 'res')
    def rtxt = new File(dir, 'R.txt')
    if (rtxt.exists() && rtxt.length() > 0) {
        def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
        libTxt[pkg] = (libTxt[pkg] ?: []) + [rtxt]
    }
}

def base = project.basedir
def gen = new File(target, 'generated-sources/r')
def txtDir = new File(target, 'r-txt')
[gen, txtDir].each { it.mkdirs() }
def cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '--no-crunch',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path,
           '-I', project.properties['aapt.framework'],
           '-F', new File(target, 'resources.ap_').path, '-J', gen.path, '--output-text-symbols', txtDir.path,
           '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
if (new File(base, 'src/main/assets').isDirectory()) cmd += ['-A', new File(base, 'src/main/assets').path]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessOutput(new StringBuffer(), err)
if (proc.waitFor() != 0) throw new RuntimeException('aapt failed:\n' + err)

// the merged table: "type name" -> value text
def merged = [:]
new File(txtDir, 'R.txt').eachLine { line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m) merged["${m[0][2]} ${m[0][3]}"] = [m[0][1], m[0][4]]
}
libTxt.each { pkg, files ->
    if (pkg == 'cam.light.android') return
    def types = new TreeMap()
    files.each { f ->
        f.eachLine { line ->
            def m = line =~ /^int(?:\[\])? (\w+) (\w+) /
            if (!m) return
            def key = "${m[0][1]} ${m[0][2]}"
            if (merged[key]) types.get(m[0][1], new TreeMap())[m[0][2]] = merged[key]
        }
    }
    merged.each { key, v -> if (key.startsWith('id ')) types.get('id', new TreeMap())[key.substring(3)] = v }
    def sb = new StringBuilder("package ${pkg};\n\npublic final class R {\n")
    types.each { type, syms ->
        sb << "  public static final class ${type} {\n"
        syms.each { name, v ->
            def value = v[0] == 'int[]' ? "new int[] ${v[1]}" : v[1]
            sb << "    public static ${v[0]} ${name} = ${value};\n"
        }
        sb << "  }\n"
    }
    sb << "}\n"
    def out = new File(gen, pkg.replace('.', '/') + '/R.java')
    out.parentFile.mkdirs()
    out.text = sb.toString()
}
project.addCompileSourceRoot(gen.path)
project.addCompileSourceRoot(new File(base, 'stubs/java').path)
project.addTestCompileSourceRoot(new File(base, 'stubs/server').path)
project.addTestCompileSourceRoot(new File(base, 'src/start/java').path)
new File(target, 'classpath.txt').text = project.compileClasspathElements.join(':')
new File(target, 'testclasspath.txt').text = project.testClasspathElements.join(':')
