/*
 * Holds one station comment as a Serializable record whose private fields each carry a Gson
 * @SerializedName key, so JSON keys such as comment, station_id, createdat and LocID map onto the
 * m-prefixed fields. The six-argument constructor fills the comment, id, score, station id,
 * creation date and user object id. Source, LocID and parse_id are set only through their own
 * setters. Equality and hashing rest solely on mId, and toString shows the comment text.
 */
package com.fendeza.evchargerlocator.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class StationCommentOld implements Serializable
{
    /**
     * Returns the comment text itself, so it yields null when no comment has been set.
     */
    @Override
    public String toString()
    {
        return getComment();
    }

    public StationCommentOld()
    {
    }

    /**
     * Calls only final setters, so a subclass cannot override what runs during construction;
     * fields it does not take keep their defaults, with mLoc_id left at 0.
     */
    public StationCommentOld(String comment, String id, String station_id, String score, Date __createdAt, String user_objectid)
    {
        super();
        setComment(comment);
        setId(id);
        setScore(score);
        setStationId(station_id);
        setCreatedAt(__createdAt);
        setUserObjectId(user_objectid);
    }
    
    @SerializedName("comment")
    private String mComment;

    public String getComment()
    {
        return mComment;
    }
    public final void setComment(String text)
    {
        mComment = text;
    }
    
    @SerializedName("source")
    private String mSource;
    
    public String getSource() {
		return mSource;
	}

	public void setSource(String mSource) {
		this.mSource = mSource;
	}

	
    @SerializedName("id")
    private String mId;

    public String getId()
    {
        return mId;
    }
    public final void setId(String id)
    {
        mId = id;
    }
    @SerializedName("station_id")
    private String mStation_id;

    public String getStationId()
    {
        return mStation_id;
    }
    public final void setStationId(String text)
    {
    	mStation_id = text;
    }
    
    @SerializedName("score")
    private String mScore;

    public String getScore()
    {
        return mScore;
    }
    public final void setScore(String text)
    {
    	mScore = text;
    }
    
    @SerializedName("createdat")
    private Date mCreatedAt;

    public final void setCreatedAt(Date createdAt) 
    {
        mCreatedAt = createdAt;
    }

    public Date getCreatedAt() 
    {
        return mCreatedAt;
    }
    
	/**
	 * A primitive long, so when the LocID key is absent Gson leaves it at 0 rather than null.
	 */
	@SerializedName("LocID")  private long mLoc_id;

    public void setLocID(long LocID)
    {
        mLoc_id = LocID;
    }

	 public long getLocID() 
	 {
		 return mLoc_id; 
	 }
	 
	 
	 @SerializedName("parse_id")  
	 private String mParse_id;

	 public String getParse_id() 
	 {
		 return mParse_id; 
	 }
	 public void setParse_id(String Parse_idstring)
	 {
		 mParse_id= Parse_idstring;
	 }
	 
	 @SerializedName("user_objectid")
     private String mUserObjectId;

     public final void setUserObjectId(String userObjectId) 
     {
    	 mUserObjectId = userObjectId;
     }

     public String getUserObjectId() 
     {
    	 return mUserObjectId;
     }
     
     /**
      * Two comments are equal when their ids match, and two with null ids also count as equal
      * because Objects.equals treats two nulls as equal; the instanceof check makes a null
      * argument return false.
      */
     @Override
 	public boolean equals(Object o) 
     {
 		if (!(o instanceof StationCommentOld)) {
 			return false;
 		}
 		final StationCommentOld item = (StationCommentOld) o;
 		return Objects.equals(item.mId, mId);
 	}

     /**
      * Uses only mId, which matches equals; a null id hashes to 0.
      */
     @Override
 	public int hashCode() 
     {
 		return Objects.hashCode(mId);
 	}
}
