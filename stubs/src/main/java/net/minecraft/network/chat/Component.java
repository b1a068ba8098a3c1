// Stand-in for Minecraft's net.minecraft.network.chat.Component, written for this mod from its callers; not Mojang's code.
package net.minecraft.network.chat;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public interface Component {
    /** Translations used by getString() for translatable text (key -> pattern with %s / %1$s); fill from a lang file as needed. */
    Map<String, String> TRANSLATIONS = new ConcurrentHashMap<>();

    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
    static MutableComponent empty() { return literal(""); }

    Style getStyle();
    List<Component> getSiblings();
    /** The literal text of this part alone (translated for a translatable part). */
    String getContentString();
    MutableComponent copy();

    /** The whole text: this part then the siblings, without formatting. */
    default String getString() {
        StringBuilder sb = new StringBuilder(getContentString());
        for (Component c : getSiblings()) sb.append(c.getString());
        return sb.toString();
    }
}
