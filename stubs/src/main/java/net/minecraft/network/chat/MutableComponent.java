// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent, written for this mod from its callers; not Mojang's code.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;

/** A literal (text != null) or a translatable (key, args) part with a style and siblings. */
public class MutableComponent implements Component {
    private final String text, key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    public String getKey() { return key; }
    public Object[] getArgs() { return args.clone(); }
    public Style getStyle() { return style; }
    public List<Component> getSiblings() { return siblings; }
    public String getContentString() {
        if (text != null) return text;
        String pattern = TRANSLATIONS.get(key);
        Object[] plain = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        // With no pattern the game shows only the key; this stub appends the args in brackets when
        // there are any, e.g. "key[5]".
        if (pattern == null) return plain.length == 0 ? key : key + Arrays.toString(plain);
        try { return String.format(pattern, plain); } catch (IllegalFormatException e) { return pattern; }
    }
    public MutableComponent copy() {
        MutableComponent c = new MutableComponent(text, key, args);
        c.style = style; c.siblings.addAll(siblings);
        return c;
    }
    public MutableComponent withStyle(UnaryOperator<Style> op) { style = op.apply(style); return this; }
    public MutableComponent withStyle(Style s) { style = s; return this; }
    public MutableComponent withStyle(ChatFormatting... fs) { style = style.applyFormats(fs); return this; }
    public MutableComponent withColor(int rgb) { style = style.withColor(rgb); return this; }
    public MutableComponent append(Component c) { siblings.add(c); return this; }
    public MutableComponent append(String s) { return append(Component.literal(s)); }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent m && java.util.Objects.equals(m.text, text) && java.util.Objects.equals(m.key, key)
                && Arrays.equals(m.args, args) && m.style.equals(style) && m.siblings.equals(siblings);
    }
    @Override public int hashCode() { return java.util.Objects.hash(text, key, style, siblings); }
    @Override public String toString() { return getString(); }
}
