/*
 * Shadows DexFile so that ARouter, and RoutesTest, can list route classes under Robolectric.
 * Construction and close do nothing, and loadDex returns a DexFile whose path is ignored. entries
 * searches every class-path root that holds the routes package, in directories and jars alike, and
 * turns each .class path into a class name.
 */
package cn.melsavan.icfw.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import dalvik.system.DexFile;

/**
 * The host's part of ARouter's start: on a device ARouter reads its route tables' class names from
 * the app's dex files; under Robolectric there are none, so this shadow lists the classes that the
 * class path holds in the package ARouter scans.
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws IOException {
        return new DexFile(sourcePathName);
    }

    @Implementation
    protected Enumeration<String> entries() throws IOException {
        List<String> names = new ArrayList<>();
        // getResources returns each root that contains the package, so routes from several
        // directories or jars are all listed.
        Enumeration<URL> places = ShadowDexFile.class.getClassLoader().getResources(ROUTES);
        while (places.hasMoreElements()) {
            URL place = places.nextElement();
            if ("file".equals(place.getProtocol())) {
                File[] files = new File(place.getPath()).listFiles();
                if (files != null) {
                    for (File file : files) {
                        add(names, ROUTES + "/" + file.getName());
                    }
                }
            } else if ("jar".equals(place.getProtocol())) {
                // The connection yields the whole jar, so entries are filtered by prefix. That
                // also takes classes in subpackages, unlike the directory branch.
                JarFile jar = ((JarURLConnection) place.openConnection()).getJarFile();
                for (JarEntry entry : Collections.list(jar.entries())) {
                    if (entry.getName().startsWith(ROUTES + "/")) {
                        add(names, entry.getName());
                    }
                }
            }
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }

    private static void add(List<String> names, String path) {
        if (path.endsWith(".class")) {
            // For example, com/alibaba/android/arouter/routes/X.class becomes
            // com.alibaba.android.arouter.routes.X, and non-class entries are dropped.
            names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
        }
    }
}
