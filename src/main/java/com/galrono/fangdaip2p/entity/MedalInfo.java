/*
 * Plain holder for one medal as the server sends it: identity, icons for the lit and unlit states,
 * limit and timing text, a description, and lists of progress entries and prizes. It also holds
 * the user's status and two nested objects of types MedalShareinfo and Toinfo. It has only
 * accessors, so nothing here chooses between the two icons or checks anything against limitCount.
 * It is not Serializable, even though the MedalPrizes it holds are.
 */
package com.galrono.fangdaip2p.entity;

import java.util.ArrayList;

/**
 * 勋章
 */
public class MedalInfo {
    /**
     * medalId, limitCount and myStatus are ints and read 0 when unset, while hasLimit and hasPrize
     * are strings rather than booleans, so any test of them compares text.
     */
    private int medalId;
    private String name;
    private String iconLarge;
    private String iconLargeUnlighted;
    /**
     * hasLimit and limitCount are stored separately, and nothing here makes one agree with the
     * other.
     */
    private String hasLimit;
    private int limitCount;
    private String medalSketch;
    private String startTime;
    private String endTime;
    private String description;
    private String progressTitle;
    /**
     * getProgress and getPrizes return the stored lists directly, so a caller that adds or removes
     * items changes this medal.
     */
    private ArrayList<MedalProgress> progress;
    private String prizeTitle;
    private String hasPrize;
    /**
     * prizeSelectCount is text even though it holds a count, so using it as a number needs parsing
     * and handling of null.
     */
    private String prizeSelectCount;
    private ArrayList<MedalPrizes> prizes;
    private String deadlineHint;
    private int myStatus;
    /**
     * shareinfo and toinfo are single nested objects and stay null unless set.
     */
    private MedalShareinfo shareinfo;
    private Toinfo toinfo;

    public int getMedalId() {
        return medalId;
    }

    public void setMedalId(int medalId) {
        this.medalId = medalId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconLarge() {
        return iconLarge;
    }

    public void setIconLarge(String iconLarge) {
        this.iconLarge = iconLarge;
    }

    public String getIconLargeUnlighted() {
        return iconLargeUnlighted;
    }

    public void setIconLargeUnlighted(String iconLargeUnlighted) {
        this.iconLargeUnlighted = iconLargeUnlighted;
    }

    public String getHasLimit() {
        return hasLimit;
    }

    public void setHasLimit(String hasLimit) {
        this.hasLimit = hasLimit;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public String getMedalSketch() {
        return medalSketch;
    }

    public void setMedalSketch(String medalSketch) {
        this.medalSketch = medalSketch;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProgressTitle() {
        return progressTitle;
    }

    public void setProgressTitle(String progressTitle) {
        this.progressTitle = progressTitle;
    }

    public ArrayList<MedalProgress> getProgress() {
        return progress;
    }

    public void setProgress(ArrayList<MedalProgress> progress) {
        this.progress = progress;
    }

    public String getPrizeTitle() {
        return prizeTitle;
    }

    public void setPrizeTitle(String prizeTitle) {
        this.prizeTitle = prizeTitle;
    }

    public String getHasPrize() {
        return hasPrize;
    }

    public void setHasPrize(String hasPrize) {
        this.hasPrize = hasPrize;
    }

    public String getPrizeSelectCount() {
        return prizeSelectCount;
    }

    public void setPrizeSelectCount(String prizeSelectCount) {
        this.prizeSelectCount = prizeSelectCount;
    }

    public ArrayList<MedalPrizes> getPrizes() {
        return prizes;
    }

    public void setPrizes(ArrayList<MedalPrizes> prizes) {
        this.prizes = prizes;
    }

    public String getDeadlineHint() {
        return deadlineHint;
    }

    public void setDeadlineHint(String deadlineHint) {
        this.deadlineHint = deadlineHint;
    }

    public int getMyStatus() {
        return myStatus;
    }

    public void setMyStatus(int myStatus) {
        this.myStatus = myStatus;
    }

    public MedalShareinfo getShareinfo() {
        return shareinfo;
    }

    public void setShareinfo(MedalShareinfo shareinfo) {
        this.shareinfo = shareinfo;
    }

    public Toinfo getToinfo() {
        return toinfo;
    }

    public void setToinfo(Toinfo toinfo) {
        this.toinfo = toinfo;
    }
}
