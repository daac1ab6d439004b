package com.ellelio.simpleiptv.model;

/**
 * A channel group of a playlist, named by its group-title.
 */
public class CategoryInfo {
    /**
     * The trimmed group-title text, compared exactly, so case matters.
     */
    private String name;

    public CategoryInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
