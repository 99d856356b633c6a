package com.teltatro.qbonsdk.solomo.data;

/**
 * An offer category; id 0 asks for the top level, and the screens use id -1 for their "all" row.
 */
public class Category {
    /**
     * A new Category has id 0, so it asks for the top level unless setCategoryId changes it.
     */
    private long categoryId;
    /**
     * On a successful reply, CategoryParser drops any category whose name contains "#".
     */
    private String name = "";
    private String display = "";
    private boolean check;

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
