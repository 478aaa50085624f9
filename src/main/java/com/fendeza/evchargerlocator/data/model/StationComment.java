/*
 * Carries one user comment on a station: its text, score, author identifiers, source, station id,
 * alias, picture URL, creation date and vehicle. The constructor fills every field at once, and
 * plain setters can change them afterwards.
 */
package com.fendeza.evchargerlocator.data.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable writes every field, including the Date, so any field type added later must be
 * serializable too.
 */
public class StationComment implements Serializable {

    private String id;
    private String comment;
    /**
     * The score is held as a String with no parsing or range check, so any numeric use needs
     * parsing by the caller.
     */
    private String score;
    private String userObjectId;
    private String source;
    /**
     * An int, whereas Charger.getId returns a long.
     */
    private int locId;
    private String alias;
    private String profilePictureUrl;
    private Date dateCreated;
    private String vehicle;

    /**
     * Arguments are stored in field order with no null or format checks, so every reference field
     * may be null.
     */
    public StationComment(String id, String comment, String score, String userObjectId, String source,
                          int locId, String alias, String profilePictureUrl, Date dateCreated, String vehicle) {
        this.id = id;
        this.comment = comment;
        this.score = score;
        this.userObjectId = userObjectId;
        this.source = source;
        this.locId = locId;
        this.alias = alias;
        this.profilePictureUrl = profilePictureUrl;
        this.dateCreated = dateCreated;
        this.vehicle = vehicle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUserObjectId() {
        return userObjectId;
    }

    public void setUserObjectId(String userObjectId) {
        this.userObjectId = userObjectId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getLocId() {
        return locId;
    }

    public void setLocId(int locId) {
        this.locId = locId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    public void setProfilePictureUrl(String profilePictureUrl) {
        this.profilePictureUrl = profilePictureUrl;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    /**
     * Stores the Date reference as given, with no copy, so later changes to that Date object show
     * through getDateCreated.
     */
    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }
}
