/*
 * Holds one notification for display: a title, a numeric type, an id for its data, an optional
 * station name and address, a read flag, and a date kept alongside a text form of it. It is built
 * either from a title, type and id, or from a Parse object, in which case the text form is a
 * relative time from TimeUtil.getTimeAgo. setDate and setDateString keep the two forms in step
 * through the yyyy-MM-dd HH:mm pattern in fmt.
 */
package com.fendeza.evchargerlocator.data.model.item;

import android.content.Context;

import com.fendeza.evchargerlocator.utils.TimeUtil;
import com.parse.ParseObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhoneNotificationItem 
{

	private String mTitle;
	private int mType;
	private String mDataID;
	private String mData;
	private String mStationName;
	private String mStationAddress;
	private boolean mRead;
	private Date mDate;
	SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private String mDateString;
	
	public PhoneNotificationItem(String title, int type, String id)
	{
		mTitle = title;
		mType = type;
		mDataID = id;
	}

	public PhoneNotificationItem(ParseObject newAlert, Context ctx) {
	    mType = newAlert.getInt("type");
	    mRead = newAlert.getBoolean("read");
	    // Only type 0 fills the title, station name, address and data id; any other type leaves
	    // them null.
	    if (mType == 0) {
	        mTitle = "New Station";
	        mStationName = newAlert.getString("LocName");
	        mStationAddress = newAlert.getString("LocAddress");
	        // LocID is read as an int and stored as its decimal string, so 42 becomes "42".
	        mDataID = Integer.toString(newAlert.getInt("LocID"));
        }
	    mDate = newAlert.getCreatedAt();
	    String updateAt = TimeUtil.getTimeAgo(mDate, ctx);
	    mDateString = updateAt;
    }
	
	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String Notiftitle) {
		this.mTitle = Notiftitle;
	}

	public int getType() {
		return mType;
	}

	public void setType(int Notiftype) {
		this.mType = Notiftype;
	}

	public String getDataID() {
		return mDataID ;
	}

	public void setDataID(String NotifDataID) {
		this.mDataID  = NotifDataID;
	}

	public String getData() {
		return mData ;
	}

	public void setData(String NotifData) {
		this.mData  = NotifData;
	}
	
	public Boolean isRead() {
		return mRead;
	}

	public Date getDate() {
		return mDate;
	}
	
	public void setDate(Date NotifDate) {
		this.mDate  = NotifDate;
		mDateString = fmt.format(NotifDate);
	}

	public String getDateString() {
		return mDateString ;
	}
	public void setDateString(String NotifDateString) 
	{
		this.mDateString  = NotifDateString;
		try {
			// On a ParseException the text is still stored, but mDate keeps its earlier value.
			this.mDate  = fmt.parse(NotifDateString);
		}
		catch (ParseException e) 
		{
			e.printStackTrace();
		}
	}

	public String getStationName() { return mStationName; }
	public String getStationAddress() { return mStationAddress; }


}
