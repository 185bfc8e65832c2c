// Stand-in for Brigadier (not served here): a small working replacement with only what the mod and its host call.
package com.mojang.brigadier.suggestion;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Suggestions {
    private final List<Suggestion> list;

    public Suggestions(List<Suggestion> list) {
        this.list = List.copyOf(list);
    }

    public List<Suggestion> getList() {
        return list;
    }

    /** Joins several results in order, keeping the first of any repeated text. */
    public static Suggestions merge(Collection<Suggestions> all) {
        Map<String, Suggestion> byText = new LinkedHashMap<>();
        for (Suggestions suggestions : all) {
            for (Suggestion suggestion : suggestions.list) {
                byText.putIfAbsent(suggestion.getText(), suggestion);
            }
        }
        return new Suggestions(List.copyOf(byText.values()));
    }
}
