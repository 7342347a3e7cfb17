// Stand-in for the host SDK's local push bean: one local notification as the game describes it,
// Parcelable so the alarm's Intent carries it to the alarm receiver.
package com.zenmelin.sdk.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LTPushLocalData implements Parcelable {

    private String pushId;
    private long notificationId;
    private String title;
    private String content;
    private String subtext;
    private String ticker;
    private boolean autocancel;
    private boolean onlyalertonce;
    private int visibility;
    private boolean vibrate;
    private boolean lights;
    private boolean sound;
    private int priority;
    private String commandContent;
    private String command;
    private String pushChannelID;
    private String pushChannelName;
    private long broadcastTime;
    private String transparentData;

    public LTPushLocalData() {
    }

    protected LTPushLocalData(Parcel in) {
        pushId = in.readString();
        notificationId = in.readLong();
        title = in.readString();
        content = in.readString();
        subtext = in.readString();
        ticker = in.readString();
        autocancel = in.readInt() == 1;
        onlyalertonce = in.readInt() == 1;
        visibility = in.readInt();
        vibrate = in.readInt() == 1;
        lights = in.readInt() == 1;
        sound = in.readInt() == 1;
        priority = in.readInt();
        commandContent = in.readString();
        command = in.readString();
        pushChannelID = in.readString();
        pushChannelName = in.readString();
        broadcastTime = in.readLong();
        transparentData = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pushId);
        dest.writeLong(notificationId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(subtext);
        dest.writeString(ticker);
        dest.writeInt(autocancel ? 1 : 0);
        dest.writeInt(onlyalertonce ? 1 : 0);
        dest.writeInt(visibility);
        dest.writeInt(vibrate ? 1 : 0);
        dest.writeInt(lights ? 1 : 0);
        dest.writeInt(sound ? 1 : 0);
        dest.writeInt(priority);
        dest.writeString(commandContent);
        dest.writeString(command);
        dest.writeString(pushChannelID);
        dest.writeString(pushChannelName);
        dest.writeLong(broadcastTime);
        dest.writeString(transparentData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LTPushLocalData> CREATOR = new Creator<LTPushLocalData>() {
        @Override
        public LTPushLocalData createFromParcel(Parcel in) {
            return new LTPushLocalData(in);
        }

        @Override
        public LTPushLocalData[] newArray(int size) {
            return new LTPushLocalData[size];
        }
    };

    public String getPushId() { return pushId; }
    public void setPushId(String pushId) { this.pushId = pushId; }
    public long getNotificationId() { return notificationId; }
    public void setNotificationId(long notificationId) { this.notificationId = notificationId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getSubtext() { return subtext; }
    public void setSubtext(String subtext) { this.subtext = subtext; }
    public String getTicker() { return ticker; }
    public void setTicker(String ticker) { this.ticker = ticker; }
    public boolean isAutocancel() { return autocancel; }
    public void setAutocancel(boolean autocancel) { this.autocancel = autocancel; }
    public boolean isOnlyalertonce() { return onlyalertonce; }
    public void setOnlyalertonce(boolean onlyalertonce) { this.onlyalertonce = onlyalertonce; }
    public int getVisibility() { return visibility; }
    public void setVisibility(int visibility) { this.visibility = visibility; }
    public boolean isVibrate() { return vibrate; }
    public void setVibrate(boolean vibrate) { this.vibrate = vibrate; }
    public boolean isLights() { return lights; }
    public void setLights(boolean lights) { this.lights = lights; }
    public boolean isSound() { return sound; }
    public void setSound(boolean sound) { this.sound = sound; }
    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    public String getCommandContent() { return commandContent; }
    public void setCommandContent(String commandContent) { this.commandContent = commandContent; }
    public String getCommand() { return command; }
    public void setCommand(String command) { this.command = command; }
    public String getPushChannelID() { return pushChannelID; }
    public void setPushChannelID(String pushChannelID) { this.pushChannelID = pushChannelID; }
    public String getPushChannelName() { return pushChannelName; }
    public void setPushChannelName(String pushChannelName) { this.pushChannelName = pushChannelName; }
    public long getBroadcastTime() { return broadcastTime; }
    public void setBroadcastTime(long broadcastTime) { this.broadcastTime = broadcastTime; }
    public String getTransparentData() { return transparentData; }
    public void setTransparentData(String transparentData) { this.transparentData = transparentData; }

    @Override
    public String toString() {
        return "LTPushLocalData{pushId=" + pushId + ", notificationId=" + notificationId + ", title=" + title
                + ", content=" + content + ", subtext=" + subtext + ", ticker=" + ticker + ", autocancel=" + autocancel
                + ", onlyalertonce=" + onlyalertonce + ", visibility=" + visibility + ", vibrate=" + vibrate
                + ", lights=" + lights + ", sound=" + sound + ", priority=" + priority + ", commandContent=" + commandContent
                + ", command=" + command + ", pushChannelID=" + pushChannelID + ", pushChannelName=" + pushChannelName
                + ", broadcastTime=" + broadcastTime + ", transparentData=" + transparentData + "}";
    }
}
