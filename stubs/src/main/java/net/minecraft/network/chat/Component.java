// Stand-in of Minecraft 1.20.1's text components: literal or translatable text, resolved through assets/<namespace>/lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.Message;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Component implements Message {
    private static final Map<String, String> LANGUAGE = new ConcurrentHashMap<>();
    private static final Set<String> LOADED_NAMESPACES = Collections.synchronizedSet(new HashSet<>());

    private final String text;
    private final Object[] args;
    private final boolean translatable;

    private Component(String text, Object[] args, boolean translatable) {
        this.text = text;
        this.args = args;
        this.translatable = translatable;
    }

    public static Component m_237113_(String text) {
        return new Component(text, new Object[0], false);
    }

    public static Component m_237115_(String key) {
        return new Component(key, new Object[0], true);
    }

    public static Component m_237110_(String key, Object... args) {
        return new Component(key, args, true);
    }

    @Override
    public String getString() {
        if (!translatable) {
            return text;
        }
        // Each dot-separated part of the key is tried as a namespace and its language file loaded
        // on first use, while the game loads every namespace's file when resources load.
        for (String part : text.split("\\.")) {
            loadNamespace(part);
        }
        String pattern = LANGUAGE.getOrDefault(text, text);
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = args[i] instanceof Component component ? component.getString() : String.valueOf(args[i]);
        }
        try {
            // String.format accepts any Java format here, where the game only reads %s and %n$s
            // placeholders.
            return String.format(pattern, values);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public String toString() {
        return getString();
    }

    private static void loadNamespace(String namespace) {
        if (!LOADED_NAMESPACES.add(namespace)) {
            return;
        }
        try {
            for (URL url : Collections.list(Component.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    LANGUAGE.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
