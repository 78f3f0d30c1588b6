/*
 * One entry in a consultation thread: text, optional picture and audio paths, time, and the
 * sender's type, id, name and picture. The getters return every field unchanged, with no ServerUrl
 * mapping.
 */
package com.evterix.patient.entity.net;

/**
 * Unlike Message, pic, audio and userPic are returned as stored, without the ROOT prefix that ServerUrl
 * adds.
 */
public class AdvisoryDetail {
    protected String adrId;
    protected String content;
    protected String pic;
    protected String audio;
    protected String time;
    protected String userType;
    protected String userId;
    protected String userName;
    protected String userPic;

    public String getAdrId() {
        return adrId;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public String getAudio() {
        return audio;
    }

    public String getTime() {
        return time;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPic() {
        return userPic;
    }
}
