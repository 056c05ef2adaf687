/*
 * Holds one exercise row: text fields naming the exercise and where it sits (subject, category,
 * chapter, class), plus two booleans for its download state. All fields are private and set one by
 * one through setters, with getters only for id, name, chapter name and the two flags.
 */
package com.welvoria.class10ncertbooks.modal;

/**
 * One exercise of a books-solutions category, with its row state.
 */
public class ChapterModelOSS {

    private String id;
    private String name;
    private String link;
    private String version;
    /**
     * isPaid and version stay strings, so whatever text the source gives is kept without parsing.
     */
    private String isPaid;
    private String subjectName;
    private String categoryName;
    private String chapterName;
    private String currentClass;
    /**
     * Row state, false until setAvail(true); nothing here derives it from the other fields.
     */
    private boolean avail;
    /**
     * Also false by default and set independently of avail, so both flags can be true at once.
     */
    private boolean downloading;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setCurrentClass(String currentClass) {
        this.currentClass = currentClass;
    }

    public boolean isAvail() {
        return avail;
    }

    public void setAvail(boolean avail) {
        this.avail = avail;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }
}
