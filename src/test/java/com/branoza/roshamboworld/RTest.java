/*
 * Checks that each resource ID in the generated R classes equals the ID that aapt reports for the
 * packaged APK under the same type and name.
 */
package com.branoza.roshamboworld;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import org.junit.Test;

public class RTest {
    @Test
    public void everyIdIsPackedUnderItsTypeAndName() throws Exception {
        Map<String, Integer> packed = new HashMap<>();
        // Each match gives the hex ID and "type/name". Dots become underscores to match R field
        // names, and Integer.decode reads the 0x prefix.
        new Scanner(new ProcessBuilder("aapt", "dump", "resources", "target/app.apk").start().getInputStream())
                .findAll("spec resource (\\S+) [^:]+:([^:]+):")
                .forEach(m -> packed.put(m.group(2).replace('.', '_'), Integer.decode(m.group(1))));
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // Styleable fields hold attribute arrays and indices, not packed IDs.
            for (Field field : type == R.styleable.class ? new Field[0] : type.getFields()) {
                String name = type.getSimpleName() + "/" + field.getName();
                // A field with no packed entry compares against null and fails.
                assertEquals(name, (Integer) field.getInt(null), packed.get(name));
            }
        }
    }
}
