/*
 * Stores a user id with the next page to fetch. equals and hashCode use only userId, so updating
 * pageIndex does not change a record's identity.
 */
package com.drarebex.senssuncloudv3.bean;

/**
 * How far a sub-user's history has been fetched: the next page to ask for. Records are equal when
 * they are for the same user, so a list holds one per user.
 */
public class SubUserHistoryRecord {
    private String userId;
    private int pageIndex;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public boolean equals(Object obj) {
        // pageIndex is ignored. A record whose userId is null equals no record.
        return obj instanceof SubUserHistoryRecord && userId != null
                && userId.equals(((SubUserHistoryRecord) obj).userId);
    }

    @Override
    public int hashCode() {
        // Matches equals: the hash depends on userId alone, and 0 is used when it is null.
        return userId == null ? 0 : userId.hashCode();
    }
}
