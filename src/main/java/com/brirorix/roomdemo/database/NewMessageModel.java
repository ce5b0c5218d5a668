package com.brirorix.roomdemo.database;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "newMessageModel")
public class NewMessageModel {
    /**
     * With autoGenerate, an id of 0 marks a model that has no stored row yet.
     */
    @PrimaryKey(autoGenerate = true)
    int id;
    /**
     * These fields are package-private because the DAO reads and assigns them directly, so they
     * must stay visible within this package.
     */
    String mReceived, mReply;
    boolean isActive, isSimilarity;
    int mDelay;

    public NewMessageModel(int id, String mReceived, String mReply, boolean isActive, boolean isSimilarity, int delay) {
        this.id = id;
        this.mReceived = mReceived;
        this.mReply = mReply;
        this.isActive = isActive;
        this.isSimilarity = isSimilarity;
        this.mDelay = delay;

    }

    @Ignore
    public NewMessageModel(String msgReceived, String msgReply, boolean isActive, boolean isSimilarity, int delay) {

        this.mReceived = msgReceived;
        this.mReply = msgReply;
        this.isActive = isActive;
        this.isSimilarity = isSimilarity;
        this.mDelay = delay;
    }

    public NewMessageModel(){

    }

    public int getmDelay() {
        return mDelay;
    }

    public void setmDelay(int mDelay) {
        this.mDelay = mDelay;
    }

    public boolean isSimilarity() {
        return isSimilarity;
    }

    public void setSimilarity(boolean similarity) {
        isSimilarity = similarity;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getmReceived() {
        return mReceived;
    }

    public void setmReceived(String mReceived) {
        this.mReceived = mReceived;
    }

    public String getmReply() {
        return mReply;
    }

    public void setmReply(String mReply) {
        this.mReply = mReply;
    }

    @Override
    public String toString() {
        // mDelay is left out of this text.
        return "NewMessageModel{" +
                "id=" + id +
                ", mReceived='" + mReceived + '\'' +
                ", mReply='" + mReply + '\'' +
                ", isActive=" + isActive +
                ", isSimilarity=" + isSimilarity +
                '}';
    }
}
