/*
 * Describes one row of a filter list: a Type picks the kind of row, and the other fields carry its
 * label, optional second text, image resource id, checked state and a number tied to that row.
 * Each constructor sets only the fields it takes, so the rest keep their defaults: apiNumber and
 * imageResource 0, isChecked false, map_id -1 and minPower "0.1". map_string is static, so every
 * item reads and writes one value.
 */
package com.fendeza.evchargerlocator.data.model.item;

public class FilterListItem {

    public enum Type {
        SECTION,
        SHARED,
        LEVEL,
        CONNECTOR,
        NETWORK,
        OTHER,
        MAP_SETTINGS,
        MAP_TYPE,
        SLIDER,
        SEPARATOR,
        BUTTONS,
    };

    private Type type;
    private String text;
    private String secondaryText;
    private int imageResource;
    private boolean isChecked;

    private int apiNumber;
    /**
     * Starts at -1 rather than 0, and setMap_id is the only way to change it.
     */
    private int map_id = -1;
    private static String map_string = "";  // Shared by all items
    /**
     * Kept as a String, not a number, starting at "0.1" until setMinPower replaces it.
     */
    private String minPower = "0.1";

    public FilterListItem(Type type) {
        this.type = type;
    }
    public FilterListItem(String text, Type type) {
        this.type = type;
        this.text = text;
    }
    public FilterListItem(String text, String secondaryText, Type type) {
        this.type = type;
        this.text = text;
        this.secondaryText = secondaryText;
    }
    public FilterListItem(String text, int apiNumber, Type type) {
        this.type = type;
        this.text = text;
        this.apiNumber = apiNumber;
    }
    public FilterListItem(String text, int apiNumber, Type type, int imageResource) {
        this.type = type;
        this.text = text;
        this.imageResource = imageResource;
        this.apiNumber = apiNumber;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getApiNumber() {
        return apiNumber;
    }

    public void setApiNumber(int apiNumber) {
        this.apiNumber = apiNumber;
    }

    public int getMap_id() {
        return map_id;
    }

    public void setMap_id(int map_id) {
        this.map_id = map_id;
    }

    public String getMinPower() {
        return minPower;
    }

    public void setMinPower(String minPower) {
        this.minPower = minPower;
    }

    public String getMap_string() {
        return map_string;
    }

    /**
     * Writes the static field, so a call on one item changes what every item returns; for example,
     * setting "a" on item X makes item Y's getMap_string also return "a".
     */
    public void setMap_string(String map_string) {
        FilterListItem.map_string = map_string;
    }
}
