#!/usr/bin/env python3
"""Android resources for the Maven build; pom.xml runs it in generate-sources with target/ as argument.

- Unpacks the AARs that maven-dependency-plugin copied to target/aars/main and target/aars/test and puts
  their classes.jar and libs/*.jar on the class paths (target/classes, target/test-classes).
- Links each program's manifest, res/ and assets/ with Debian's aapt against its framework-res.apk into
  target/aapt/PROGRAM/resources.ap_, and writes the program's R and BuildConfig (a debug build).
- Writes the R class of each library package from the AAR's R.txt with the ids that aapt gave.
- Writes target/test-config/PROGRAM/com/android/tools/test_config.properties for Robolectric.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# The video app is built on the old support library; Sport5 on AndroidX and the other AARs.
OLD_SUPPORT = ("com.android.support.", "android.arch.")
PROGRAMS = [
    ("sport5", "src/main", lambda aar: not aar.startswith(OLD_SUPPORT)),
    ("calletro", "src/calletro", lambda aar: aar.startswith(OLD_SUPPORT)),
]


def unpack(aar_path, dest, classes_dir):
    stamp = os.path.join(dest, ".unpacked")
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar_path):
        return
    shutil.rmtree(dest, ignore_errors=True)
    with zipfile.ZipFile(aar_path) as aar:
        aar.extractall(dest)
    jars = [os.path.join(dest, "classes.jar")]
    libs = os.path.join(dest, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                names = [n for n in z.namelist() if not n.endswith("module-info.class")]
                z.extractall(classes_dir, names)
            for name in names:
                if name.endswith(".class"):
                    lower_class_version(os.path.join(classes_dir, name))
    fix_res(os.path.join(dest, "res"))
    open(stamp, "w").close()


def lower_class_version(path):
    """Marks class files newer than Java 17 (the build's JDK) as 17. The only such AAR here,
    flexible-adapter 5.1.0 (the one version served), is compiled to Java 21 class files but uses no
    Java 18+ API or bytecode feature."""
    with open(path, "r+b") as f:
        header = f.read(8)
        if int.from_bytes(header[6:8], "big") > 61:
            f.seek(6)
            f.write((61).to_bytes(2, "big"))


def fix_res(res):
    """Rewrites what aapt v1 rejects in resources written by newer tools."""
    # Folders for API levels above framework-res.apk's (29) name framework resources it lacks.
    for folder in os.listdir(res) if os.path.isdir(res) else []:
        version = re.search(r"-v(\d+)$", folder)
        if version and int(version.group(1)) > 29:
            shutil.rmtree(os.path.join(res, folder))
    files = [os.path.join(folder, name) for folder, _, names in os.walk(res) for name in names if name.endswith(".xml")]
    texts = {}
    for path in files:
        with open(path, encoding="utf-8") as f:
            texts[path] = f.read()
    # <macro> is newer than aapt v1: put each macro's value where it is used.
    macros = dict(m for text in texts.values() for m in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    for path, text in texts.items():
        fixed = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        while "@macro/" in fixed:
            fixed = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)].strip(), fixed)
        if os.path.basename(os.path.dirname(path)).startswith("layout"):
            # aapt v1 does not accept forward references to ids declared later in the file.
            fixed = fixed.replace('"@id/', '"@+id/')
        if os.path.basename(os.path.dirname(path)).startswith("values"):
            fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', fixed)
            fixed = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', fixed)
            # Framework attrs in a library's styleables may be newer than framework-res.apk or be
            # declared again with a format; the library's R takes their ids from its R.txt, so aapt
            # need not see them.
            fixed = re.sub(r'<declare-styleable\b.*?</declare-styleable>', lambda m: re.sub(
                r'<attr\b[^>]*?name="android:[^"]*"[^>]*?(/>|>.*?</attr>)', "", m.group(0), flags=re.S), fixed, flags=re.S)
        if fixed != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(fixed)


def manifest_package(manifest):
    with open(manifest, encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def read_rtxt(path):
    """R.txt lines: 'int type name 0x..' and 'int[] styleable Name { 0x.., 0x.. }'."""
    ints, arrays = {}, {}
    if not os.path.exists(path):
        return ints, arrays
    with open(path, encoding="utf-8") as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) < 4:
                continue
            kind, rtype, name, value = parts
            if kind == "int[]":
                arrays[name] = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", value)]
            else:
                ints[(rtype, name)] = int(value.strip(), 0)
    return ints, arrays


def library_r(package, entries, symbols):
    """Java source of a library's R with the program's ids; styleables are rebuilt sorted by id."""
    ints, arrays = entries
    by_type = {}
    for (rtype, name) in sorted(ints):
        if rtype != "styleable":
            # A library's R.txt may also list what older versions of its dependencies had.
            if (rtype, name) in symbols:
                by_type.setdefault(rtype, []).append(f"public static final int {name} = 0x{symbols[(rtype, name)]:08x};")
    styleables = []
    for styleable in sorted(arrays):
        children = {name[len(styleable) + 1:]: index for (rtype, name), index in ints.items()
                    if rtype == "styleable" and name.startswith(styleable + "_")
                    and not any(name.startswith(s + "_") for s in arrays if len(s) > len(styleable)
                                and s.startswith(styleable + "_"))}
        ids = {}
        for attr, index in children.items():
            # Framework attrs keep the id the library was built with; the app's come from aapt.
            if attr.startswith("android_"):
                ids[attr] = arrays[styleable][index]
            elif ("attr", attr) in symbols:
                ids[attr] = symbols[("attr", attr)]
        order = sorted(ids, key=lambda a: ids[a])
        styleables.append(f"public static final int[] {styleable} = {{ "
                          + ", ".join(f"0x{ids[a]:08x}" for a in order) + " };")
        styleables += [f"public static final int {styleable}_{a} = {i};" for i, a in enumerate(order)]
    if styleables:
        by_type["styleable"] = styleables
    body = "".join(f"    public static final class {rtype} {{\n" + "".join(f"        {l}\n" for l in lines) + "    }\n"
                   for rtype, lines in sorted(by_type.items()))
    return f"package {package};\n\npublic final class R {{\n{body}}}\n"


def main(target):
    root = os.getcwd()
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    in_tree_r = {os.path.relpath(d, "src/main/java").replace(os.sep, ".")
                 for d, _, files in os.walk("src/main/java") if "R.java" in files}
    aars = {}
    for scope, classes in (("main", "classes"), ("test", "test-classes")):
        folder = os.path.join(target, "aars", scope)
        for name in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
            if name in aars:
                continue
            dest = os.path.join(target, "aar", name[:-len(".aar")])
            unpack(os.path.join(folder, name), dest, os.path.join(target, classes))
            if scope == "main":
                aars[name] = dest
    for program, src, links in PROGRAMS:
        out = os.path.join(target, "aapt", program)
        os.makedirs(out, exist_ok=True)
        manifest = os.path.join(src, "AndroidManifest.xml")
        libs = [aars[n] for n in sorted(aars) if links(n)]
        cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
               "-J", gen, "--output-text-symbols", out, "-F", os.path.join(out, "resources.ap_")]
        for res in [os.path.join(src, "res")] + [os.path.join(lib, "res") for lib in libs]:
            if os.path.isdir(res):
                cmd += ["-S", res]
        if os.path.isdir(os.path.join(src, "assets")):
            cmd += ["-A", os.path.join(src, "assets")]
        subprocess.run(cmd, check=True)
        symbols = read_rtxt(os.path.join(out, "R.txt"))[0]
        packages = {}
        for lib in libs:
            ints, arrays = read_rtxt(os.path.join(lib, "R.txt"))
            if ints:
                merged = packages.setdefault(manifest_package(os.path.join(lib, "AndroidManifest.xml")), ({}, {}))
                merged[0].update(ints)
                merged[1].update(arrays)
        for package, entries in packages.items():
            if package in in_tree_r or package == manifest_package(manifest):
                continue
            path = os.path.join(gen, *package.split("."), "R.java")
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "w", encoding="utf-8") as f:
                f.write(library_r(package, entries, symbols))
        app_package = manifest_package(manifest)
        build_config = os.path.join(gen, *app_package.split("."), "BuildConfig.java")
        with open(build_config, "w", encoding="utf-8") as f:
            f.write(f"package {app_package};\n\npublic final class BuildConfig {{\n"
                    "    public static final boolean DEBUG = true;\n}\n")
        config = os.path.join(target, "test-config", program, "com", "android", "tools")
        os.makedirs(config, exist_ok=True)
        with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
            f.write(f"android_resource_apk={os.path.join(root, out, 'resources.ap_')}\n")


if __name__ == "__main__":
    main(os.path.relpath(sys.argv[1]))
